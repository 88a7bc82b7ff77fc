/*
 * Response wrapper carrying one insurance order list object as its data, held in a single field
 * with getter and setter.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInsuranceOrderList;

public class CFInsuranceOrderListResponse extends CFBaseResponse {

	private CFInsuranceOrderList data;

	public void setData(CFInsuranceOrderList data) {
		this.data = data;
	}

	public CFInsuranceOrderList getData() {
		return data;
	}

}
