/*
 * Wraps a single CFBankOrderPreData object, exposed through matching getData and setData accessors
 * with no further logic.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankOrderPreData;

public class CFBankOrderPreInfoResponse extends CFBaseResponse {
	private CFBankOrderPreData data;

	public void setData(CFBankOrderPreData data) {
		this.data = data;
	}

	public CFBankOrderPreData getData() {
		return data;
	}
}
