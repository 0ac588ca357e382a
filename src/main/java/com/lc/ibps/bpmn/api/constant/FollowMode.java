package com.lc.ibps.bpmn.api.constant;

/**
 * 会签后续处理模式
 */
public enum FollowMode {
	COMPLETE("complete"),
	DIRECT("direct");

	private final String key;

	FollowMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
