/*
 * Response wrapper carrying one interest analysis result as its data, stored in a single field
 * behind a getter and setter.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFInterestAnalysisResult;

public class CFInterestAnalysisResponse extends CFBaseResponse {

	private CFInterestAnalysisResult data;

	public void setData(CFInterestAnalysisResult data) {
		this.data = data;
	}

	public CFInterestAnalysisResult getData() {
		return data;
	}

}
