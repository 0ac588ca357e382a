/*
 * Contract for the current user: an identifier and a super flag.
 */
package com.lc.ibps.api.base.model;

/**
 * 当前用户。
 */
public interface User {
	String getUserId();

	boolean isSuper();
}
