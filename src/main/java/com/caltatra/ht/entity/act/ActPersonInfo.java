/*
 * Mutable row model built through setters. name starts null and both flags start false until they
 * are set.
 */
package com.caltatra.ht.entity.act;

/**
 * One row of the participants list: a name and whether that person registered and signed in.
 */
public class ActPersonInfo {

	private String name;
	private boolean reg;
	private boolean sign;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isReg() {
		return reg;
	}

	public void setReg(boolean reg) {
		this.reg = reg;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}
}
