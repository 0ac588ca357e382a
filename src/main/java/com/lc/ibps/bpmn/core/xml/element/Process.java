/*
 * Top-level process. Its extension elements bind to the process extend define, which stays null
 * when absent and is then replaced by an empty one.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlElement;

import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

/**
 * 流程。
 */
public class Process extends FlowElementsContainer {
	@XmlElement(name = "extensionElements")
	private BpmProcExtendDefine extensionElements;

	public BpmProcExtendDefine getExtensionElements() {
		return extensionElements;
	}
}
