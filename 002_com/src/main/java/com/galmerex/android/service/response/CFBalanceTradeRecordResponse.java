/*
 * Carries a CFBalanceTradeRecordData payload; it is distinct from the plural-named records
 * response, which holds CFBalanceTradeRecordsInfo instead.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBalanceTradeRecordData;

public class CFBalanceTradeRecordResponse extends CFBaseResponse {
	private CFBalanceTradeRecordData data;

	public void setData(CFBalanceTradeRecordData data) {
		this.data = data;
	}

	public CFBalanceTradeRecordData getData() {
		return data;
	}
	
}
