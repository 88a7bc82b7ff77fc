/*
 * Holds three strings for two alternative ways of linking an account, a title for the first way
 * and a title plus content for the second, each set and read through plain accessors with no
 * checks.
 */
package com.galmerex.android.common.model.config;

/**
 * 关联家庭账户
 */
public class FamilyRelatedAccountConfig {

	//第一种方式title
	private String firstWayTitle;
	//第二种方式title
	private String secondWayTitle;
	//第二种方式content
	private String secondWayContent;

	public String getFirstWayTitle() {
		return firstWayTitle;
	}

	public void setFirstWayTitle(String firstWayTitle) {
		this.firstWayTitle = firstWayTitle;
	}

	public String getSecondWayTitle() {
		return secondWayTitle;
	}

	public void setSecondWayTitle(String secondWayTitle) {
		this.secondWayTitle = secondWayTitle;
	}

	public String getSecondWayContent() {
		return secondWayContent;
	}

	public void setSecondWayContent(String secondWayContent) {
		this.secondWayContent = secondWayContent;
	}
}
