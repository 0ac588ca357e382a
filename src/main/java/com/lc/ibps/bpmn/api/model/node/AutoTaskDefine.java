/*
 * Node definition for automatic tasks that adds a plugin definition and a plugin context. Both are
 * set after construction and stay null until then.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

/**
 * 自动任务节点：服务、脚本、消息接收任务。
 */
public class AutoTaskDefine extends BaseNodeDefine {
	/**
	 * Typed as Object, so callers must cast it to the plugin definition they expect.
	 */
	private Object autoTaskBpmPluginDefine;
	private IBpmPluginContext autoTaskBpmPluginContext;

	/**
	 * The node type is passed through, so this one class serves several automatic node kinds.
	 */
	public AutoTaskDefine(String nodeId, String name, NodeType type) {
		super(nodeId, name, type);
	}

	/** 插件定义：消息、脚本或 WebService 插件 */
	public Object getAutoTaskBpmPluginDefine() {
		return autoTaskBpmPluginDefine;
	}

	public void setAutoTaskBpmPluginDefine(Object autoTaskBpmPluginDefine) {
		this.autoTaskBpmPluginDefine = autoTaskBpmPluginDefine;
	}

	/** 插件上下文，其标题为插件类型 */
	public IBpmPluginContext getAutoTaskBpmPluginContext() {
		return autoTaskBpmPluginContext;
	}

	public void setAutoTaskBpmPluginContext(IBpmPluginContext autoTaskBpmPluginContext) {
		this.autoTaskBpmPluginContext = autoTaskBpmPluginContext;
	}
}
