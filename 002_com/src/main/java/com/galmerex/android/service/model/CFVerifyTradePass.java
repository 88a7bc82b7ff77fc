/*
 * Carries the count of failed trade-password attempts as a String, so callers must parse it before
 * comparing or adding.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFVerifyTradePass implements Serializable {
	private String errorTimes;//密码输入错误次数

	public void setErrorTimes(String errorTimes) {
		this.errorTimes = errorTimes;
	}

	public String getErrorTimes() {
		return errorTimes;
	}

}
