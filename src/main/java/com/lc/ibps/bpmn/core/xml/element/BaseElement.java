/*
 * Base of the parsed BPMN elements, binding the id and name attributes straight to fields;
 * subclasses inherit field access.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 带 id、name 的 BPMN 元素。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseElement {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
