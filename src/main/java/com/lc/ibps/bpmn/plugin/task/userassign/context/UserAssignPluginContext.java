/*
 * JAXB-bound holder whose element text becomes the json string; read-only once unmarshalled.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 人员设置插件上下文：插件配置 JSON。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserAssignPluginContext {
	@XmlValue
	private String json;

	public String getJson() {
		return json;
	}
}
