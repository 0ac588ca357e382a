/*
 * Command for finishing a task: the acting user and an interpose flag.
 */
package com.lc.ibps.bpmn.api.cmd;

/**
 * 完成任务的命令。
 */
public interface TaskFinishCmd {
	String getCurUser();

	/** 是否特殊处理 */
	boolean isInterpose();
}
