/*
 * Wraps a CFFixProductData payload; the unlogin response class carries the same payload type with
 * identical accessors.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFixProductData;

public class CFFixProductResponse extends CFBaseResponse {
	private CFFixProductData data;

	public void setData(CFFixProductData data) {
		this.data = data;
	}

	public CFFixProductData getData() {
		return data;
	}

}
