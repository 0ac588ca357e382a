/*
 * Comparison operators for field filters, each carrying its SQL-style token.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询运算符。
 */
public enum QueryOP {
	EQUAL("="), NOT_EQUAL("<>"), IN("in");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String op() {
		return op;
	}
}
