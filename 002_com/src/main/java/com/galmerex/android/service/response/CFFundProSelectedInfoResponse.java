/*
 * Extends CFBaseResponse with a CFFundProSelectedData payload, reached only through getData and
 * setData and null until the setter runs.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundProSelectedData;

public class CFFundProSelectedInfoResponse extends CFBaseResponse {
	private CFFundProSelectedData data;

	public void setData(CFFundProSelectedData data) {
		this.data = data;
	}

	public CFFundProSelectedData getData() {
		return data;
	}
}
