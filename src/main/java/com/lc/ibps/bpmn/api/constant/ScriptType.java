/*
 * Node event script kinds bound by JAXB to start and end, and used as the keys of a node's script
 * map.
 */
package com.lc.ibps.bpmn.api.constant;

import javax.xml.bind.annotation.XmlEnumValue;

/**
 * 节点事件脚本类型
 */
public enum ScriptType {
	@XmlEnumValue("start")
	START("start"),
	@XmlEnumValue("end")
	END("end");

	private final String key;

	ScriptType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
