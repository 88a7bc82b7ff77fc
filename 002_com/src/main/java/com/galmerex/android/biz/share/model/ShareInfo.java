/*
 * A Serializable holder for share data. It carries content, image and page URLs, a title, a
 * description and two integer codes. A second set of fields holds a web URL, image and text
 * resources, a share code and a way string. It only stores and returns values and checks nothing.
 */
package com.galmerex.android.biz.share.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field breaks reading copies serialized before the change.
 */
public class ShareInfo implements Serializable {

	private String content;

	private String imageUrl;

	private String url;

	private String title;
	private String desc;

	/**
	 * Both start at 0 when never set.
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


	/**
	 * web_url is a separate field from url, and nothing in this class keeps the two in step.
	 */
	private String web_url;
	private int image_resource;
	private String text_resource;
	private int share;
	private String way;

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	public int getImage_resource() {
		return image_resource;
	}

	public void setImage_resource(int image_resource) {
		this.image_resource = image_resource;
	}

	public String getText_resource() {
		return text_resource;
	}

	public void setText_resource(String text_resource) {
		this.text_resource = text_resource;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}
}
