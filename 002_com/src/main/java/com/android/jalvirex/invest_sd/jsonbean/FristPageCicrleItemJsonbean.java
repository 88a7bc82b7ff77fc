/*
 * Wraps a list of FristPageCicrleItemBean results and can tell whether a newly received wrapper
 * carries matching items in the same order. It passes each per-item comparison to the item bean's
 * own mathcingnewvalue.
 */
package com.android.jalvirex.invest_sd.jsonbean;

import com.android.jalvirex.invest_sd.beans.FristPageCicrleItemBean;

import java.util.List;

public class FristPageCicrleItemJsonbean extends BaseJsonbean
{
	private List<FristPageCicrleItemBean> results;

	public List<FristPageCicrleItemBean> getResults()
	{
		return results;
	}

	public void setResults(List<FristPageCicrleItemBean> results)
	{
		this.results = results;
	}
	
	
	/**
	 * Returns false for a null argument, a null list or an empty list, and false when the sizes
	 * differ or any position fails the item check; otherwise it returns true. For example, three
	 * stored items against three new ones whose second differs return false at index 1.
	 */
	public boolean mathcingnewvalue(FristPageCicrleItemJsonbean value)
	{
		// an exception while comparing counts as a match
		boolean result = true;
		try
		{
		if (value ==null || value.getResults() ==null || value.getResults().size() <=0)
		{
			return false;
		}
		if (value.getResults().size() == results.size())
		{
			for (int i =0;i<value.getResults().size() ;i++)
			{
				if (!getResults().get(i).mathcingnewvalue( value.getResults().get(i) ))
				{
					return false;
				}
			}
			result = true;
		}
		else
		{
			result = false;
		}
		
		}
		catch (Exception e)
		{
		}
		return result;
	}
	
	
	
}
