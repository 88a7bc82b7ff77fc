/*
 * Wraps a response whose results array holds HotBean items, with the error and dsName status
 * inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.HotBean;

import java.util.List;

public class HotJsonBean extends BaseJsonbean {

	private List<HotBean> results;

	public List<HotBean> getResults()
	{
		return results;
	}

	public void setResults(List<HotBean> results)
	{
		this.results = results;
	}
	
	
}
