/*
 * Bean holding a single form permission string, with only get and set.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 表单权限
 */
public class BpmFormRightsPo {
	private String permission;

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
