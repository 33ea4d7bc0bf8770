package com.lanrarel.qbaby.activity.model;

import java.util.List;

/**
 * One page of foods as the server returns it.
 */
public class PagedFood {
	private List<Food> list;
	private Page page;

	public List<Food> getList() {
		return list;
	}

	public void setList(List<Food> list) {
		this.list = list;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
