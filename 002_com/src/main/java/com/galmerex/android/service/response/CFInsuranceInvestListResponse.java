/*
 * Response wrapper carrying one insurance investment list object as its data, held in a single
 * field with getter and setter.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInsuranceInvestList;

public class CFInsuranceInvestListResponse extends CFBaseResponse {

	private CFInsuranceInvestList data;

	public void setData(CFInsuranceInvestList data) {
		this.data = data;
	}

	public CFInsuranceInvestList getData() {
		return data;
	}

}
