/*
 * Wraps a response whose results array holds AssetBean rows, together with the dsName and error
 * fields inherited from BaseJsonbean.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import java.util.List;

public class AssetRootBean extends BaseJsonbean
{

	private List<AssetBean> results;

	public List<AssetBean> getResults()
	{
		return results;
	}

	public void setResults(List<AssetBean> results)
	{
		this.results = results;
	}

}
