/*
 * Mutable bean for one execution record; BpmExec writes its status, executor, end time and
 * interpose values back to bpm_exec by id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

/**
 * 执行记录：实例到达的每个节点一条
 */
public class BpmExecPo {
	/** 待处理 */
	public static final Short EXEC_STATUS_INIT = 0;
	/** 已处理：驳回到发起人 */
	public static final Short EXEC_STATUS_REJECT_STARTER = 5;

	private String id;
	private String procDefId;
	private String nodeId;
	/**
	 * The instance queries treat every exec_status_ other than 0 as handled. The status constants
	 * are boxed Shorts, so compare them with equals, since == compares object identity.
	 */
	private Short execStatus;
	private String exerId;
	private Date endTime;
	private Short interpose;
	/**
	 * Spelled isMulitiTask, and the accessors use that spelling, so anything mapping by property
	 * name must use it as written.
	 */
	private Short isMulitiTask;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public Short getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(Short execStatus) {
		this.execStatus = execStatus;
	}

	public String getExerId() {
		return exerId;
	}

	public void setExerId(String exerId) {
		this.exerId = exerId;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Short getInterpose() {
		return interpose;
	}

	public void setInterpose(Short interpose) {
		this.interpose = interpose;
	}

	public Short getIsMulitiTask() {
		return isMulitiTask;
	}

	public void setIsMulitiTask(Short isMulitiTask) {
		this.isMulitiTask = isMulitiTask;
	}
}
