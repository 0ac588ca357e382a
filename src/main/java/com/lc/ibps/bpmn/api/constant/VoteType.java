package com.lc.ibps.bpmn.api.constant;

/**
 * 会签投票类型
 */
public enum VoteType {
	AMOUNT("amount"),
	PERCENT("percent");

	private final String key;

	VoteType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
