/*
 * Extends CFBaseResponse with a CFChargeOrder payload that remains null until setData assigns one.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFChargeOrder;

public class CFChargeOrderResponse extends CFBaseResponse {
	private CFChargeOrder data;

	public void setData(CFChargeOrder data) {
		this.data = data;
	}

	public CFChargeOrder getData() {
		return data;
	}
}
