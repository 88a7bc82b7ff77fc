/*
 * Extends CFBaseResponse with one CFAreaData field, exposed by a plain getter and setter pair with
 * no validation.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFAreaData;

public class CFAreaListResponse extends CFBaseResponse {
	private CFAreaData data;

	public void setData(CFAreaData data) {
		this.data = data;
	}

	public CFAreaData getData() {
		return data;
	}
}
