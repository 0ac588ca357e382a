/*
 * JAXB-bound plugin context whose element text becomes the json string; unlike the message
 * context, its title is a fixed literal.
 */
package com.lc.ibps.bpmn.plugin.execution.webservice.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

/**
 * WebService 插件上下文：插件配置 JSON。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebServicePluginContext implements IBpmPluginContext {
	@XmlValue
	private String json;

	public String getJson() {
		return json;
	}

	@Override
	public String getTitle() {
		// Fixed literal, not taken from ServiceTaskType.
		return "webService";
	}
}
