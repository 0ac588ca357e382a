/*
 * Mutable row bean for a task, filled from bpm_task by PoRowMapper in BpmTaskRepositoryImpl and
 * also built by hand and passed as the transit variable bpmTask_. BpmUtil.trigerFlow reads
 * procDefId and nodeId from it to find the trigger rows of the task's node.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;

/**
 * 任务：status 为 TaskType 的 key，suspendState 1 正常 2 挂起
 */
public class BpmTaskPo implements IBpmTask {
	private String id;
	private String name;
	private String nodeId;
	/**
	 * Definition id; paired with nodeId as the two lookup columns when trigger rules are fetched.
	 */
	private String procDefId;
	private String procDefKey;
	private String status;
	/**
	 * Boxed Integer, so it can hold null; unboxing a null here throws.
	 */
	private Integer suspendState;
	private String lockUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getSuspendState() {
		return suspendState;
	}

	public void setSuspendState(Integer suspendState) {
		this.suspendState = suspendState;
	}

	public String getLockUser() {
		return lockUser;
	}

	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}
}
