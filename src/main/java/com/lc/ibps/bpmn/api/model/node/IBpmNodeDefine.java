/*
 * Node definition contract covering identity, attributes, buttons, plugin contexts, form, scripts,
 * neighbour links and exit conditions.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ScriptType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.form.IForm;

/**
 * 节点定义。
 */
public interface IBpmNodeDefine {
	String getName();

	NodeType getType();

	String getNodeId();

	NodeAttributes getLocalProperties();

	/**
	 * Supplies the attributes that getLocalProperties later returns.
	 */
	void addNodeProperties(NodeAttributes attributes);

	List<Button> getButtonList();

	<T> T getPluginContext(Class<T> clazz);

	@SuppressWarnings("rawtypes")
	IBpmProcDefine getBpmProcDefine();

	IForm getForm();

	/**
	 * Together with getIncomeNodeList, links nodes into the process graph in both directions.
	 */
	List<IBpmNodeDefine> getOutgoingNodeList();

	List<IBpmNodeDefine> getIncomeNodeList();

	/** 出口条件，按目标节点ID */
	Map<String, String> getConditionMap();

	Map<String, String> getConditionDisplayMap();

	Map<ScriptType, Object> getScriptMap();
}
