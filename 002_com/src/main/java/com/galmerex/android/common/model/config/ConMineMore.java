/*
 * Holds the configuration of the More page: a URL format and a version format for the new-features
 * link, and the title, URL and text used when sharing. The getters and setters store and return
 * each value unchanged, with no checks.
 */
package com.galmerex.android.common.model.config;

/**
 * 更多
 */
public class ConMineMore {

	private String newFeaturesLinkUrlFormat;
	private String newFeaturesVersionFormat;
	/**
	 * The three share fields are independent, and nothing here requires them to be set together.
	 */
	private String shareTitle;
	private String shareUrl;
	private String shareContent;

	public String getNewFeaturesLinkUrlFormat() {
		return newFeaturesLinkUrlFormat;
	}

	public void setNewFeaturesLinkUrlFormat(String newFeaturesLinkUrlFormat) {
		this.newFeaturesLinkUrlFormat = newFeaturesLinkUrlFormat;
	}

	public String getNewFeaturesVersionFormat() {
		return newFeaturesVersionFormat;
	}

	public void setNewFeaturesVersionFormat(String newFeaturesVersionFormat) {
		this.newFeaturesVersionFormat = newFeaturesVersionFormat;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

}
