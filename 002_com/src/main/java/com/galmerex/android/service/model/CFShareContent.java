/*
 * Serializable bean carrying share text: button text, content, title, tip title and tip content, a
 * rule URL, a share URL and an int type, each exposed by an unchecked getter and setter pair.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFShareContent implements Serializable {

	private String buttonText;
	private String content;
	private String ruleUrl;
	
	/**
	 * No constant or check limits the values of type, and an unset instance reports 0.
	 */
	private int type;
	//tip提示内容
	private String tipContent;
	//tip 标题
	private String tipTitle;
	//分享标题
	private String title;
	
	/**
	 * url and ruleUrl are separate fields with separate accessors, so setting one leaves the other
	 * null.
	 */
	private String url;

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

	public String getTipContent() {
		return tipContent;
	}

	public void setTipTitle(String tipTitle) {
		this.tipTitle = tipTitle;
	}

	public String getTipTitle() {
		return tipTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
