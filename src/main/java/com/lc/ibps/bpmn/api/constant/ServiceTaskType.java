/*
 * Service task kinds, message or script, with their keys.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 服务任务类型
 */
public enum ServiceTaskType {
	MESSAGE("message"),
	SCRIPT("script");

	private final String key;

	ServiceTaskType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
