/*
 * The payload is typed CFBankCardData rather than a pay-specific model; getData returns it, or
 * null until set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankCardData;

public class CFChoosePayResponse extends CFBaseResponse {
	private CFBankCardData data;

	public void setData(CFBankCardData data) {
		this.data = data;
	}

	public CFBankCardData getData() {
		return data;
	}
}
