/*
 * Keeps one TaskFinishCmd per process instance ID in a static concurrent map shared by all
 * threads.
 */
package com.lc.ibps.bpmn.api.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;

/**
 * 流程上下文：各实例当前动作的命令，由调用方在动作开始时设置。
 */
public final class BpmnContextUtil {
	/**
	 * ConcurrentHashMap rejects null keys and values, so a null instId or cmd throws
	 * NullPointerException.
	 */
	private static final Map<String, TaskFinishCmd> ACTION_CMDS = new ConcurrentHashMap<String, TaskFinishCmd>();

	private BpmnContextUtil() {
	}

	public static void setActionCmd(String instId, TaskFinishCmd cmd) {
		// Replaces any earlier command stored for the same instance.
		ACTION_CMDS.put(instId, cmd);
	}

	public static TaskFinishCmd getActionCmd(String instId) {
		return ACTION_CMDS.get(instId);
	}
}
