/*
 * Holds one page of daily earning records: dayFundList carries CFDailyEarningDetail items, and the
 * other fields describe paging and totals around them. Each value is stored as passed, and none is
 * computed from another.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFDailyEarningList implements Serializable{
	private double alreadyInterest;
	/**
	 * currentPage, recordPerPage, totalPage and totalRecord are independent fields. For example,
	 * totalRecord 45 with recordPerPage 20 is not turned into totalPage 3 here, so totalPage holds
	 * only what its setter was given.
	 */
	private int currentPage;
	/**
	 * The list reference is stored as given, so a null list stays null and later edits to the list
	 * show through getDayFundList.
	 */
	private List<CFDailyEarningDetail> dayFundList;
	private int investType;
	private double maxInterest;
	private int recordPerPage;
	private long timestamp;
	private int totalPage;
	private int totalRecord;

	public void setAlreadyInterest(double alreadyInterest) {
		this.alreadyInterest = alreadyInterest;
	}
	public double getAlreadyInterest() {
		return alreadyInterest;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setDayFundList(List<CFDailyEarningDetail> dayFundList) {
		this.dayFundList = dayFundList;
	}
	public List<CFDailyEarningDetail> getDayFundList() {
		return dayFundList;
	}
	public void setInvestType(int investType) {
		this.investType = investType;
	}
	public int getInvestType() {
		return investType;
	}
	public void setMaxInterest(double maxInterest) {
		this.maxInterest = maxInterest;
	}
	public double getMaxInterest() {
		return maxInterest;
	}
	public void setRecordPerPage(int recordPerPage) {
		this.recordPerPage = recordPerPage;
	}
	public int getRecordPerPage() {
		return recordPerPage;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
}
