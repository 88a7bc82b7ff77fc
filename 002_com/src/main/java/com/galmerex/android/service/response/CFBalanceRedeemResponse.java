/*
 * Holds one CFBalanceRedeem object as the response payload, set and read through setData and
 * getData without checks.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBalanceRedeem;

public class CFBalanceRedeemResponse extends CFBaseResponse{
	private CFBalanceRedeem data;

	public void setData(CFBalanceRedeem data) {
		this.data = data;
	}

	public CFBalanceRedeem getData() {
		return data;
	}
}
