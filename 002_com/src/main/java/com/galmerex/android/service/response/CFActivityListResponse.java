/*
 * Adds a single CFActivityListData payload to CFBaseResponse, readable through getData and null
 * until setData stores a value.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFActivityListData;

public class CFActivityListResponse extends CFBaseResponse{
	private CFActivityListData data;

	public void setData(CFActivityListData data) {
		this.data = data;
	}

	public CFActivityListData getData() {
		return data;
	}
}
