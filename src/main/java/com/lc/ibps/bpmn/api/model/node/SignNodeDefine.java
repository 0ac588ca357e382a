/*
 * Countersign node: a user task node fixed to the SIGNTASK type that adds an optional sign rule
 * and a privilege list.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 会签节点：多实例用户任务。
 */
public class SignNodeDefine extends UserTaskNodeDefine {
	private SignRule signRule;
	/**
	 * Final and returned live by getPrivilegeList, so it is filled by adding to it and never
	 * replaced.
	 */
	private final List<PrivilegeItem> privilegeList = new ArrayList<PrivilegeItem>();

	public SignNodeDefine(String nodeId, String name) {
		super(nodeId, name, NodeType.SIGNTASK);
	}

	/** 没有设置时为 null，使用时取默认规则 */
	public SignRule getSignRule() {
		return signRule;
	}

	public void setSignRule(SignRule signRule) {
		this.signRule = signRule;
	}

	public List<PrivilegeItem> getPrivilegeList() {
		return privilegeList;
	}
}
