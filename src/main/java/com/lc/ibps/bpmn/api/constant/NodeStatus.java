/*
 * Node outcome states, each with its string key.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 节点状态
 */
public enum NodeStatus {
	AGREE("agree"),
	OPPOSE("oppose");

	private final String key;

	NodeStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
