/*
 * Wraps one CFBindCardCouponInfo object as the payload of this CFBaseResponse subclass, stored and
 * returned without copying or checks.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBindCardCouponInfo;

public class CFBindCardCouponInfoResponse extends CFBaseResponse {
	private CFBindCardCouponInfo data;

	public void setData(CFBindCardCouponInfo data) {
		this.data = data;
	}

	public CFBindCardCouponInfo getData() {
		return data;
	}
}
