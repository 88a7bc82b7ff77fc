/*
 * Wraps a single interest description string; CFProductAddition references one instance through
 * its extraInfo field.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductExtraInfo implements Serializable{

	private String interestDesc; //利息说明

	public void setInterestDesc(String interestDesc) {
		this.interestDesc = interestDesc;
	}
	public String getInterestDesc() {
		return interestDesc;
	}

}
