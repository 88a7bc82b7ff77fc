/*
 * Holds one table cell's text and its text color as an int, with plain getters and setters and no
 * checks.
 */
package com.jalvirex.aqf.bean;

/**
 * 表格中一格的内容与文字颜色
 */
public class ItemData {
	private String content;
	private int textColor;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
