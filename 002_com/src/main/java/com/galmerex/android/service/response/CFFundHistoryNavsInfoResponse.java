/*
 * Wraps a single CFFundHistoryNavsData object as payload; the accessors neither copy nor validate
 * it, and it starts as null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundHistoryNavsData;

public class CFFundHistoryNavsInfoResponse extends CFBaseResponse {
	private CFFundHistoryNavsData data;

	public void setData(CFFundHistoryNavsData data) {
		this.data = data;
	}

	public CFFundHistoryNavsData getData() {
		return data;
	}
}
