package com.lc.ibps.api.base.page;

/**
 * 分页参数。
 */
public interface Page {
	/** 页码，从 1 开始 */
	int getPageNo();

	/**
	 * Rows per page. With 1-based pageNo, page 3 of size 20 covers rows 41 to 60.
	 */
	int getPageSize();
}
