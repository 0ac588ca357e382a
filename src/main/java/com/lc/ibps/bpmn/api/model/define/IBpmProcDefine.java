/*
 * Process definition model typed by its extension definition, giving ID, name, key and the node
 * list.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 流程定义模型。
 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {
	T getBpmProcExtendDefine();

	String getProcDefineId();

	String getProcDefineName();

	String getProcDefineKey();

	/** 按 XML 中的顺序排列的节点，可修改 */
	List<IBpmNodeDefine> getBpmNodeDefineList();
}
