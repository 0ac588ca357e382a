/*
 * Binds the current user to the calling thread through a ThreadLocal.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;

/**
 * 当前用户上下文：调用方在线程上绑定当前用户。
 */
public final class ContextUtil {
	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<User>();

	private ContextUtil() {
	}

	public static void setCurrentUser(User user) {
		CURRENT_USER.set(user);
	}

	public static User getCurrentUser() {
		// Returns null on a thread where setCurrentUser has not been called.
		return CURRENT_USER.get();
	}
}
