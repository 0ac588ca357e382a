/*
 * Countersign vote counting kinds bound by JAXB to amount and percent; SignRule defaults to
 * AMOUNT.
 */
package com.lc.ibps.bpmn.api.constant;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 会签投票类型
 */
public enum VoteType {
	@XmlEnumValue("amount")
	AMOUNT("amount"),
	@XmlEnumValue("percent")
	PERCENT("percent");

	private final String key;

	VoteType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
