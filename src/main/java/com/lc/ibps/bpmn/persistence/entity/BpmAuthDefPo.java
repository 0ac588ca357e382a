/*
 * Plain bean pairing a process definition key with its rights string; nothing here checks the
 * value.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 授权：用户在流程定义 key 上的权限值（Y/N）
 */
public class BpmAuthDefPo {
	private String defKey;
	private String rights;

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
