/*
 * Wraps a response whose results array holds HotGroupBean items, with the error and dsName status
 * inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.HotGroupBean;

import java.util.List;

public class HotGroupJsonBean extends BaseJsonbean {

	private List<HotGroupBean> results;

	public List<HotGroupBean> getResults()
	{
		return results;
	}

	public void setResults(List<HotGroupBean> results)
	{
		this.results = results;
	}
	
	
}
