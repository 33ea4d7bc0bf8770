/*
 * Holds a journal record that ties a list of photos to a baby and a user, plus the visibleRange
 * int. Photo, Baby and User implement Serializable too, which serializing a whole Jour needs; the
 * photo list is null until set.
 */
package com.lanrarel.qbaby.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * A journal record of a baby.
 */
public class Jour implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Photo> photo;
	private Baby baby;
	private User user;
	private int visibleRange;

	public List<Photo> getPhoto() {
		return photo;
	}

	public void setPhoto(List<Photo> photo) {
		this.photo = photo;
	}

	public Baby getBaby() {
		return baby;
	}

	public void setBaby(Baby baby) {
		this.baby = baby;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getVisibleRange() {
		return visibleRange;
	}

	public void setVisibleRange(int visibleRange) {
		this.visibleRange = visibleRange;
	}
}
