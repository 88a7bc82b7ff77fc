/*
 * Wraps a response whose results array holds FundBean rows, plus the error and dsName fields
 * inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import java.io.Serializable;
import java.util.List;

public class FundJsonRootBean extends BaseJsonbean implements Serializable{

	private List<FundBean> results;

	public List<FundBean> getResults()
	{
		return results;
	}

	public void setResults(List<FundBean> results)
	{
		this.results = results;
	}
	
	
	
}
