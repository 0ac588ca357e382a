package com.lc.ibps.bpmn.nat.stub;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * 引擎交给任务动作处理器的会话的替身（stand-in）：命令与执行ID。
 */
public class EngineTaskActionSession implements TaskActionPluginSession, BpmDelegateTask {
	private final TaskFinishCmd taskFinishCmd;
	private final String executionId;

	public EngineTaskActionSession(TaskFinishCmd taskFinishCmd, String executionId) {
		this.taskFinishCmd = taskFinishCmd;
		this.executionId = executionId;
	}

	@Override
	public TaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}

	@Override
	public BpmDelegateTask getBpmDelegateTask() {
		return this;
	}

	@Override
	public String getExecutionId() {
		return executionId;
	}
}
