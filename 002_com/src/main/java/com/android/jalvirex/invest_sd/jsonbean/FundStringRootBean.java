/*
 * Maps branch_name, user_name and a fund_account array to camelCase fields through Jackson
 * annotations. It does not extend BaseJsonbean, so it carries no error fields.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class FundStringRootBean
{

	@JsonProperty("branch_name")
	private String branchName;
	/**
	 * Each element of this array is an object with its own fund_account key, which FundAccount
	 * reads.
	 */
	@JsonProperty("fund_account")
	private List<FundAccount> fundAccount;
	@JsonProperty("user_name")
	private String userName;
	public String getBranchName()
	{
		return branchName;
	}
	public List<FundAccount> getFundAccount()
	{
		return fundAccount;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setBranchName(String branchName)
	{
		this.branchName = branchName;
	}
	public void setFundAccount(List<FundAccount> fundAccount)
	{
		this.fundAccount = fundAccount;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	


}
