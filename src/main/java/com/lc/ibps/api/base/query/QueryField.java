/*
 * Immutable triple of field name, filter value and the QueryOP that compares them, as built by
 * DefaultQueryFilter.addFilter.
 */
package com.lc.ibps.api.base.query;

/**
 * 字段过滤条件。
 */
public class QueryField {
	private final String name;
	private final Object value;
	private final QueryOP op;

	public QueryField(String name, Object value, QueryOP op) {
		this.name = name;
		this.value = value;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public QueryOP getOp() {
		return op;
	}
}
