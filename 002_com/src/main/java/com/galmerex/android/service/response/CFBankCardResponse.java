/*
 * Extends CFBaseResponse with a single CFBankCardInfo field; setData overwrites it and getData
 * returns it unchanged.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankCardInfo;

public class CFBankCardResponse extends CFBaseResponse {
	private CFBankCardInfo data;

	public void setData(CFBankCardInfo data) {
		this.data = data;
	}

	public CFBankCardInfo getData() {
		return data;
	}
}
