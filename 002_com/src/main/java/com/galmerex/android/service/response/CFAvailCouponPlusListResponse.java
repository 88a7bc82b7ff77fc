/*
 * The payload is one CFAvailCouponPlusData object, not a collection, stored alongside the
 * inherited CFBaseResponse state and null until set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFAvailCouponPlusData;

public class CFAvailCouponPlusListResponse extends CFBaseResponse {
	private CFAvailCouponPlusData data;

	public void setData(CFAvailCouponPlusData data) {
		this.data = data;
	}

	public CFAvailCouponPlusData getData() {
		return data;
	}
}
