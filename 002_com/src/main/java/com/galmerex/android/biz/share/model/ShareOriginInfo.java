/*
 * A Serializable holder for the details of a share. An origin group holds a name, URLs, text, a
 * source, an icon, a tag, a type and flags. A second group holds title and state text, jump URLs
 * for WX, WB and YX, a bitmap file string, an image-share flag and the hidden-channel array. Its
 * accessors only store or return the fields.
 */
package com.galmerex.android.biz.share.model;

import java.io.Serializable;

/**
 * As in ShareInfo, the serialVersionUID is derived from the class shape, so changing the fields
 * breaks reading copies serialized before the change.
 */
public class ShareOriginInfo implements Serializable{
	private String originName;
	private String originUrl;
	private String originTitle;
	private String originContent;
	private String originImageUrl;
	private String originSource;
	private String originDesc;
	private String originLink;
	private String originIcon;
	private String originTag;
	/**
	 * Starts at -1 rather than Java's default 0, while both flag fields start false.
	 */
	private int originType = -1;
	private boolean originFlag = false;
	private boolean[] originFlags = new boolean[5];
	
	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getOriginTitle() {
		return originTitle;
	}

	public void setOriginTitle(String originTitle) {
		this.originTitle = originTitle;
	}

	public String getOriginContent() {
		return originContent;
	}

	public void setOriginContent(String originContent) {
		this.originContent = originContent;
	}

	public String getOriginImageUrl() {
		return originImageUrl;
	}

	public void setOriginImageUrl(String originImageUrl) {
		this.originImageUrl = originImageUrl;
	}

	public String getOriginSource() {
		return originSource;
	}

	public void setOriginSource(String originSource) {
		this.originSource = originSource;
	}

	public String getOriginDesc() {
		return originDesc;
	}

	public void setOriginDesc(String originDesc) {
		this.originDesc = originDesc;
	}

	public String getOriginLink() {
		return originLink;
	}

	public void setOriginLink(String originLink) {
		this.originLink = originLink;
	}

	public String getOriginIcon() {
		return originIcon;
	}

	public void setOriginIcon(String originIcon) {
		this.originIcon = originIcon;
	}

	public String getOriginTag() {
		return originTag;
	}

	public void setOriginTag(String originTag) {
		this.originTag = originTag;
	}

	public void setOriginFlag(boolean originFlag) {
		this.originFlag = originFlag;
	}

	/**
	 * Returns the array itself, so a caller setting an entry changes this object's flags.
	 */
	public boolean[] getOriginFlags() {
		return originFlags;
	}

	/**
	 * title and content are separate from originTitle and originContent, and setting one pair
	 * leaves the other untouched.
	 */
	private String title;
	private String stateTitle;
	private String content;
	/**
	 * Each state string has a jump URL with the same WX, WB or YX suffix below, but the class does
	 * not tie them together.
	 */
	private String stateWX;
	private String stateWB;
	private String stateYX;
	private String wxJumpUrl;
	private String wbJumpUrl;
	private String yxJumpUrl;
	private String bitmapFile;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStateTitle() {
		return stateTitle;
	}

	public void setStateTitle(String stateTitle) {
		this.stateTitle = stateTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStateWX() {
		return stateWX;
	}

	public void setStateWX(String stateWX) {
		this.stateWX = stateWX;
	}

	public String getStateWB() {
		return stateWB;
	}

	public void setStateWB(String stateWB) {
		this.stateWB = stateWB;
	}

	public String getStateYX() {
		return stateYX;
	}

	public void setStateYX(String stateYX) {
		this.stateYX = stateYX;
	}

	public String getWxJumpUrl() {
		return wxJumpUrl;
	}

	public void setWxJumpUrl(String wxJumpUrl) {
		this.wxJumpUrl = wxJumpUrl;
	}

	public String getWbJumpUrl() {
		return wbJumpUrl;
	}

	public void setWbJumpUrl(String wbJumpUrl) {
		this.wbJumpUrl = wbJumpUrl;
	}

	public String getYxJumpUrl() {
		return yxJumpUrl;
	}

	public void setYxJumpUrl(String yxJumpUrl) {
		this.yxJumpUrl = yxJumpUrl;
	}

	public String getBitmapFile() {
		return bitmapFile;
	}

	public void setBitmapFile(String bitmapFile) {
		this.bitmapFile = bitmapFile;
	}

	/**
	 * Defaults to false until setImageShare is called.
	 */
	private boolean imageShare;

	public void setImageShare(boolean imageShare) {
		this.imageShare = imageShare;
	}

	/**
	 * The channels to hide, one flag for each of the share screen's seven; null shows them all.
	 * (originFlags has five, for the channels of the older share model without Yixin.)
	 */
	private boolean[] shareArray;

	/**
	 * Returns the array itself, not a copy; it is null unless something assigns the field.
	 */
	public boolean[] getShareArray() {
		return shareArray;
	}
}
