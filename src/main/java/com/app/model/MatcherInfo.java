/*
 * Mutable match criteria: an Area, age and height ranges, and minimum diploma and income codes. It
 * can be copied with clone, and implementing Cloneable keeps super.clone from throwing.
 */
package com.app.model;

import java.io.Serializable;

public class MatcherInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 881059966963535237L;
	private Area area;
	private int minAge;
	private int maxAge;
	private int minHeight;
	private int maxHeight;
	private int minimumDiploma;
	private int income;

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMinimumDiploma() {
		return minimumDiploma;
	}

	public int getIncome() {
		return income;
	}

	@Override
	public MatcherInfo clone() throws CloneNotSupportedException {
		// Object.clone copies field by field, so the copy shares the same Area object. A change to
		// that Area through either object shows in both, while setArea on one leaves the other
		// alone.
		return (MatcherInfo) super.clone();
	}
}
