/*
 * Bean for one task change record, linked to its task by taskId; status is free text, and no
 * allowed values are checked here.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 任务转办记录
 */
public class BpmTaskChangePo {
	private String id;
	private String taskId;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
