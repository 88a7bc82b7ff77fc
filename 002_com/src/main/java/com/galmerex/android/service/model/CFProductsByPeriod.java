/*
 * Groups the products for one listing section: a description, an int hasHistoryProducts marker, a
 * sub-type code, lower and upper profit-rate bounds, a list of CFProductListDetail entries and one
 * CFTransferProduct. Fields are only assigned and returned. The rate bounds are not computed from
 * the listed entries' rates, and their order is not checked.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFProductsByPeriod implements Serializable {

/**
	 * 描述
	 */ 
	private String desc;

/**
	 * 是否有历史产品
	 */ 
	private int hasHistoryProducts;

/**
	 * 产品List
	 */ 
	private List<CFProductListDetail> productList;

/**
	 * 产品子类型
	 */ 
	private int productSubType;

/**
	 * 产品预期收益下限(%)
	 */ 
	private double profitRateLower;

/**
	 * 产品预期收益上限(%)
	 */
	private double profitRateUpper;

/**
	 * 转让产品
	 */ 
	private CFTransferProduct transferProduct;

	public void setDesc(String desc) {
		 this.desc = desc;
	 }

	public String getDesc() {
		 return desc;
	 }

	public void setHasHistoryProducts(int hasHistoryProducts) {
		 this.hasHistoryProducts = hasHistoryProducts;
	 }

	public int getHasHistoryProducts() {
		 return hasHistoryProducts;
	 }

	/**
	 * The list is stored and later returned by reference, so edits made through either side change
	 * this object. A null or empty list is accepted and kept as is.
	 */
	public void setProductList(List<CFProductListDetail>productList) {
		 this.productList = productList;
	 }

	public List<CFProductListDetail>getProductList() {
		 return productList;
	 }

	public void setProductSubType(int productSubType) {
		 this.productSubType = productSubType;
	 }

	public int getProductSubType() {
		 return productSubType;
	 }

	public void setProfitRateLower(double profitRateLower) {
		 this.profitRateLower = profitRateLower;
	 }

	public double getProfitRateLower() {
		 return profitRateLower;
	 }

	public void setProfitRateUpper(double profitRateUpper) {
		 this.profitRateUpper = profitRateUpper;
	 }

	public double getProfitRateUpper() {
		 return profitRateUpper;
	 }

	public void setTransferProduct(CFTransferProduct transferProduct) {
		 this.transferProduct = transferProduct;
	 }

	public CFTransferProduct getTransferProduct() {
		 return transferProduct;
	 }
}
