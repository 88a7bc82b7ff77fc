package com.galmerex.android.service.response;

import com.common.async_http.BaseResponse;
import com.galmerex.android.service.model.CFHKOrderRefundResult;

/**
 * Response whose data is the result of an order refund.
 */
public class CFHKOrderRefundResponse extends BaseResponse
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
