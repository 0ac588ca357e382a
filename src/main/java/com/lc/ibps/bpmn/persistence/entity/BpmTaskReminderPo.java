/*
 * Plain row bean for a reminder configured on a node, read from bpm_task_reminder by definition id
 * and node id; defId and nodeId are the lookup columns, and name is carried along.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 任务提醒
 */
public class BpmTaskReminderPo {
	private String id;
	private String defId;
	private String nodeId;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
