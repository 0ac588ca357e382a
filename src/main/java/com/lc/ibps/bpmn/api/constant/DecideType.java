package com.lc.ibps.bpmn.api.constant;

/**
 * 会签决策类型
 */
public enum DecideType {
	AGREE("agree"),
	REFUSE("refuse");

	private final String key;

	DecideType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
