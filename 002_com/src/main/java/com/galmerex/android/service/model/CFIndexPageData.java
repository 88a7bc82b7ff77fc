/*
 * Aggregates the index page data into one serializable bean that refers to the other models: asset
 * summary, product groups, task info, news and several lists. Each accessor pair stores and
 * returns a reference, so the nested objects and lists are shared with whoever set them or reads
 * them. Every part stays null until its setter runs. Serializing the whole page requires each
 * non-null nested object and list element to be serializable too.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 主页
 * 
 */
public class CFIndexPageData implements Serializable {

	private List<CFUserBuyData> buyingList;
	private CFLimaForum forum;
	/**
	 * myAsset is a CFIndexAssetsInfo and products is a CFIndexProductList, so both branches carry
	 * their own nested sections and lists, which are reachable from here.
	 */
	private CFIndexAssetsInfo myAsset;
	private List<CFIndexNews> news;
	private CFIndexProductList products;
	private List<CFHomeStudyDetail> studyList;
	private List<CFTabInfo> tab;
	private CFHomeTaskInfo task;
	private CFTodayData todayData;
	private CFWagePlanInfoData wagePlan;

	public void setBuyingList(List<CFUserBuyData> buyingList) {
		this.buyingList = buyingList;
	}

	public List<CFUserBuyData> getBuyingList() {
		return this.buyingList;
	}

	public void setForum(CFLimaForum forum) {
		this.forum = forum;
	}

	public CFLimaForum getForum() {
		return this.forum;
	}

	public void setMyAsset(CFIndexAssetsInfo myAsset) {
		this.myAsset = myAsset;
	}

	public CFIndexAssetsInfo getMyAsset() {
		return this.myAsset;
	}

	public void setNews(List<CFIndexNews> news) {
		this.news = news;
	}

	public List<CFIndexNews> getNews() {
		return this.news;
	}

	public void setProducts(CFIndexProductList products) {
		this.products = products;
	}

	public CFIndexProductList getProducts() {
		return this.products;
	}

	public void setStudyList(List<CFHomeStudyDetail> studyList) {
		this.studyList = studyList;
	}

	public List<CFHomeStudyDetail> getStudyList() {
		return this.studyList;
	}

	public void setTab(List<CFTabInfo> tab) {
		this.tab = tab;
	}

	public List<CFTabInfo> getTab() {
		return this.tab;
	}

	public void setTask(CFHomeTaskInfo task) {
		this.task = task;
	}

	public CFHomeTaskInfo getTask() {
		return this.task;
	}

	public void setTodayData(CFTodayData todayData) {
		this.todayData = todayData;
	}

	public CFTodayData getTodayData() {
		return this.todayData;
	}

	public void setWagePlan(CFWagePlanInfoData wagePlan) {
		this.wagePlan = wagePlan;
	}

	public CFWagePlanInfoData getWagePlan() {
		return this.wagePlan;
	}

}
