package com.lc.ibps.bpmn.plugin.execution.message.context;

/**
 * 消息插件上下文：插件配置 JSON。
 */
public class MessagePluginContext {
	private String json;

	public String getJson() {
		return json;
	}
}
