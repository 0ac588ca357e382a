/*
 * JAXB-bound business object reference read from XML attributes: key, name, version and a
 * save-to-table flag.
 */
package com.lc.ibps.bpmn.api.model.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 流程业务对象。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcBoDefine {
	@XmlAttribute
	private String key;
	@XmlAttribute
	private String name;
	/**
	 * An Integer, so an absent attribute leaves null rather than 0.
	 */
	@XmlAttribute
	private Integer version;
	/**
	 * False when the XML attribute is absent.
	 */
	@XmlAttribute
	private boolean saveTable;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Integer getVersion() {
		return version;
	}

	public boolean isSaveTable() {
		return saveTable;
	}
}
