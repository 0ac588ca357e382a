/*
 * Describes a task action handler by its alias, where it applies, and its action type.
 */
package com.lc.ibps.bpmn.api.plugin.define;

import com.lc.ibps.bpmn.api.constant.ActionType;

/**
 * 任务动作处理器定义。
 */
public interface ITaskActionHandlerDefine {
	/** 处理器名，即按钮别名 */
	String getName();

	/** 适用范围：all、both、start 或 task */
	String getSupportType();

	ActionType getActionType();
}
