/*
 * Pairs two path strings for a popup in a serializable bean; both start as null and are stored and
 * returned exactly as passed.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHolographPopup implements Serializable{

	private String jumpPath;
	private String picLargePath;
	public void setJumpPath(String jumpPath){
		this.jumpPath = jumpPath;
	}
	public String getJumpPath(){
		return this.jumpPath;
	}
	public void setPicLargePath(String picLargePath){
		this.picLargePath = picLargePath;
	}
	public String getPicLargePath(){
		return this.picLargePath;
	}

}
