/*
 * Wraps a CFBalanceTradeRecordsInfo payload, unlike the singular record response that holds
 * CFBalanceTradeRecordData; getData is null until setData runs.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBalanceTradeRecordsInfo;

public class CFBalanceTradeRecordsResponse extends CFBaseResponse {
	private CFBalanceTradeRecordsInfo data;

	public void setData(CFBalanceTradeRecordsInfo data) {
		this.data = data;
	}

	public CFBalanceTradeRecordsInfo getData() {
		return data;
	}
}
