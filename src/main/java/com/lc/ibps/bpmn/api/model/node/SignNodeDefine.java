package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 会签节点：多实例用户任务。
 */
public class SignNodeDefine extends UserTaskNodeDefine {
	private final List<PrivilegeItem> privilegeList = new ArrayList<PrivilegeItem>();

	public SignNodeDefine(String nodeId, String name) {
		super(nodeId, name, NodeType.SIGNTASK);
	}

	/** XML 中不读取会签规则，使用时取默认规则。 */
	public SignRule getSignRule() {
		return null;
	}

	public List<PrivilegeItem> getPrivilegeList() {
		return privilegeList;
	}
}
