package com.lc.ibps.bpmn.plugin.task.userassign.context;

/**
 * 人员设置插件上下文：插件配置 JSON。
 */
public class UserAssignPluginContext {
	private String json;

	public String getJson() {
		return json;
	}
}
