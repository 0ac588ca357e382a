/*
 * JAXB-bound jump rule read from XML attributes: a name, a target node and a condition. It has no
 * setters, so it is read-only once loaded.
 */
package com.lc.ibps.bpmn.api.model.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 跳转规则：满足条件时跳到目标节点。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JumpRule {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String targetNode;
	@XmlAttribute
	private String condition;

	public String getName() {
		return name;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public String getCondition() {
		return condition;
	}
}
