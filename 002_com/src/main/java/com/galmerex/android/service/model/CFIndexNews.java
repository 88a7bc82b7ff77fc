/*
 * Holds one news entry as a serializable bean of strings plus a long startTime, each stored and
 * returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 理财模块-主页-新闻中心
 *
 */
public class CFIndexNews implements Serializable {

	private String groupDesc;
	private String imgUrl;
	private String jumpUrl;
	/**
	 * startTime is a primitive long, so an entry that was never given a time reports 0 rather than
	 * null, and no unit is applied to it here.
	 */
	private long startTime;
	private String text;

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public String getGroupDesc() {
		return this.groupDesc;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getJumpUrl() {
		return this.jumpUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

}
