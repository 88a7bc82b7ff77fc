/*
 * Holds a CFLogin object as its payload; setData stores it and getData returns that same
 * reference.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFLogin;

public class CFClientLoginResponse extends CFBaseResponse{
	private CFLogin data;

	public void setData(CFLogin data) {
		this.data = data;
	}

	public CFLogin getData() {
		return data;
	}
}
