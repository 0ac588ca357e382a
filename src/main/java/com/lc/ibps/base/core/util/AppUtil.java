/*
 * Holds the Spring ApplicationContext in a static field once Spring calls setApplicationContext.
 * Static code anywhere can then look up beans by type or by name.
 */
package com.lc.ibps.base.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有 Spring 上下文，按类型或名称取 Bean。
 */
public class AppUtil implements ApplicationContextAware {
	/**
	 * Shared by every caller. It is null until Spring has called the setter, and getBean calls
	 * made before then throw NullPointerException.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	public static Object getBean(String beanId) {
		return context.getBean(beanId);
	}
}
