/*
 * Wraps one CFAppStartUpPic; the field starts explicitly null, so getData yields null until
 * setData runs.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFAppStartUpPic;

public class CFAppStartUpPicResponse extends CFBaseResponse {
	private CFAppStartUpPic data = null;

	public void setData(CFAppStartUpPic data) {
		this.data = data;
	}

	public CFAppStartUpPic getData() {
		return data;
	}
}
