/*
 * Holds a CFDailyEarningList payload, exposed via getData and setData with no copying or checks
 * and null by default.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFDailyEarningList;

public class CFDailyEarningListResponse extends CFBaseResponse {
	private CFDailyEarningList data;

	public void setData(CFDailyEarningList data) {
		this.data = data;
	}

	public CFDailyEarningList getData() {
		return data;
	}
}
