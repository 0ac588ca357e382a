/*
 * Flow node carrying node extension settings. The field starts as an empty ExtensionElements, so
 * it is non-null when the XML omits it.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlElement;

/**
 * 带节点扩展设置的流程节点。
 */
public class FlowNode extends BaseElement {
	@XmlElement(name = "extensionElements")
	private ExtensionElements extensionElements = new ExtensionElements();

	public ExtensionElements getExtensionElements() {
		return extensionElements;
	}
}
