/*
 * Process node kinds with their string keys, plus a lookup from key back to kind.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 节点类型
 */
public enum NodeType {
	START("start"),
	END("end"),
	USERTASK("userTask"),
	SIGNTASK("signTask"),
	EXCLUSIVEGATEWAY("exclusiveGateway"),
	PARALLELGATEWAY("parallelGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"),
	SUBPROCESS("subProcess"),
	CALLACTIVITY("callActivity"),
	SCRIPTTASK("scriptTask"),
	SERVICETASK("serviceTask"),
	RECEIVETASK("receiveTask");

	private final String key;

	NodeType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按 key 取节点类型，未知 key 为 null */
	public static NodeType get(String key) {
		// Linear scan over all values. Matching is case-sensitive, so "usertask" finds nothing and
		// returns null; a null key also returns null.
		for (NodeType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
