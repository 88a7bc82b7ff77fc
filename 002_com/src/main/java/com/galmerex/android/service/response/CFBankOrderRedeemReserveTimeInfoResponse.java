/*
 * Holds one CFBankOrderRedeemReserveTimeData payload on top of CFBaseResponse; the accessor pair
 * simply stores and returns that reference, defaulting to null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBankOrderRedeemReserveTimeData;

public class CFBankOrderRedeemReserveTimeInfoResponse extends CFBaseResponse {
	private CFBankOrderRedeemReserveTimeData data;

	public void setData(CFBankOrderRedeemReserveTimeData data) {
		this.data = data;
	}

	public CFBankOrderRedeemReserveTimeData getData() {
		return data;
	}
}
