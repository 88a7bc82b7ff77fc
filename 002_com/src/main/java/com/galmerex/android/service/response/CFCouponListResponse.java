/*
 * A response whose data holds one CFCouponList, alongside the fields inherited from
 * CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCouponList;

public class CFCouponListResponse extends CFBaseResponse
{
	private CFCouponList data;

	public void setData(CFCouponList data)
	{
		this.data = data;
	}

	public CFCouponList getData()
	{
		return data;
	}
	
}
