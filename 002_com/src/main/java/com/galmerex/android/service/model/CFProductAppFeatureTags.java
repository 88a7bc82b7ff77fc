/*
 * Holds one title-and-content entry of a product's feature list, kept in a list by
 * CFProductDetail; highlight and isShow are int flags that read 0 until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductAppFeatureTags implements Serializable{

	private String content; //展示内容
	private int highlight; //是否高亮显示
	private int isShow; //app是否展示（0：否；1：是）
	private String title; //展示条目

	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}

	public void setHighlight(int highlight) {
		this.highlight = highlight;
	}
	public int getHighlight() {
		return highlight;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public int getIsShow() {
		return isShow;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

}
