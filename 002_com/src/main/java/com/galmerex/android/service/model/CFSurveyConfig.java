/*
 * Serializable bean holding an image URL, a jump URL and an int status; the setters store values
 * as given, so a fresh instance reads status 0 and both URLs null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 服务端返回的图片的数据
 */
public class CFSurveyConfig implements Serializable {
	private String imgUrl;
	// 跳转URL
	private String jumpUrl;
	// 状态
	private int status;
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
