/*
 * Holds one CFFinanceCalendarData object as this response's payload, stored by setData and
 * returned unchanged by getData, null before that.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFinanceCalendarData;

public class CFFinanceCalendarInfoResponse extends CFBaseResponse {
	private CFFinanceCalendarData data;

	public void setData(CFFinanceCalendarData data) {
		this.data = data;
	}

	public CFFinanceCalendarData getData() {
		return data;
	}
}
