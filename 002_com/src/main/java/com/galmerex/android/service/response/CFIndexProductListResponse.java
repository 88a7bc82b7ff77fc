/*
 * A response whose data holds one CFIndexProductList, alongside the fields inherited from
 * CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFIndexProductList;

public class CFIndexProductListResponse extends CFBaseResponse
{
	private CFIndexProductList data;

	public void setData(CFIndexProductList data)
	{
		this.data = data;
	}

	public CFIndexProductList getData()
	{
		return data;
	}
	
}
