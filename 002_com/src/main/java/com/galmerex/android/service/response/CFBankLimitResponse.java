/*
 * Holds a CFBankLimitData payload next to the inherited response state; nothing is copied or
 * validated on set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankLimitData;

public class CFBankLimitResponse extends CFBaseResponse {
	private CFBankLimitData data;

	public void setData(CFBankLimitData data) {
		this.data = data;
	}

	public CFBankLimitData getData() {
		return data;
	}
}
