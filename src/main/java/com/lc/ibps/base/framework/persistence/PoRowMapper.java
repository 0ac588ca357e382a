/*
 * Spring JDBC row mapper that matches each bean property to a column named by its underscored form
 * plus a trailing underscore.
 */
package com.lc.ibps.base.framework.persistence;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

/**
 * 行映射：列名为属性名的下划线形式加 "_"（procDefKey 对应 proc_def_key_）。
 */
public class PoRowMapper<T> extends BeanPropertyRowMapper<T> {

	public PoRowMapper(Class<T> clazz) {
		super(clazz);
	}

	@Override
	protected String underscoreName(String name) {
		// For procDefKey, the parent gives proc_def_key, and this returns proc_def_key_, which is
		// the column name matched.
		return super.underscoreName(name) + "_";
	}
}
