/*
 * Holds one account identifier; the Jackson annotation binds the JSON key fund_account to the
 * camelCase field fundAccount.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import org.codehaus.jackson.annotate.JsonProperty;

public class FundAccount
{

	@JsonProperty("fund_account")
	private String fundAccount;

	public String getFundAccount()
	{
		return fundAccount;
	}

	public void setFundAccount(String fundAccount)
	{
		this.fundAccount = fundAccount;
	}

}
