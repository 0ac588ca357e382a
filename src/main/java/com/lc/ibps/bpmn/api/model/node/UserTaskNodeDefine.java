/*
 * User-task node model whose type is chosen by the caller.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 用户任务节点。
 */
public class UserTaskNodeDefine extends BaseNodeDefine {
	/**
	 * Final and starts empty; rules are added to the live list the getter returns.
	 */
	private final List<JumpRule> jumpRuleList = new ArrayList<JumpRule>();

	public UserTaskNodeDefine(String nodeId, String name, NodeType type) {
		super(nodeId, name, type);
	}

	public List<JumpRule> getJumpRuleList() {
		return jumpRuleList;
	}
}
