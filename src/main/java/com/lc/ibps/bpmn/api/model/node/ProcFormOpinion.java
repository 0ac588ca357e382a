package com.lc.ibps.bpmn.api.model.node;

/**
 * 表单意见框：意见名称及其节点。
 */
public class ProcFormOpinion {
	private String name;
	private String nodeId;

	public String getName() {
		return name;
	}

	public String getNodeId() {
		return nodeId;
	}
}
