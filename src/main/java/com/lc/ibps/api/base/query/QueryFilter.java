/*
 * Contract for a query filter that collects two separate things: an ordered list of field
 * conditions and a map of named parameters.
 */
package com.lc.ibps.api.base.query;

import java.util.List;
import java.util.Map;

/**
 * 查询过滤器：字段条件与命名参数。
 */
public interface QueryFilter {
	/** value 为 String，IN 时为 String[] */
	void addFilter(String name, Object value, QueryOP op);

	void addParamsFilter(String key, Object value);

	List<QueryField> getFields();

	Map<String, Object> getParams();
}
