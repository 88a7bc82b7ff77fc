/*
 * Carries a CFBindBankCardData payload; setData replaces any earlier value and getData returns the
 * current one or null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFBindBankCardData;

public class CFBindBankCardResponse extends CFBaseResponse {
	private CFBindBankCardData data;

	public void setData(CFBindBankCardData data) {
		this.data = data;
	}

	public CFBindBankCardData getData() {
		return data;
	}
}
