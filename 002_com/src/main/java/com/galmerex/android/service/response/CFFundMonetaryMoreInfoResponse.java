/*
 * Carries one CFFundMonetaryMoreData object as the response payload; setData overwrites it and
 * getData returns the current reference or null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundMonetaryMoreData;

public class CFFundMonetaryMoreInfoResponse extends CFBaseResponse {
	private CFFundMonetaryMoreData data;

	public void setData(CFFundMonetaryMoreData data) {
		this.data = data;
	}

	public CFFundMonetaryMoreData getData() {
		return data;
	}
}
