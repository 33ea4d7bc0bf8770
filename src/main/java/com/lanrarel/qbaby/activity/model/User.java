/*
 * Holds the account record that JsonUtil reads from the local database. Its id and psd go out as
 * the UserId and UserPsd fields of MemberService's user calls; thirdOrigin and thirdId are read
 * through JsonUtil.
 */
package com.lanrarel.qbaby.activity.model;

import java.io.Serializable;

/**
 * The logged in user.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String psd;
	private String thirdOrigin;
	private String thirdId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPsd() {
		return psd;
	}

	public void setPsd(String psd) {
		this.psd = psd;
	}

	public String getThirdOrigin() {
		return thirdOrigin;
	}

	public void setThirdOrigin(String thirdOrigin) {
		this.thirdOrigin = thirdOrigin;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
}
