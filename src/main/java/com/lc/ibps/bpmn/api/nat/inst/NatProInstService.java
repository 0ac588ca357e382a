/*
 * Engine-side contract for starting process instances and for setting or clearing the variables of
 * an execution.
 */
package com.lc.ibps.bpmn.api.nat.inst;

import java.util.Map;

/**
 * 流程引擎：实例与执行变量。
 */
public interface NatProInstService {
	/** 启动流程，返回引擎实例ID */
	String startProcessInstance(String defKey, Map<String, Object> variables);

	void setVariable(String executionId, String name, Object value);

	/** 清除实例（执行）的全部变量 */
	void removeVariables(String executionId);
}
