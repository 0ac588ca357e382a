/*
 * Turns a parsed BPMN process into a BpmProcDefine. It creates one node model per flow element,
 * takes links and gateway conditions from sequence flows, builds child definitions for embedded
 * sub-processes, and copies node settings from extension elements. handleBpmProcDefine is the
 * entry point: buildNodes runs once per container, createNode recurses into sub-processes, and
 * handleExtension copies settings onto each node. The single enum constant holds no state except a
 * fixed class-to-type table.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.ServiceTaskType;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SubProcNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.xml.element.BaseElement;
import com.lc.ibps.bpmn.core.xml.element.CallActivity;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.ExclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ExtensionElements;
import com.lc.ibps.bpmn.core.xml.element.FlowElementsContainer;
import com.lc.ibps.bpmn.core.xml.element.FlowNode;
import com.lc.ibps.bpmn.core.xml.element.InclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.MultiInstanceLoopCharacteristics;
import com.lc.ibps.bpmn.core.xml.element.NodeScript;
import com.lc.ibps.bpmn.core.xml.element.ParallelGateway;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.ScriptTask;
import com.lc.ibps.bpmn.core.xml.element.SequenceFlow;
import com.lc.ibps.bpmn.core.xml.element.ServiceTask;
import com.lc.ibps.bpmn.core.xml.element.StartEvent;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.plugin.execution.message.def.MessagePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.webservice.def.WebServiceNodePluginDefine;

/**
 * 由 BPMN 元素构建流程定义模型：节点、连线、网关条件、子流程及流程扩展设置。
 */
public enum BpmProcDefineHandler {
	INSTANCE;

	/** 元素类型对应的节点类型（用户任务、子流程、调用活动另行处理） */
	private static final Map<Class<?>, NodeType> NODE_TYPES = new HashMap<Class<?>, NodeType>();
	static {
		// createNode looks this table up by exact runtime class, so a class not listed here,
		// including a subclass of a listed one, gets a null type.
		NODE_TYPES.put(StartEvent.class, NodeType.START);
		NODE_TYPES.put(EndEvent.class, NodeType.END);
		NODE_TYPES.put(ExclusiveGateway.class, NodeType.EXCLUSIVEGATEWAY);
		NODE_TYPES.put(ParallelGateway.class, NodeType.PARALLELGATEWAY);
		NODE_TYPES.put(InclusiveGateway.class, NodeType.INCLUSIVEGATEWAY);
		NODE_TYPES.put(ScriptTask.class, NodeType.SCRIPTTASK);
		NODE_TYPES.put(ServiceTask.class, NodeType.SERVICETASK);
		NODE_TYPES.put(ReceiveTask.class, NodeType.RECEIVETASK);
	}

	public void handleBpmProcDefine(BpmProcDefine bpmProcDefine, Definitions definitions, Process process) {
		BpmProcExtendDefine extendDefine = process.getExtensionElements();
		// A process without extension elements gets an empty extend define, so the definition
		// never holds null here.
		bpmProcDefine.setBpmProcExtendDefine(extendDefine == null ? new BpmProcExtendDefine() : extendDefine);
		buildNodes(bpmProcDefine, process);
	}

	/**
	 * Makes two passes over the container's elements. All nodes are created first, so the second
	 * pass can link flows whose ends appear later in the document. The id map is local, so flows
	 * only link nodes in the same container; sub-process flows are linked in the recursive call.
	 */
	private void buildNodes(BpmProcDefine bpmProcDefine, FlowElementsContainer container) {
		Map<String, BaseNodeDefine> nodes = new HashMap<String, BaseNodeDefine>();
		for (BaseElement element : container.getFlowElements()) {
			if (element instanceof SequenceFlow) {
				continue;
			}
			BaseNodeDefine node = createNode(bpmProcDefine, element);
			node.setBpmProcDefine(bpmProcDefine);
			// Only FlowNode elements carry node extension elements. An embedded sub-process
			// extends the container type instead, so it gets empty attributes and no extension
			// handling.
			if (element instanceof FlowNode) {
				handleExtension(node, (FlowNode) element);
			} else {
				node.addNodeProperties(new NodeAttributes());
			}
			// Nodes join the definition's list in document order, and the map only resolves flow
			// ends. A repeated id overwrites the map entry, but both nodes stay in the list.
			nodes.put(node.getNodeId(), node);
			bpmProcDefine.getBpmNodeDefineList().add(node);
		}
		// 连线：前后节点及网关出口条件
		for (BaseElement element : container.getFlowElements()) {
			if (!(element instanceof SequenceFlow)) {
				continue;
			}
			SequenceFlow flow = (SequenceFlow) element;
			BaseNodeDefine source = nodes.get(flow.getSourceRef());
			BaseNodeDefine target = nodes.get(flow.getTargetRef());
			source.getOutgoingNodeList().add(target);
			target.getIncomeNodeList().add(source);
			// Conditions are stored per target id, trimmed, with the flow name as display text.
			// For example, a flow from g1 to t2 with condition ' x>1 ' gives g1 the condition map
			// {t2: 'x>1'}.
			if (flow.getConditionExpression() != null) {
				source.getConditionMap().put(target.getNodeId(), flow.getConditionExpression().trim());
				source.getConditionDisplayMap().put(target.getNodeId(), flow.getName());
			}
		}
	}

	/**
	 * Picks the node model: user tasks by whether they are multi-instance, sub-processes and call
	 * activities by dedicated branches, and everything else by the class table.
	 */
	private BaseNodeDefine createNode(BpmProcDefine bpmProcDefine, BaseElement element) {
		String id = element.getId();
		String name = element.getName();
		if (element instanceof UserTask) {
			UserTask userTask = (UserTask) element;
			// Any multiInstanceLoopCharacteristics, sequential or not, turns the user task into a
			// sign node.
			if (userTask.getMultiInstance() == null) {
				return new UserTaskNodeDefine(id, name, NodeType.USERTASK);
			}
			return new SignNodeDefine(id, name);
		}
		if (element instanceof SubProcess) {
			// 子流程的节点放在自己的定义中
			BpmProcDefine child = new BpmProcDefine();
			child.setProcDefineId(bpmProcDefine.getProcDefineId());
			child.setProcDefineKey(id);
			child.setProcDefineName(name);
			child.setBpmProcExtendDefine(new BpmProcExtendDefine());
			buildNodes(child, (SubProcess) element);
			SubProcNodeDefine subProcNode = new SubProcNodeDefine(id, name);
			subProcNode.setBpmChildProcDefine(child);
			return subProcNode;
		}
		if (element instanceof CallActivity) {
			CallActivity callActivity = (CallActivity) element;
			MultiInstanceLoopCharacteristics multi = callActivity.getMultiInstance();
			// The node is multi-instance when the element exists, and parallel only when it exists
			// and is not sequential. So isSequential absent gives (true, true), isSequential=true
			// gives (true, false), and no element gives (false, false).
			return new CallActivityNodeDefine(id, name, callActivity.getCalledElement(), multi != null,
					multi != null && !multi.isSequential());
		}
		NodeType type = NODE_TYPES.get(element.getClass());
		// Script, service and receive tasks become auto tasks; start, end and gateway elements
		// become plain nodes with their table type.
		if (type == NodeType.SCRIPTTASK || type == NodeType.SERVICETASK || type == NodeType.RECEIVETASK) {
			return new AutoTaskDefine(id, name, type);
		}
		return new BaseNodeDefine(id, name, type);
	}

	/** 节点的扩展设置及脚本任务的脚本 */
	private void handleExtension(BaseNodeDefine node, FlowNode element) {
		// Non-null even when the XML omits extensionElements, because FlowNode initializes the
		// field and the lists inside start empty.
		ExtensionElements ext = element.getExtensionElements();
		node.addNodeProperties(ext.getAttributes());
		node.setButtons(ext.getButtons());
		for (NodeScript script : ext.getScripts()) {
			// Scripts are keyed by script type, so a second script of the same type replaces the
			// first.
			node.getScriptMap().put(script.getType(), script.getScript());
		}
		node.setForm(ext.getForm());
		// 没有的插件上下文为 null，getPluginContext 不会取到
		Collections.addAll(node.getPluginContextList(), ext.getUsers(), ext.getProcNotify(), ext.getMessage(), ext.getWebService());
		// Jump rules, sign settings and call-activity settings are copied only onto the node kinds
		// that hold them.
		if (node instanceof UserTaskNodeDefine) {
			((UserTaskNodeDefine) node).getJumpRuleList().addAll(ext.getJumpRules());
		}
		if (node instanceof SignNodeDefine) {
			((SignNodeDefine) node).setSignRule(ext.getSignRule());
			((SignNodeDefine) node).getPrivilegeList().addAll(ext.getPrivileges());
		}
		if (node instanceof CallActivityNodeDefine) {
			((CallActivityNodeDefine) node).setSetting(ext.getSetting());
		}
		// Only auto tasks get a plugin define and context. A script task's script takes priority,
		// then the message setting, then the web service setting; with none of these, the auto
		// task gets neither.
		if (!(node instanceof AutoTaskDefine)) {
			return;
		}
		AutoTaskDefine autoTask = (AutoTaskDefine) node;
		if (element instanceof ScriptTask && ((ScriptTask) element).getScript() != null) {
			autoTask.setAutoTaskBpmPluginDefine(((ScriptTask) element).getScript());
			// The context is a method reference that yields the SCRIPT service-task key.
			autoTask.setAutoTaskBpmPluginContext(ServiceTaskType.SCRIPT::getKey);
		} else if (ext.getMessage() != null) {
			autoTask.setAutoTaskBpmPluginDefine(new MessagePluginDefine());
			autoTask.setAutoTaskBpmPluginContext(ext.getMessage());
		} else if (ext.getWebService() != null) {
			autoTask.setAutoTaskBpmPluginDefine(new WebServiceNodePluginDefine());
			autoTask.setAutoTaskBpmPluginContext(ext.getWebService());
		}
	}
}
