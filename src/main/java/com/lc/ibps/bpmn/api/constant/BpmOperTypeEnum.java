/*
 * Process operation buttons. Each pairs a camel-case alias key with a Chinese display name.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 流程操作类型：key 为按钮别名，value 为显示名称
 */
public enum BpmOperTypeEnum {
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权"),
	LOCK("lock", "锁定"),
	UNLOCK("unlock", "解锁"),
	ADD_SIGN("addSign", "补签"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回发起人"),
	REJECT_TO_PREVIOUS("rejectToPrevious", "驳回上一步"),
	FLOW_IMAGE("flowImage", "流程图");

	/**
	 * Alias form, such as addSign for ADD_SIGN.
	 */
	private final String key;
	/**
	 * Label shown to users, such as 补签 for ADD_SIGN.
	 */
	private final String value;

	BpmOperTypeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
