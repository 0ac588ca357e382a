/*
 * One task action handler definition, filled by Jackson through its setters when
 * TaskActionHandlerConfig reads the JSON array. Only the handler bean's name is stored, and the
 * bean is looked up again on every getActionHandler call.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import java.util.List;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;

/**
 * 任务动作处理器定义：一个按钮别名一条，读自 task-action-handlers.json。
 */
public class TaskActionHandlerDefine implements ITaskActionHandlerDefine {
	/**
	 * Button alias; TaskActionHandlerConfig also uses it as the map key, so a later definition
	 * with the same name hides this one.
	 */
	private String name;
	/** 按钮显示名称 */
	private String buttonName;
	private String supportType;
	private ActionType actionType;
	/** 默认带此按钮的节点类型 key */
	private List<String> nodeTypes;
	/** 处理器 Bean 名，没有处理器时为空 */
	private String handler;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	@Override
	public String getSupportType() {
		return supportType;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}

	@Override
	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public List<String> getNodeTypes() {
		return nodeTypes;
	}

	public void setNodeTypes(List<String> nodeTypes) {
		this.nodeTypes = nodeTypes;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	/** 处理器 Bean，没有处理器时为 null */
	public Object getActionHandler() {
		// There is no caching: each call asks AppUtil for the bean named by handler, and a null
		// handler returns null without a lookup.
		return handler == null ? null : AppUtil.getBean(handler);
	}
}
