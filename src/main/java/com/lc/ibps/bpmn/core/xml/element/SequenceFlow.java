/*
 * Sequence flow between two nodes named by id; its condition text, when present, becomes a
 * condition keyed by the target id.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 连线；name 为条件的展示文字。
 */
public class SequenceFlow extends BaseElement {
	@XmlAttribute
	private String sourceRef;
	@XmlAttribute
	private String targetRef;
	@XmlElement
	private String conditionExpression;

	public String getSourceRef() {
		return sourceRef;
	}

	public String getTargetRef() {
		return targetRef;
	}

	public String getConditionExpression() {
		return conditionExpression;
	}
}
