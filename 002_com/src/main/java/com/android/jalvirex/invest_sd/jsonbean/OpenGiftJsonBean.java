/*
 * Wraps a response whose results array holds OpenGiftBean items, with the error and dsName status
 * inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.OpenGiftBean;

import java.util.List;

public class OpenGiftJsonBean extends BaseJsonbean {

	private List<OpenGiftBean> results;

	public List<OpenGiftBean> getResults()
	{
		return results;
	}

	public void setResults(List<OpenGiftBean> results)
	{
		this.results = results;
	}
	
	
}
