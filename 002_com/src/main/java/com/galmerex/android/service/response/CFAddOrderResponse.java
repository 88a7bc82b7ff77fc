/*
 * Carries a CFAddOrderResult as its only added state; getData returns exactly what setData last
 * stored, or null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFAddOrderResult;

public class CFAddOrderResponse extends CFBaseResponse {
	private CFAddOrderResult data;

	public void setData(CFAddOrderResult data) {
		this.data = data;
	}

	public CFAddOrderResult getData() {
		return data;
	}
}
