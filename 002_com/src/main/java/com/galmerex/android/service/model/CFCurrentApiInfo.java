/*
 * Carries a jumpUrl string and a message string, each stored and returned unchanged; both are null
 * until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFCurrentApiInfo implements Serializable{
	private String jumpUrl;
	private String message;
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
}
