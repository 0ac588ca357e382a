/*
 * JAXB-bound countersign privilege: a mode plus a list of user rules.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlList;

import com.lc.ibps.bpmn.api.constant.PrivilegeMode;

/**
 * 会签特权：特权模式及其人员规则（用户或身份ID）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrivilegeItem {
	@XmlAttribute(name = "mode")
	private PrivilegeMode privilegeMode;
	/**
	 * XmlList reads one attribute of whitespace-separated tokens into the list, so users="u1 u2"
	 * gives two entries.
	 */
	@XmlList
	@XmlAttribute(name = "users")
	private List<String> userRuleList;

	public PrivilegeMode getPrivilegeMode() {
		return privilegeMode;
	}

	public List<String> getUserRuleList() {
		return userRuleList;
	}

	/**
	 * Lets callers replace the rules after loading.
	 */
	public void setUserRuleList(List<String> userRuleList) {
		this.userRuleList = userRuleList;
	}
}
