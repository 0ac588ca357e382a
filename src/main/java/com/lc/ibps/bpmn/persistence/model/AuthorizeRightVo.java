/*
 * Holds one right value per authorization type; setRightByAuthorizeType assigns instanceDel only
 * when the type is instance.
 */
package com.lc.ibps.bpmn.persistence.model;

/**
 * 授权权限：各权限值为 Y 或 N。
 */
public class AuthorizeRightVo {
	/** 实例删除权限 */
	private String instanceDel;

	/**
	 * 按授权类型设置该类型的全部权限。
	 */
	public void setRightByAuthorizeType(String value, String authorizeType) {
		if ("instance".equals(authorizeType)) {
			instanceDel = value;
		}
	}

	public String getInstanceDel() {
		return instanceDel;
	}
}
