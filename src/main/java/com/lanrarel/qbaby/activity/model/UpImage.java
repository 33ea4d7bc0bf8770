package com.lanrarel.qbaby.activity.model;

/**
 * An image that was uploaded.
 */
public class UpImage {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
