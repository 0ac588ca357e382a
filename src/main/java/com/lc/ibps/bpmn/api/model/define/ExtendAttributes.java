/*
 * JAXB-bound process attributes read from XML attributes: a subject rule and a transfer flag.
 */
package com.lc.ibps.bpmn.api.model.define;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 流程扩展属性：标题规则、是否允许转办。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExtendAttributes {
	@XmlAttribute
	private String subjectRule;
	/**
	 * False when the XML attribute is absent.
	 */
	@XmlAttribute
	private boolean allowTransTo;

	public String getSubjectRule() {
		return subjectRule;
	}

	public boolean isAllowTransTo() {
		return allowTransTo;
	}
}
