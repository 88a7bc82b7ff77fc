/*
 * Adds one CFBankOrderAddData field to CFBaseResponse, returned by getData as the same object last
 * given to setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankOrderAddData;

public class CFBankOrderAddInfoResponse extends CFBaseResponse {
	private CFBankOrderAddData data;

	public void setData(CFBankOrderAddData data) {
		this.data = data;
	}

	public CFBankOrderAddData getData() {
		return data;
	}
}
