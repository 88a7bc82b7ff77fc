/*
 * Groups product entries into separate lists in a serializable bean: three lists of CFIndexProduct
 * and one of CFInvestHotFunds. The lists are independent, so the same product object may be placed
 * in more than one of them. Each getter returns the stored list itself, not a copy.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查询所有标的的类型
 * 
 */
public class CFIndexProductList implements Serializable{

	private List<CFIndexProduct> currentProducts;
	private List<CFIndexProduct> forNewUserProducts;
	/**
	 * fundList holds CFInvestHotFunds, not CFIndexProduct, so code that walks all four lists
	 * cannot treat it like the other three.
	 */
	private List<CFInvestHotFunds> fundList;
	private List<CFIndexProduct> hotProducts;

	public void setCurrentProducts(List<CFIndexProduct> currentProducts) {
		this.currentProducts = currentProducts;
	}

	public List<CFIndexProduct> getCurrentProducts() {
		return this.currentProducts;
	}

	public void setForNewUserProducts(List<CFIndexProduct> forNewUserProducts) {
		this.forNewUserProducts = forNewUserProducts;
	}

	public List<CFIndexProduct> getForNewUserProducts() {
		return this.forNewUserProducts;
	}

	public void setFundList(List<CFInvestHotFunds> fundList) {
		this.fundList = fundList;
	}

	public List<CFInvestHotFunds> getFundList() {
		return this.fundList;
	}

	public void setHotProducts(List<CFIndexProduct> hotProducts) {
		this.hotProducts = hotProducts;
	}

	public List<CFIndexProduct> getHotProducts() {
		return this.hotProducts;
	}

}
