/*
 * Call activity element. Its multi-instance child, when present, makes the built node
 * multi-instance, and the child's sequential flag decides whether the node runs in parallel.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 调用活动：calledElement 为被调用流程的 key。
 */
public class CallActivity extends FlowNode {
	@XmlAttribute
	private String calledElement;
	@XmlElement(name = "multiInstanceLoopCharacteristics")
	private MultiInstanceLoopCharacteristics multiInstance;

	public String getCalledElement() {
		return calledElement;
	}

	public MultiInstanceLoopCharacteristics getMultiInstance() {
		return multiInstance;
	}
}
