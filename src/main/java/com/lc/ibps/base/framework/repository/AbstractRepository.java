/*
 * Repository base whose get and query go straight to the DAO a subclass supplies. Subclasses also
 * build domain objects, either empty or from a persistence object.
 */
package com.lc.ibps.base.framework.repository;

import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * 仓库基类：查询交给 DAO，领域对象由子类创建。
 */
public abstract class AbstractRepository<PK, P, D> {

	public abstract D newInstance();

	public abstract D newInstance(P po);

	/**
	 * Called on every get and query, so it must return a usable DAO each time.
	 */
	protected abstract IQueryDao<PK, P> getQueryDao();

	public P get(PK id) {
		return getQueryDao().get(id);
	}

	public List<P> query(QueryFilter filter) {
		return getQueryDao().query(filter);
	}
}
