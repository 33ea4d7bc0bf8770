/*
 * Holds one food row: id, title, alias and two relative addresses. MemberService.parseFoods fills
 * every field with optInt or optString, so a missing key gives 0 or an empty string, not null.
 * FoodlistAdapter puts the image base in front of picUrl.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * A food of the food taboo list.
 */
public class Food {
	private int id;
	private String title;
	private String alias;
	private String picUrl;
	private String detailUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}
