/*
 * Read-only data access contract: one record by key, or a list matching a QueryFilter.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 查询 DAO。
 */
public interface IQueryDao<PK, P> {
	P get(PK id);

	List<P> query(QueryFilter filter);
}
