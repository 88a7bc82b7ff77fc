/*
 * Holds one set of money figures for an account. Every amount and the money_type value are stored
 * as Strings as received, so no arithmetic or format check happens here. Instances sit in the
 * results list of FundJsonRootBean. The class is Serializable and all its fields are Strings, so
 * the whole object can go through Java serialization along with its wrapper.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import java.io.Serializable;

public class FundBean implements Serializable
{
	/**
	 * No field is derived from another here, so any sum or comparison must be done by the caller
	 * after parsing each string.
	 */
	private String current_balance;
	private String fund_balance;
	private String fund_money;
	private String money_type;
	private String stock_money;
	private String total_market_value;
	private String total_money;
	private String useable_money;
	private String useable_trans_money;
	private String withdraw_money;

	/**
	 * Each getter returns null until its setter or the binder has assigned a value.
	 */
	public String getCurrent_balance()
	{
		return current_balance;
	}

	public String getFund_balance()
	{
		return fund_balance;
	}

	public String getFund_money()
	{
		return fund_money;
	}

	public String getMoney_type()
	{
		return money_type;
	}

	public String getStock_money()
	{
		return stock_money;
	}

	public String getTotal_market_value()
	{
		return total_market_value;
	}

	public String getTotal_money()
	{
		return total_money;
	}

	public String getUseable_money()
	{
		return useable_money;
	}

	public String getUseable_trans_money()
	{
		return useable_trans_money;
	}

	public String getWithdraw_money()
	{
		return withdraw_money;
	}

	public void setCurrent_balance(String current_balance)
	{
		this.current_balance = current_balance;
	}

	public void setFund_balance(String fund_balance)
	{
		this.fund_balance = fund_balance;
	}

	public void setFund_money(String fund_money)
	{
		this.fund_money = fund_money;
	}

	public void setMoney_type(String money_type)
	{
		this.money_type = money_type;
	}

	public void setStock_money(String stock_money)
	{
		this.stock_money = stock_money;
	}

	public void setTotal_market_value(String total_market_value)
	{
		this.total_market_value = total_market_value;
	}

	public void setTotal_money(String total_money)
	{
		this.total_money = total_money;
	}

	public void setUseable_money(String useable_money)
	{
		this.useable_money = useable_money;
	}

	public void setUseable_trans_money(String useable_trans_money)
	{
		this.useable_trans_money = useable_trans_money;
	}

	public void setWithdraw_money(String withdraw_money)
	{
		this.withdraw_money = withdraw_money;
	}

}
