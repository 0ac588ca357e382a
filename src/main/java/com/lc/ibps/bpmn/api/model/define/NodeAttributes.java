/*
 * JAXB-bound node attributes read from XML attributes, with setters to change them after loading.
 */
package com.lc.ibps.bpmn.api.model.define;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 节点扩展属性。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NodeAttributes {
	/**
	 * False when the XML attribute is absent.
	 */
	@XmlAttribute
	private boolean buttonInitialized;
	/** 跳转方式，默认 common */
	@XmlAttribute
	private String jumpType = "common";
	/**
	 * False when the XML attribute is absent.
	 */
	@XmlAttribute
	private boolean hidePath;

	public boolean isButtonInitialized() {
		return buttonInitialized;
	}

	public void setButtonInitialized(boolean buttonInitialized) {
		this.buttonInitialized = buttonInitialized;
	}

	public String getJumpType() {
		return jumpType;
	}

	/**
	 * Passing null replaces the common default.
	 */
	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public boolean isHidePath() {
		return hidePath;
	}

	public void setHidePath(boolean hidePath) {
		this.hidePath = hidePath;
	}
}
