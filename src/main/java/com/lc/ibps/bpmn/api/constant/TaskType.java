/*
 * Kinds of task, each with its lowercase string key.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 任务类型
 */
public enum TaskType {
	NORMAL("normal"),
	COMMU("commu"),
	TRANSFORMED("transformed"),
	DELIVERTO("deliverto"),
	AGENT("agent");

	private final String key;

	TaskType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
