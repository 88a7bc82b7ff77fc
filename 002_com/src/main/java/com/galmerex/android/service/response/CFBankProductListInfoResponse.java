/*
 * Adds a CFBankProductListData payload, a single object rather than a List, to the state
 * CFBaseResponse already provides.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankProductListData;

public class CFBankProductListInfoResponse extends CFBaseResponse {
	private CFBankProductListData data;

	public void setData(CFBankProductListData data) {
		this.data = data;
	}

	public CFBankProductListData getData() {
		return data;
	}
}
