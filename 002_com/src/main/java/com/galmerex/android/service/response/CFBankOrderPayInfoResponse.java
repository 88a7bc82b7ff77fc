/*
 * Carries a CFBankOrderPayData payload; a response whose setData was never called reports null
 * from getData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankOrderPayData;

public class CFBankOrderPayInfoResponse extends CFBaseResponse {
	private CFBankOrderPayData data;

	public void setData(CFBankOrderPayData data) {
		this.data = data;
	}

	public CFBankOrderPayData getData() {
		return data;
	}
}
