/*
 * Holds one risk evaluation result as a serializable bean: an int id, description and type
 * strings, an order id and a nested CFRiskRecommandProduct. Each field is read and written through
 * a plain getter and setter pair with no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFRiskResult implements Serializable{
	private String evalution_desc;
	private int evalution_id;
	private String evalution_type;
	private String orderId;
	/**
	 * This is a nested object reference that stays null until setProduct is called, and getProduct
	 * returns that same reference rather than a copy.
	 */
	private CFRiskRecommandProduct product;

	public void setEvalution_desc(String evalution_desc) {
		this.evalution_desc = evalution_desc;
	}

	public String getEvalution_desc() {
		return evalution_desc;
	}

	public void setEvalution_id(int evalution_id) {
		this.evalution_id = evalution_id;
	}

	public int getEvalution_id() {
		return evalution_id;
	}

	public void setEvalution_type(String evalution_type) {
		this.evalution_type = evalution_type;
	}

	public String getEvalution_type() {
		return evalution_type;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setProduct(CFRiskRecommandProduct product) {
		this.product = product;
	}

	public CFRiskRecommandProduct getProduct() {
		return product;
	}

}
