/*
 * Wraps a CFClientUpdateinfo payload on top of CFBaseResponse, with no logic beyond storing and
 * returning the reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFClientUpdateinfo;

public class CFClientUpdateinfoResponse extends CFBaseResponse {
	private CFClientUpdateinfo data;

	public void setData(CFClientUpdateinfo data) {
		this.data = data;
	}

	public CFClientUpdateinfo getData() {
		return data;
	}
}
