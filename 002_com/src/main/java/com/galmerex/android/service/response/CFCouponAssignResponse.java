/*
 * A response whose data holds a single CFCouponAssign, alongside the fields inherited from
 * CFBaseResponse.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCouponAssign;

public class CFCouponAssignResponse extends CFBaseResponse
{
	private CFCouponAssign data;

	public void setData(CFCouponAssign data)
	{
		this.data = data;
	}

	public CFCouponAssign getData()
	{
		return data;
	}
	
}
