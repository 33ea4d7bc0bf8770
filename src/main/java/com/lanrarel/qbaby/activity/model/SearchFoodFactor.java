package com.lanrarel.qbaby.activity.model;

/**
 * What the food list asks for: a sort or a word, and the page.
 */
public class SearchFoodFactor {
	private String sortId;
	private String word;
	private Page page;

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
