/*
 * Session handed to a task action handler, giving it the task finish command and the delegate
 * task.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/**
 * 引擎交给任务动作处理器的会话。
 */
public interface TaskActionPluginSession {
	TaskFinishCmd getTaskFinishCmd();

	BpmDelegateTask getBpmDelegateTask();
}
