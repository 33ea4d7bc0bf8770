/*
 * Pairs a baby with the isCreater int; ParameterConfig.relation holds the relation currently in
 * use.
 */
package com.lanrarel.qbaby.activity.model;

/**
 * The user's relation to the current baby.
 */
public class Relation {
	private Baby baby;
	private int isCreater;

	public Baby getBaby() {
		return baby;
	}

	public void setBaby(Baby baby) {
		this.baby = baby;
	}

	public int getIsCreater() {
		return isCreater;
	}

	public void setIsCreater(int isCreater) {
		this.isCreater = isCreater;
	}
}
