/*
 * One node event script: the type attribute binds to the ScriptType enum and the element's text
 * content is the script. The handler keys scripts by this type.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

import com.lc.ibps.bpmn.api.constant.ScriptType;

/**
 * 节点事件脚本：类型及脚本内容。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NodeScript {
	@XmlAttribute
	private ScriptType type;
	@XmlValue
	private String script;

	public ScriptType getType() {
		return type;
	}

	public String getScript() {
		return script;
	}
}
