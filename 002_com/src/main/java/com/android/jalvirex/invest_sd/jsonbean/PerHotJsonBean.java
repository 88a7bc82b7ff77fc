/*
 * Wraps a response whose results array holds PerHotBean items, with the error and dsName status
 * inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.PerHotBean;

import java.util.List;

public class PerHotJsonBean extends BaseJsonbean {

	private List<PerHotBean> results;

	public List<PerHotBean>  getResults()
	{
		return results;
	}

	public void setResults(List<PerHotBean>  results)
	{
		this.results = results;
	}
		
}
