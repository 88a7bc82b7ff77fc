/*
 * Describes one task entry as a serializable bean of display strings, integer flags and a nested
 * list. Setters store their arguments as given and getters return them unchanged, with no checks
 * between fields.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFHomeTaskInfo implements Serializable{

	private String desc;
	private String imgUrl;
	private String jumpUrl;
	private String myPageJumpUrl;
	private String name;
	/**
	 * status, taskIsDisplay and taskIsOffline are plain ints that default to 0, and their meaning
	 * as codes or flags is decided by the code that reads them, not here.
	 */
	private int status;
	private int taskIsDisplay;
	private int taskIsOffline;
	private String title;
	/**
	 * The list is held by reference: getTwoBlockInfo returns the same List object that was set, so
	 * changes made through it show up in this object. Serializing this object also requires that
	 * list and its non-null CFTwoBlockInfo elements to be serializable.
	 */
	private List<CFTwoBlockInfo> twoBlockInfo;
	private String userPageTaskGuidDesc;
	public void setDesc(String desc){
		this.desc = desc;
	}
	public String getDesc(){
		return this.desc;
	}
	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}
	public String getImgUrl(){
		return this.imgUrl;
	}
	public void setJumpUrl(String jumpUrl){
		this.jumpUrl = jumpUrl;
	}
	public String getJumpUrl(){
		return this.jumpUrl;
	}
	public void setMyPageJumpUrl(String myPageJumpUrl){
		this.myPageJumpUrl = myPageJumpUrl;
	}
	public String getMyPageJumpUrl(){
		return this.myPageJumpUrl;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public int getStatus(){
		return this.status;
	}
	public void setTaskIsDisplay(int taskIsDisplay){
		this.taskIsDisplay = taskIsDisplay;
	}
	public int getTaskIsDisplay(){
		return this.taskIsDisplay;
	}
	public void setTaskIsOffline(int taskIsOffline){
		this.taskIsOffline = taskIsOffline;
	}
	public int getTaskIsOffline(){
		return this.taskIsOffline;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setTwoBlockInfo(List<CFTwoBlockInfo> twoBlockInfo){
		this.twoBlockInfo = twoBlockInfo;
	}
	public List<CFTwoBlockInfo> getTwoBlockInfo(){
		return this.twoBlockInfo;
	}
	public void setUserPageTaskGuidDesc(String userPageTaskGuidDesc){
		this.userPageTaskGuidDesc = userPageTaskGuidDesc;
	}
	public String getUserPageTaskGuidDesc(){
		return this.userPageTaskGuidDesc;
	}

}
