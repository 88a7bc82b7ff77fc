/*
 * A response whose data holds a single CFHKOrderRefundResult, alongside the fields inherited from
 * CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFHKOrderRefundResult;

public class CFHKOrderRefundResponse extends CFBaseResponse
{
	private CFHKOrderRefundResult data;

	public void setData(CFHKOrderRefundResult data)
	{
		this.data = data;
	}

	public CFHKOrderRefundResult getData()
	{
		return data;
	}
	
}
