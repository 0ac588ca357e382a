/*
 * General node definition holding identity, attributes, buttons, form, scripts, plugin contexts,
 * neighbour links and per-target conditions. ID, name and type are fixed at construction.
 * Everything else is filled in afterwards, either through setters or by changing the returned
 * collections, which are the live fields. The incoming and outgoing lists hold references to other
 * node objects, so nodes together form the process graph.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ScriptType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.form.IForm;

/**
 * 节点定义基类：开始、结束、网关等节点直接使用。
 */
@SuppressWarnings("rawtypes")
public class BaseNodeDefine implements IBpmNodeDefine {
	private final String nodeId;
	private final String name;
	private final NodeType type;
	/**
	 * Null until addNodeProperties is called.
	 */
	private NodeAttributes localProperties;
	/**
	 * getButtonList returns this same list, so callers may change it in place; setButtons replaces
	 * it as a whole.
	 */
	private List<Button> buttonList = new ArrayList<Button>();
	private IBpmProcDefine bpmProcDefine;
	private IForm form;
	/**
	 * EnumMap keeps keys in ScriptType order, START before END, and rejects null keys.
	 */
	private final Map<ScriptType, Object> scriptMap = new EnumMap<ScriptType, Object>(ScriptType.class);
	/**
	 * Searched in order by getPluginContext, so the first matching entry wins.
	 */
	private final List<Object> pluginContextList = new ArrayList<Object>();
	private final List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	private final List<IBpmNodeDefine> incomeNodeList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Keyed by target node ID.
	 */
	private final Map<String, String> conditionMap = new HashMap<String, String>();
	private final Map<String, String> conditionDisplayMap = new HashMap<String, String>();

	public BaseNodeDefine(String nodeId, String name, NodeType type) {
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NodeType getType() {
		return type;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	@Override
	public NodeAttributes getLocalProperties() {
		return localProperties;
	}

	@Override
	public void addNodeProperties(NodeAttributes attributes) {
		// Replaces any earlier attributes instead of merging with them.
		this.localProperties = attributes;
	}

	@Override
	public List<Button> getButtonList() {
		return buttonList;
	}

	public void setButtons(List<Button> buttons) {
		// After a null argument, getButtonList returns null.
		this.buttonList = buttons;
	}

	/** 该类型的插件上下文，没有时为 null */
	@Override
	public <T> T getPluginContext(Class<T> clazz) {
		// isInstance also matches subclasses and implementations, so asking for an interface
		// returns the first context that implements it.
		for (Object context : pluginContextList) {
			if (clazz.isInstance(context)) {
				return clazz.cast(context);
			}
		}
		return null;
	}

	public List<Object> getPluginContextList() {
		return pluginContextList;
	}

	@Override
	public IBpmProcDefine getBpmProcDefine() {
		return bpmProcDefine;
	}

	public void setBpmProcDefine(IBpmProcDefine bpmProcDefine) {
		this.bpmProcDefine = bpmProcDefine;
	}

	@Override
	public IForm getForm() {
		return form;
	}

	public void setForm(IForm form) {
		this.form = form;
	}

	@Override
	public List<IBpmNodeDefine> getOutgoingNodeList() {
		return outgoingNodeList;
	}

	@Override
	public List<IBpmNodeDefine> getIncomeNodeList() {
		return incomeNodeList;
	}

	@Override
	public Map<String, String> getConditionMap() {
		return conditionMap;
	}

	@Override
	public Map<String, String> getConditionDisplayMap() {
		return conditionDisplayMap;
	}

	@Override
	public Map<ScriptType, Object> getScriptMap() {
		return scriptMap;
	}
}
