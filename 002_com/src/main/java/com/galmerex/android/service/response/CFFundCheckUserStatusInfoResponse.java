/*
 * Holds a CFFundCheckUserStatusData payload; the class adds nothing beyond that private field and
 * its accessors, so all other state is inherited.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundCheckUserStatusData;

public class CFFundCheckUserStatusInfoResponse extends CFBaseResponse {
	private CFFundCheckUserStatusData data;

	public void setData(CFFundCheckUserStatusData data) {
		this.data = data;
	}

	public CFFundCheckUserStatusData getData() {
		return data;
	}
}
