/*
 * Holds one page of daily fund records together with paging counters and interest totals. Page
 * entries are CFDayFundList objects, one per day. The total page and record counts are doubles,
 * while page size, current page and both interest figures are ints. No value is derived from
 * another here: totals, page numbers and the list are each set separately by whoever fills the
 * object.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFInsuranceInvestList implements Serializable{
	
	private double totalPage;			//总页码数
	private double totalRecord;			//总的记录数
	private int recordPerPage;			//每页记录数
	/**
	 * The same list reference is returned by the getter, so changes to it are visible through this
	 * object.
	 */
	private List<CFDayFundList> dayFundList;		
	private int currentPage;            //当前页码
	/**
	 * An int, so a fractional interest amount cannot be held in this field.
	 */
	private int alreadyInterest;        //已收收益，如果没有收益为0
	private int maxInterest;			//最大收益
	
	
	public void setTotalPage(double totalPage) {
		this.totalPage = totalPage;
	}
	public double getTotalPage() {
		return totalPage;
	}
	public void setTotalRecord(double totalRecord) {
		this.totalRecord = totalRecord;
	}
	public double getTotalRecord() {
		return totalRecord;
	}
	public void setRecordPerPage(int recordPerPage) {
		this.recordPerPage = recordPerPage;
	}
	public int getRecordPerPage() {
		return recordPerPage;
	}
	public void setDayFundList(List<CFDayFundList> dayFundList) {
		this.dayFundList = dayFundList;
	}
	public List<CFDayFundList> getDayFundList() {
		return dayFundList;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setAlreadyInterest(int alreadyInterest) {
		this.alreadyInterest = alreadyInterest;
	}
	public int getAlreadyInterest() {
		return alreadyInterest;
	}
	public void setMaxInterest(int maxInterest) {
		this.maxInterest = maxInterest;
	}
	public int getMaxInterest() {
		return maxInterest;
	}
}
