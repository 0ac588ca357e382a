package com.lc.ibps.bpmn.plugin.execution.webservice.context;

/**
 * WebService 插件上下文：插件配置 JSON。
 */
public class WebServicePluginContext {
	private String json;

	public String getJson() {
		return json;
	}
}
