/*
 * Holds a baby's id and portrait address. It is Serializable because Jour, which holds one, is
 * serialized with its members.
 */
package com.lanrarel.qbaby.activity.model;

import java.io.Serializable;

/**
 * A baby.
 */
public class Baby implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String portraitUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
