package com.lc.ibps.bpmn.plugin.execution.script.def;

/**
 * 脚本插件定义。
 */
public class ScriptNodePluginDefine {
	private String script;

	public String getScript() {
		return script;
	}
}
