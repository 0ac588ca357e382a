package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.Collections;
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
	private NodeAttributes localProperties;
	private List<Button> buttonList = new ArrayList<Button>();
	private IBpmProcDefine bpmProcDefine;
	private final List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	private final List<IBpmNodeDefine> incomeNodeList = new ArrayList<IBpmNodeDefine>();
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
		this.localProperties = attributes;
	}

	@Override
	public List<Button> getButtonList() {
		return buttonList;
	}

	public void setButtons(List<Button> buttons) {
		this.buttonList = buttons;
	}

	/** XML 中不读取节点插件配置，因此没有插件上下文。 */
	@Override
	public <T> T getPluginContext(Class<T> clazz) {
		return null;
	}

	@Override
	public IBpmProcDefine getBpmProcDefine() {
		return bpmProcDefine;
	}

	public void setBpmProcDefine(IBpmProcDefine bpmProcDefine) {
		this.bpmProcDefine = bpmProcDefine;
	}

	/** XML 中不读取节点表单。 */
	@Override
	public IForm getForm() {
		return null;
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

	/** XML 中不读取节点事件脚本。 */
	@Override
	public Map<ScriptType, Object> getScriptMap() {
		return Collections.emptyMap();
	}
}
