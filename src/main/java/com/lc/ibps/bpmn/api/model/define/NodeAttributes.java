package com.lc.ibps.bpmn.api.model.define;

/**
 * 节点扩展属性。
 */
public class NodeAttributes {
	private boolean buttonInitialized;
	/** 跳转方式，默认 common */
	private String jumpType = "common";
	private boolean hidePath;

	public boolean isButtonInitialized() {
		return buttonInitialized;
	}

	public void setButtonInitialized(boolean buttonInitialized) {
		this.buttonInitialized = buttonInitialized;
	}

	public String getJumpType() {
		return jumpType;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public boolean isHidePath() {
		return hidePath;
	}

	public void setHidePath(boolean hidePath) {
		this.hidePath = hidePath;
	}
}
