/*
 * Carries a CFFundCardApplyData payload on top of CFBaseResponse, accessed only through the
 * getData and setData pair, default null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundCardApplyData;

public class CFFundCardApplyInfoResponse extends CFBaseResponse {
	private CFFundCardApplyData data;

	public void setData(CFFundCardApplyData data) {
		this.data = data;
	}

	public CFFundCardApplyData getData() {
		return data;
	}
}
