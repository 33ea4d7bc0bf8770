package com.lanrarel.qbaby.activity.model;

/**
 * A row of the config table.
 */
public class Config {
	private String keyValue;

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
