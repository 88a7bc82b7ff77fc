/*
 * Extends CFBaseResponse with a CFFundHotSearchData payload, stored and returned by reference
 * through setData and getData, null until set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundHotSearchData;

public class CFFundHotSearchInfoResponse extends CFBaseResponse {
	private CFFundHotSearchData data;

	public void setData(CFFundHotSearchData data) {
		this.data = data;
	}

	public CFFundHotSearchData getData() {
		return data;
	}
}
