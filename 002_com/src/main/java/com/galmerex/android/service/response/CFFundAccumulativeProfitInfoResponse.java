/*
 * Adds one CFFundAccumulativeProfitData field to CFBaseResponse; getData returns exactly the
 * reference last passed to setData, or null when none was.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundAccumulativeProfitData;

public class CFFundAccumulativeProfitInfoResponse extends CFBaseResponse {
	private CFFundAccumulativeProfitData data;

	public void setData(CFFundAccumulativeProfitData data) {
		this.data = data;
	}

	public CFFundAccumulativeProfitData getData() {
		return data;
	}
}
