/*
 * Wraps a response whose results array holds SelectViewBean items, with the error and dsName
 * status inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.SelectViewBean;

import java.util.List;

public class SelectViewJsonBean extends BaseJsonbean {

	private List<SelectViewBean> results;

	public List<SelectViewBean>  getResults()
	{
		return results;
	}

	public void setResults(List<SelectViewBean>  results)
	{
		this.results = results;
	}
	
}
