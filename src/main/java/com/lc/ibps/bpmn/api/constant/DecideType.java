/*
 * Countersign decision kinds. The XmlEnumValue annotations make JAXB read and write them as agree
 * and refuse.
 */
package com.lc.ibps.bpmn.api.constant;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 会签决策类型
 */
public enum DecideType {
	@XmlEnumValue("agree")
	AGREE("agree"),
	@XmlEnumValue("refuse")
	REFUSE("refuse");

	private final String key;

	DecideType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
