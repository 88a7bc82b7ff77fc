/*
 * Same CFFixProductData payload and accessors as CFFixProductResponse, so the two differ only in
 * their class type.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFixProductData;

public class CFFixProductUnloginResponse extends CFBaseResponse {
	private CFFixProductData data;

	public void setData(CFFixProductData data) {
		this.data = data;
	}

	public CFFixProductData getData() {
		return data;
	}

}
