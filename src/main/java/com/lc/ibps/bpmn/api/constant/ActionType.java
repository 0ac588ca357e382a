/*
 * Task action kinds, each paired with the string key used for it, such as rejectToStart.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 任务动作类型
 */
public enum ActionType {
	APPROVE("approve"),
	REJECT("reject"),
	REJECT_TO_START("rejectToStart"),
	COMMU("commu"),
	TRANS("trans"),
	REVOKE("revoke"),
	OTHER("other");

	private final String key;

	ActionType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
