/*
 * Holds a vaccine's name, the int flags isFree and isNecessary, suitableAge as text, suitableMonth
 * as an int and a VaccineRecord. The two suitable fields are set separately, so setting one never
 * changes the other. record is null until set.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * A vaccine of the vaccination plan.
 */
public class Vaccine {
	private String name;
	private int isFree;
	private int isNecessary;
	private String suitableAge;
	private int suitableMonth;
	private VaccineRecord record;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public int getIsNecessary() {
		return isNecessary;
	}

	public void setIsNecessary(int isNecessary) {
		this.isNecessary = isNecessary;
	}

	public String getSuitableAge() {
		return suitableAge;
	}

	public void setSuitableAge(String suitableAge) {
		this.suitableAge = suitableAge;
	}

	public int getSuitableMonth() {
		return suitableMonth;
	}

	public void setSuitableMonth(int suitableMonth) {
		this.suitableMonth = suitableMonth;
	}

	public VaccineRecord getRecord() {
		return record;
	}

	public void setRecord(VaccineRecord record) {
		this.record = record;
	}
}
