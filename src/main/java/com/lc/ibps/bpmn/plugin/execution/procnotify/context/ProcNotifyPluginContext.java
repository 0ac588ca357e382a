package com.lc.ibps.bpmn.plugin.execution.procnotify.context;

/**
 * 流程抄送插件上下文：插件配置 JSON。
 */
public class ProcNotifyPluginContext {
	private String json;

	public String getJson() {
		return json;
	}
}
