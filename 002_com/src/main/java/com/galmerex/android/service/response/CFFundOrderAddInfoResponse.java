/*
 * Adds a CFFundOrderAddData payload to CFBaseResponse, exposed through a plain accessor pair
 * without copying or checks.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundOrderAddData;

public class CFFundOrderAddInfoResponse extends CFBaseResponse {
	private CFFundOrderAddData data;

	public void setData(CFFundOrderAddData data) {
		this.data = data;
	}

	public CFFundOrderAddData getData() {
		return data;
	}
}
