/*
 * Extends CFBaseResponse with a CFFamilyTrusteeDetailData payload; the field is private, so it is
 * reachable only through the getData and setData pair.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFamilyTrusteeDetailData;

public class CFFamilyTrusteeDetailInfoResponse extends CFBaseResponse {
	private CFFamilyTrusteeDetailData data;

	public void setData(CFFamilyTrusteeDetailData data) {
		this.data = data;
	}

	public CFFamilyTrusteeDetailData getData() {
		return data;
	}
}
