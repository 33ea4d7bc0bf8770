/*
 * Holds when a vaccine was given, as text that this class neither parses nor checks.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * When a vaccine was given.
 */
public class VaccineRecord {
	private String vaccineWhen;

	public String getVaccineWhen() {
		return vaccineWhen;
	}

	public void setVaccineWhen(String vaccineWhen) {
		this.vaccineWhen = vaccineWhen;
	}
}
