/*
 * Holds a CFCancelOrderResult payload; like its sibling responses it adds only this field and its
 * two accessors.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFCancelOrderResult;

public class CFCancelOrderResponse extends CFBaseResponse {
	private CFCancelOrderResult data;

	public void setData(CFCancelOrderResult data) {
		this.data = data;
	}

	public CFCancelOrderResult getData() {
		return data;
	}
}
