/*
 * Immutable Page holding a page number and page size exactly as given.
 */
package com.lc.ibps.base.framework.page;

import com.lc.ibps.api.base.page.Page;

/**
 * 分页参数实现。
 */
public class DefaultPage implements Page {
	private final int pageNo;
	private final int pageSize;

	public DefaultPage(int pageNo, int pageSize) {
		// Stored without range checks; per Page, numbering starts at 1.
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}
}
