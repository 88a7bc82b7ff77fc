/*
 * Carries one CFCouponPlusData object, not a list, as payload; getData is null until setData
 * provides a value.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCouponPlusData;

public class CFCouponPlusListResponse extends CFBaseResponse {
	private CFCouponPlusData data;

	public void setData(CFCouponPlusData data) {
		this.data = data;
	}

	public CFCouponPlusData getData() {
		return data;
	}
}
