/*
 * Form kinds bound by JAXB to inner and frame, read back through value().
 */
package com.lc.ibps.bpmn.api.model.form;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 表单类别：内部表单或外部表单。
 */
public enum FormCategory {
	@XmlEnumValue("inner")
	INNER("inner"),
	@XmlEnumValue("frame")
	FRAME("frame");

	private final String value;

	FormCategory(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
