/*
 * Holds a script node's script body, bound by JAXB from the element's text content through field
 * access; read-only.
 */
package com.lc.ibps.bpmn.plugin.execution.script.def;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 脚本插件定义。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScriptNodePluginDefine {
	@XmlValue
	private String script;

	public String getScript() {
		return script;
	}
}
