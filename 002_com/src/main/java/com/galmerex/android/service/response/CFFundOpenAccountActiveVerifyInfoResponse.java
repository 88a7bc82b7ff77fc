/*
 * Holds a CFFundOpenAccountActiveVerifyData payload alongside the inherited CFBaseResponse state;
 * getData yields null until setData has run, and otherwise the stored object unchanged.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundOpenAccountActiveVerifyData;

public class CFFundOpenAccountActiveVerifyInfoResponse extends CFBaseResponse {
	private CFFundOpenAccountActiveVerifyData data;

	public void setData(CFFundOpenAccountActiveVerifyData data) {
		this.data = data;
	}

	public CFFundOpenAccountActiveVerifyData getData() {
		return data;
	}
}
