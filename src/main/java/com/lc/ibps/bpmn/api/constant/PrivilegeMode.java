/*
 * Countersign privilege modes, bound by JAXB to the values all and allowAddSign.
 */
package com.lc.ibps.bpmn.api.constant;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 会签特权模式
 */
public enum PrivilegeMode {
	@XmlEnumValue("all")
	ALL("all"),
	@XmlEnumValue("allowAddSign")
	ALLOW_ADD_SIGN("allowAddSign");

	private final String key;

	PrivilegeMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
