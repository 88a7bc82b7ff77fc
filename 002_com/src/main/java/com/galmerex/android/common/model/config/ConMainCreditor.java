/*
 * Holds two independent String settings with plain getters and setters; both read null until set,
 * and each setter stores its argument as given, null included.
 */
package com.galmerex.android.common.model.config;

/**
 * 债权列表配置文件
 * */
public class ConMainCreditor {
	
	private String yichou;
	
	private String pullRefreshText;

	public String getYichou() {
		return yichou;
	}

	public void setYichou(String yichou) {
		this.yichou = yichou;
	}

	public String getPullRefreshText() {
		return pullRefreshText;
	}

	public void setPullRefreshText(String pullRefreshText) {
		this.pullRefreshText = pullRefreshText;
	}

}
