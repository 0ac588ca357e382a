/*
 * JAXB-bound form opinion box, read from XML attributes as a name and the node it belongs to.
 */
package com.lc.ibps.bpmn.api.model.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 表单意见框：意见名称及其节点。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcFormOpinion {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String nodeId;

	public String getName() {
		return name;
	}

	public String getNodeId() {
		return nodeId;
	}
}
