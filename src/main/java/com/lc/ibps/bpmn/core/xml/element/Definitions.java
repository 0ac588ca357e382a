/*
 * Root of a parsed BPMN document, holding each process child in document order.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * BPMN 根元素。
 */
@XmlRootElement(name = "definitions")
@XmlAccessorType(XmlAccessType.FIELD)
public class Definitions {
	/**
	 * Starts empty, so a document without processes yields an empty list and getProcess returns
	 * null.
	 */
	@XmlElement(name = "process")
	private List<Process> processes = new ArrayList<Process>();

	public List<Process> getProcesses() {
		return processes;
	}
}
