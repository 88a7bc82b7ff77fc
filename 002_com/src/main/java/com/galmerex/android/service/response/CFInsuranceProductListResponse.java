/*
 * Response wrapper carrying one insurance product list object as its data, held in a single field
 * with getter and setter.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInsuranceProductList;

public class CFInsuranceProductListResponse extends CFBaseResponse {

	private CFInsuranceProductList data;

	public void setData(CFInsuranceProductList data) {
		this.data = data;
	}

	public CFInsuranceProductList getData() {
		return data;
	}

}
