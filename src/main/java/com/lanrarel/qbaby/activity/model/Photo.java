/*
 * Holds a journal photo's id, which sendDelePicRequest sends as PicId, and its address, read and
 * written through getmUrl and setmUrl.
 */
package com.lanrarel.qbaby.activity.model;

import java.io.Serializable;

/**
 * A photo of a journal record.
 */
public class Photo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String mUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
}
