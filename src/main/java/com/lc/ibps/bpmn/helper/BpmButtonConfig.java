/*
 * Builds and caches, per node type, the default buttons taken from the task action handler
 * definitions in the taskActionHandlerConfig bean. The first request for a type fills the cache.
 * Later requests and both getButtons variants read that same cached map, so its Button objects are
 * shared unless init asks for copies.
 */
package com.lc.ibps.bpmn.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerDefine;

/**
 * 各节点类型的默认按钮，取自任务动作处理器配置（taskActionHandlerConfig）。
 */
public final class BpmButtonConfig {
	/** 各节点类型的按钮，首次使用时读取，之后共用 */
	private static final Map<NodeType, Map<String, Button>> BUTTON_MAPS = new ConcurrentHashMap<NodeType, Map<String, Button>>();

	private BpmButtonConfig() {
	}

	/** 节点类型的默认按钮：新列表，按钮对象共用 */
	public static List<Button> getButtons(NodeType type) {
		// A fresh list in the map's insertion order, so callers may add or remove entries;
		// changing a Button in it changes the cached one.
		return new ArrayList<Button>(getButtonMap(type).values());
	}

	/**
	 * 同上；init 为 true 时按钮对象也是新建的，可存入节点定义后修改。
	 */
	public static List<Button> getButtons(NodeType type, boolean init) {
		if (!init) {
			return getButtons(type);
		}
		List<Button> buttons = new ArrayList<Button>();
		for (Button button : getButtonMap(type).values()) {
			// Copies only name and alias, always with the constructor's third argument set to
			// true.
			buttons.add(new Button(button.getName(), button.getAlias(), true));
		}
		return buttons;
	}

	/** 按别名的默认按钮（只读），没有按钮的节点类型为空 Map */
	public static Map<String, Button> getButtonMap(NodeType type) {
		// ConcurrentHashMap.computeIfAbsent loads each type at most once; an empty result is
		// cached too, so a type without buttons is not reloaded, while a load that throws caches
		// nothing.
		return BUTTON_MAPS.computeIfAbsent(type, BpmButtonConfig::loadButtonMap);
	}

	private static Map<String, Button> loadButtonMap(NodeType type) {
		// Needs the application context behind AppUtil to be available the first time any type is
		// requested.
		TaskActionHandlerConfig config = (TaskActionHandlerConfig) AppUtil.getBean("taskActionHandlerConfig");
		Map<String, Button> buttons = new LinkedHashMap<String, Button>();
		for (TaskActionHandlerDefine define : config.getTaskActionHandlerDefs()) {
			// A define is included when its node-type keys contain this type's key. Its name
			// becomes both alias and map key, so a later define with the same name replaces the
			// button but keeps the first one's position.
			if (define.getNodeTypes().contains(type.getKey())) {
				buttons.put(define.getName(), new Button(define.getButtonName(), define.getName(), true));
			}
		}
		return buttons;
	}
}
