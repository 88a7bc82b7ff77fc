/*
 * Adds a single CFChargeTips field to CFBaseResponse, read and written through a plain accessor
 * pair.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFChargeTips;

public class CFChargeTipsResponse extends CFBaseResponse {
	private CFChargeTips data;

	public void setData(CFChargeTips data) {
		this.data = data;
	}

	public CFChargeTips getData() {
		return data;
	}
}
