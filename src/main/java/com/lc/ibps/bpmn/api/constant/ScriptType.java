package com.lc.ibps.bpmn.api.constant;

/**
 * 节点事件脚本类型
 */
public enum ScriptType {
	START("start"),
	END("end");

	private final String key;

	ScriptType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
