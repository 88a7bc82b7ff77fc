/*
 * Holds one asset position row from a response. Every value, including prices, amounts and
 * balances, is kept as a String exactly as received. Instances are collected into the results list
 * of AssetRootBean. Nothing is parsed, trimmed or checked here, so callers must convert and guard
 * each number themselves, and a field stays null until its setter runs. The snake_case getter and
 * setter names let a name-based binder such as Jackson map response keys like stock_code without
 * annotations.
 */
package com.android.jalvirex.invest_sd.jsonbean;

public class AssetBean
{

	/**
	 * None of these seventeen fields is computed from another, and each changes only through its
	 * own setter.
	 */
	private String available_balance;
	private String cost_amount;
	private String cost_balance;
	private String cost_price;
	private String day_float_yk;
	private String enable_amount;
	private String exchange_type;
	private String exchange_type_name;
	private String float_yk;
	private String float_yk_per;
	private String last_price;
	private String market_value;
	private String share_otd;
	private String stock_account;
	private String stock_code;
	private String stock_name;
	private String zsz;
	/**
	 * Getters return the stored reference as is, so a key missing from the response yields null
	 * rather than an empty string or zero.
	 */
	public String getAvailable_balance()
	{
		return available_balance;
	}
	public String getCost_amount()
	{
		return cost_amount;
	}
	public String getCost_balance()
	{
		return cost_balance;
	}
	public String getCost_price()
	{
		return cost_price;
	}
	public String getDay_float_yk()
	{
		return day_float_yk;
	}
	public String getEnable_amount()
	{
		return enable_amount;
	}
	public String getExchange_type()
	{
		return exchange_type;
	}
	public String getExchange_type_name()
	{
		return exchange_type_name;
	}
	public String getFloat_yk()
	{
		return float_yk;
	}
	public String getFloat_yk_per()
	{
		return float_yk_per;
	}
	public String getLast_price()
	{
		return last_price;
	}
	public String getMarket_value()
	{
		return market_value;
	}
	public String getShare_otd()
	{
		return share_otd;
	}
	public String getStock_account()
	{
		return stock_account;
	}
	public String getStock_code()
	{
		return stock_code;
	}
	public String getStock_name()
	{
		return stock_name;
	}
	public String getZsz()
	{
		return zsz;
	}
	/**
	 * Setters assign without validation, so passing null clears a value and a non-numeric string
	 * for a price is accepted.
	 */
	public void setAvailable_balance(String available_balance)
	{
		this.available_balance = available_balance;
	}
	public void setCost_amount(String cost_amount)
	{
		this.cost_amount = cost_amount;
	}
	public void setCost_balance(String cost_balance)
	{
		this.cost_balance = cost_balance;
	}
	public void setCost_price(String cost_price)
	{
		this.cost_price = cost_price;
	}
	public void setDay_float_yk(String day_float_yk)
	{
		this.day_float_yk = day_float_yk;
	}
	public void setEnable_amount(String enable_amount)
	{
		this.enable_amount = enable_amount;
	}
	public void setExchange_type(String exchange_type)
	{
		this.exchange_type = exchange_type;
	}
	public void setExchange_type_name(String exchange_type_name)
	{
		this.exchange_type_name = exchange_type_name;
	}
	public void setFloat_yk(String float_yk)
	{
		this.float_yk = float_yk;
	}
	public void setFloat_yk_per(String float_yk_per)
	{
		this.float_yk_per = float_yk_per;
	}
	public void setLast_price(String last_price)
	{
		this.last_price = last_price;
	}
	public void setMarket_value(String market_value)
	{
		this.market_value = market_value;
	}
	public void setShare_otd(String share_otd)
	{
		this.share_otd = share_otd;
	}
	public void setStock_account(String stock_account)
	{
		this.stock_account = stock_account;
	}
	public void setStock_code(String stock_code)
	{
		this.stock_code = stock_code;
	}
	public void setStock_name(String stock_name)
	{
		this.stock_name = stock_name;
	}
	public void setZsz(String zsz)
	{
		this.zsz = zsz;
	}

}
