/*
 * Holds an album page's title and address; MemberService.deliver builds one from the data object
 * of the GetPhotoalbum reply.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * A photo album page.
 */
public class Photoalbum {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
