package com.lanrarel.qbaby.activity.model;

/**
 * An entry of the city list: a province, a city or a municipality.
 */
public class City {
	private int id;
	private String name;
	private int isCity;
	private int isMuni;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsCity() {
		return isCity;
	}

	public void setIsCity(int isCity) {
		this.isCity = isCity;
	}

	public int getIsMuni() {
		return isMuni;
	}

	public void setIsMuni(int isMuni) {
		this.isMuni = isMuni;
	}
}
