/*
 * Countersign follow-up modes. JAXB binds them to the XML values complete and direct; SignRule
 * defaults to COMPLETE.
 */
package com.lc.ibps.bpmn.api.constant;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 会签后续处理模式
 */
public enum FollowMode {
	@XmlEnumValue("complete")
	COMPLETE("complete"),
	@XmlEnumValue("direct")
	DIRECT("direct");

	private final String key;

	FollowMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
