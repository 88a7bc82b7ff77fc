/*
 * Carries a CFChargeOrderStatusData payload, separate from the CFChargeOrder held by the charge
 * order response; getData returns null if never set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFChargeOrderStatusData;

public class CFChargeOrderStatusInfoResponse extends CFBaseResponse {
	private CFChargeOrderStatusData data;

	public void setData(CFChargeOrderStatusData data) {
		this.data = data;
	}

	public CFChargeOrderStatusData getData() {
		return data;
	}
}
