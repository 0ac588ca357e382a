/*
 * Bean for an assigned identity; equals and hashCode both use type and identityId, so equal
 * identities collapse in sets and work as map keys.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Objects;

/**
 * 执行记录上指派的身份：type 为 user 或 group。
 */
public class BpmIdentityPo {
	private String type;
	private String identityId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null; two identities whose fields are both null compare equal.
		if (!(o instanceof BpmIdentityPo)) {
			return false;
		}
		BpmIdentityPo other = (BpmIdentityPo) o;
		return Objects.equals(type, other.type) && Objects.equals(identityId, other.identityId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, identityId);
	}
}
