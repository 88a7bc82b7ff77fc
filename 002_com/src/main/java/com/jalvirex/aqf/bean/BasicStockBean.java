/*
 * Abstract base holding the name, code, market and integer type shared by quote beans. It
 * implements Parcelable but leaves writing and creation to subclasses, and the ones here write
 * these four fields first, in this order.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcelable;

/**
 * 行情数据bean的基类：名称、代码、市场、类型
 */
public abstract class BasicStockBean implements Parcelable {
	protected String name;
	protected String code;
	protected String market;
	protected int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
