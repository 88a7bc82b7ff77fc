/*
 * Wraps one CFDailyIncomeInfo object as the payload; getData hands back whatever setData stored
 * last, or null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFDailyIncomeInfo;

public class CFDailyIncomeResponse extends CFBaseResponse {
	private CFDailyIncomeInfo data;

	public void setData(CFDailyIncomeInfo data) {
		this.data = data;
	}

	public CFDailyIncomeInfo getData() {
		return data;
	}
}
