package com.galmerex.android.biz.share.model;

import java.io.Serializable;

/**
 * Plain Serializable holder for share data. Fields are null or 0 until they are set, and no setter
 * checks its input.
 */
public class ShareInfo implements Serializable {

	private String content;

	private String imageUrl;

	private String url;

	private String title;
	private String desc;

	/**
	 * type and scene are raw ints; this class gives no mapping for their values.
	 */
	private int type;
	private int scene;

	public int getScene() {
		return scene;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
