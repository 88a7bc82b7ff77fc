/*
 * Adds a CFBalanceData payload to CFBaseResponse; getData returns the stored reference, or null
 * before setData.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBalanceData;

public class CFBalanceInfoResponse extends CFBaseResponse{
	private CFBalanceData data;

	public CFBalanceData getData() {
		return data;
	}

	public void setData(CFBalanceData data) {
		this.data = data;
	}
}
