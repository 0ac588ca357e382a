/*
 * Row bean for one trigger rule in bpm_triger_flow, fetched by definition id and node id.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 任务触发流程：节点上按钮别名 action 触发 trigerFlowKey 流程；actionName 为按钮显示名
 */
public class BpmTrigerFlowPo {
	private String id;
	private String defId;
	private String nodeId;
	/**
	 * Compared with equals against the command's action name in BpmUtil.trigerFlow, so the match
	 * is exact and case-sensitive.
	 */
	private String action;
	/**
	 * Definition key handed to startProcessInstance when the action matches; the reject test
	 * stores calledFlow here.
	 */
	private String trigerFlowKey;
	private String actionName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
