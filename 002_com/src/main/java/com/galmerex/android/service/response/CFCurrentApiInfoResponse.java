/*
 * Adds a CFCurrentApiInfo payload to CFBaseResponse; the accessors store and return it directly,
 * with null as default.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCurrentApiInfo;

public class CFCurrentApiInfoResponse extends CFBaseResponse {
	private CFCurrentApiInfo data;

	public void setData(CFCurrentApiInfo data) {
		this.data = data;
	}

	public CFCurrentApiInfo getData() {
		return data;
	}
}
