/*
 * Response wrapper carrying one insurance index product list object as its data, exposed through a
 * plain getter and setter pair.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInsuranceIndexProductList;

public class CFInsuranceIndexProductListResponse extends CFBaseResponse {

	private CFInsuranceIndexProductList data;

	public void setData(CFInsuranceIndexProductList data) {
		this.data = data;
	}

	public CFInsuranceIndexProductList getData() {
		return data;
	}

}
