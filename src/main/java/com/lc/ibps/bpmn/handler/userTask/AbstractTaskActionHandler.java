/*
 * Subclasses define one task action: whether the engine completes the task, the status that closes
 * the execution record, and two hooks, the second of which also receives a result message.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * 任务动作处理器：引擎先调用 preActionHandler，需要时完成任务，再调用 afterActionHandler。
 */
public abstract class AbstractTaskActionHandler {

	/** 是否由引擎完成当前任务 */
	public abstract boolean isNeedCompleteTask();

	/** 当前任务的执行记录关闭时的状态 */
	public abstract Short getExecStatus();

	public abstract void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def);

	public abstract void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def, String resultMessage);
}
