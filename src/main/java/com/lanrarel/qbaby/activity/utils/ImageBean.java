package com.lanrarel.qbaby.activity.utils;

import java.io.Serializable;

/**
 * A chosen picture, by its file path.
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;

	public ImageBean(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
