/*
 * Holds one CFFundPreOrderData object as payload; the accessors store and return it directly, with
 * null as the default.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundPreOrderData;

public class CFFundPreOrderInfoResponse extends CFBaseResponse {
	private CFFundPreOrderData data;

	public void setData(CFFundPreOrderData data) {
		this.data = data;
	}

	public CFFundPreOrderData getData() {
		return data;
	}
}
