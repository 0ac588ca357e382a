/*
 * Mutable process-instance bean implementing IBpmProcInst. The DAO fills it through PoRowMapper
 * from rows of bpm_inst, bpm_inst_his or the participant union, and the same type is returned from
 * every one of those sources.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

/**
 * 流程实例；curNode、authorizeRight 不存库
 */
public class BpmInstPo implements IBpmProcInst {
	private String id;
	private String procDefKey;
	private String procDefName;
	/**
	 * The engine's own instance id, distinct from id; getByInstId and getHistoryByInstId look up
	 * by this value.
	 */
	private String bpmnInstId;
	/**
	 * findByParentId matches instances on this value.
	 */
	private String parentInstId;
	private String curNode;
	private AuthorizeRightVo authorizeRight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	public String getCurNode() {
		return curNode;
	}

	public void setCurNode(String curNode) {
		this.curNode = curNode;
	}

	public AuthorizeRightVo getAuthorizeRight() {
		return authorizeRight;
	}

	public void setAuthorizeRight(AuthorizeRightVo authorizeRight) {
		this.authorizeRight = authorizeRight;
	}
}
