/*
 * Holds three text items for the family wealth-management entrustment screen as independent
 * strings. The setters store each value as given, null included, and nothing here orders or
 * validates them.
 */
package com.galmerex.android.common.model.config;

/**
 * 家庭理财委托
 */
public class FamilyManagementEntrustConfig {

	private String firstItem;
	private String secondItem;
	private String thirdItem;

	public String getFirstItem() {
		return firstItem;
	}

	public void setFirstItem(String firstItem) {
		this.firstItem = firstItem;
	}

	public String getSecondItem() {
		return secondItem;
	}

	public void setSecondItem(String secondItem) {
		this.secondItem = secondItem;
	}

	public String getThirdItem() {
		return thirdItem;
	}

	public void setThirdItem(String thirdItem) {
		this.thirdItem = thirdItem;
	}

}
