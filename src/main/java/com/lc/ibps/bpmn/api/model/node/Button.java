/*
 * Node button with a name and an alias, equal to another button when name, alias and default flag
 * all match. With access NONE, JAXB fills only the two annotated fields, through the private
 * no-argument constructor. Buttons read from XML therefore have defaultButton false, and aliasName
 * is left for callers to set.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 节点按钮：名称、别名（即动作处理器名）。
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Button {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String alias;
	/**
	 * Not annotated, so JAXB never reads or writes it; only the public constructor sets it.
	 */
	private boolean defaultButton;
	/** 显示名称，仅用于输出 */
	private String aliasName;

	/** 读自 XML 的节点按钮 */
	private Button() {
	}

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
		// aliasName is left out, so two buttons that differ only in display name are equal.
		return defaultButton == other.defaultButton && Objects.equals(name, other.name) && Objects.equals(alias, other.alias);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal buttons always hash alike.
		return Objects.hash(name, alias, defaultButton);
	}
}
