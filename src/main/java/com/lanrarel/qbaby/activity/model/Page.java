/*
 * Carries paging both ways. A new Page asks for page 1 with 20 rows. sendGetFoodsList sends
 * pageNum and pageSize, and parseFoods fills all four fields from the reply, with 0 where a key is
 * missing.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * Paging of a list; pages count from 1.
 */
public class Page {
	private int pageNum = 1;
	private int pageSize = 20;
	private int totalCount;
	private int totalPageCount;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}
}
