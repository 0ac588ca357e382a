package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

/**
 * 自动任务节点：服务、脚本、消息接收任务。
 */
public class AutoTaskDefine extends BaseNodeDefine {

	public AutoTaskDefine(String nodeId, String name, NodeType type) {
		super(nodeId, name, type);
	}

	/** XML 中不读取自动任务插件。 */
	public Object getAutoTaskBpmPluginDefine() {
		return null;
	}

	public IBpmPluginContext getAutoTaskBpmPluginContext() {
		return null;
	}
}
