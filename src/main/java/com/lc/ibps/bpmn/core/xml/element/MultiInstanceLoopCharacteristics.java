/*
 * Multi-instance marker with an isSequential attribute; when the attribute is missing, the
 * primitive stays false, which call activities treat as parallel.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 多实例设置。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MultiInstanceLoopCharacteristics {
	@XmlAttribute
	private boolean isSequential;

	public boolean isSequential() {
		return isSequential;
	}
}
