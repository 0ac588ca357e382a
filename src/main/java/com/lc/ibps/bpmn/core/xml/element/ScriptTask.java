/*
 * Script task whose script child binds to a script plugin define; when present, it is used
 * directly as the auto task's plugin define.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlElement;

import com.lc.ibps.bpmn.plugin.execution.script.def.ScriptNodePluginDefine;

/**
 * 脚本任务：BPMN 的 script 为其脚本。
 */
public class ScriptTask extends FlowNode {
	@XmlElement(name = "script")
	private ScriptNodePluginDefine script;

	public ScriptNodePluginDefine getScript() {
		return script;
	}
}
