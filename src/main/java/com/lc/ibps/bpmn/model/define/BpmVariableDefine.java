/*
 * JAXB-bound definition of one process variable, filled from attributes by field access and
 * exposed read-only through IBpmVariableDefine. String attributes missing from the XML stay null.
 */
package com.lc.ibps.bpmn.model.define;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

/**
 * 流程变量定义：读自 XML 的属性。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BpmVariableDefine implements IBpmVariableDefine {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String key;
	@XmlAttribute
	private String dataType;
	/**
	 * A primitive boolean, so a missing required attribute reads as false; JAXB parses it as
	 * xs:boolean, accepting true, false, 1 or 0.
	 */
	@XmlAttribute
	private boolean required;
	@XmlAttribute
	private String defaultVal;
	@XmlAttribute
	private String description;
	@XmlAttribute
	private String nodeId;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public String getDefaultVal() {
		return defaultVal;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}
}
