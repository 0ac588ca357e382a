package com.lc.ibps.bpmn.api.model.node;

import java.util.Objects;

/**
 * 节点按钮：名称、别名（即动作处理器名）。
 */
public class Button {
	private final String name;
	private final String alias;
	private final boolean defaultButton;
	/** 显示名称，仅用于输出 */
	private String aliasName;

	public Button(String name, String alias, boolean defaultButton) {
		this.name = name;
		this.alias = alias;
		this.defaultButton = defaultButton;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public boolean isDefaultButton() {
		return defaultButton;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Button)) {
			return false;
		}
		Button other = (Button) o;
		return defaultButton == other.defaultButton && Objects.equals(name, other.name) && Objects.equals(alias, other.alias);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, alias, defaultButton);
	}
}
