/*
 * Holds a List of CFAppSlideInfo on top of CFBaseResponse; the list reference is stored and
 * returned as given, without copying.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFAppSlideInfo;

import java.util.List;

public class CFAppSlideResponse extends CFBaseResponse {
	private List<CFAppSlideInfo> data;

	public void setData(List<CFAppSlideInfo> data) {
		this.data = data;
	}

	public List<CFAppSlideInfo> getData() {
		return data;
	}
}
