/*
 * Mutable QueryFilter that appends field conditions to a list and stores named parameters in a
 * map.
 */
package com.lc.ibps.base.framework.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.query.QueryField;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * 查询过滤器实现。
 */
public class DefaultQueryFilter implements QueryFilter {
	/**
	 * Conditions keep insertion order, and adding the same condition twice keeps both.
	 */
	private final List<QueryField> fields = new ArrayList<QueryField>();
	/**
	 * A repeated key overwrites the earlier value.
	 */
	private final Map<String, Object> params = new HashMap<String, Object>();

	@Override
	public void addFilter(String name, Object value, QueryOP op) {
		fields.add(new QueryField(name, value, op));
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public List<QueryField> getFields() {
		// Returns the live list, so changes made by callers affect this filter.
		return fields;
	}

	@Override
	public Map<String, Object> getParams() {
		// Also live; the same holds for the parameter map.
		return params;
	}
}
