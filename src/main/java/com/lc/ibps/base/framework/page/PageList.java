/*
 * ArrayList holding one page of results, copied from the given collection at construction.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页结果：当前页的数据。
 */
public class PageList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public PageList(Collection<? extends T> rows) {
		super(rows);
	}
}
