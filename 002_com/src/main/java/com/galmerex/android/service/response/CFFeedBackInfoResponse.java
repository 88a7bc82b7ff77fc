/*
 * Carries a CFFeedBackInfo payload next to the inherited response state; setting it again simply
 * replaces the earlier reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFeedBackInfo;

public class CFFeedBackInfoResponse extends CFBaseResponse {
	private CFFeedBackInfo data;

	public void setData(CFFeedBackInfo data) {
		this.data = data;
	}

	public CFFeedBackInfo getData() {
		return data;
	}
}
