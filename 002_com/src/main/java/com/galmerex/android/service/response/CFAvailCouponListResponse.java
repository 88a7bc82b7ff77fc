/*
 * Stores a List of CFCouponDetail as its payload; the same list instance passed to setData is what
 * getData hands back, null if unset.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCouponDetail;

import java.util.List;

public class CFAvailCouponListResponse extends CFBaseResponse {
	private List<CFCouponDetail> data;

	public void setData(List<CFCouponDetail> data) {
		this.data = data;
	}

	public List<CFCouponDetail> getData() {
		return data;
	}
}
