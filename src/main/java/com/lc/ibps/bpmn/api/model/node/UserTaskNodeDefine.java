package com.lc.ibps.bpmn.api.model.node;

import java.util.Collections;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 用户任务节点。
 */
public class UserTaskNodeDefine extends BaseNodeDefine {

	public UserTaskNodeDefine(String nodeId, String name, NodeType type) {
		super(nodeId, name, type);
	}

	/** XML 中不读取跳转规则。 */
	public List<?> getJumpRuleList() {
		return Collections.emptyList();
	}
}
