/*
 * Enum singleton that hands execution variable writes to the NatProInstService bean.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;

/**
 * 执行变量：交给流程引擎保存。
 */
public enum ContextVariableUtil {
	INSTANCE;

	public void setVariable(String executionId, String name, Object value) {
		// Looks the bean up through AppUtil on every call, so the Spring context must already be
		// set.
		AppUtil.getBean(NatProInstService.class).setVariable(executionId, name, value);
	}
}
