/*
 * Serializable bean pairing a large picture path with a jump path; both are plain Strings that
 * stay null until their setters run and are stored without validation.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFStartupSpecialPic implements Serializable {
	private String jumpPath;
	private String picLargePath;

	public void setJumpPath(String jumpPath) {
		this.jumpPath = jumpPath;
	}

	public String getJumpPath() {
		return jumpPath;
	}

	public void setPicLargePath(String picLargePath) {
		this.picLargePath = picLargePath;
	}

	public String getPicLargePath() {
		return picLargePath;
	}

}
