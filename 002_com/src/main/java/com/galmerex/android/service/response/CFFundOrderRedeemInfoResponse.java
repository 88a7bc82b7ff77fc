/*
 * Carries a CFFundOrderRedeemData payload, distinct from CFFundOrderRedeemAddData; getData returns
 * the reference setData last stored, or null.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundOrderRedeemData;

public class CFFundOrderRedeemInfoResponse extends CFBaseResponse {
	private CFFundOrderRedeemData data;

	public void setData(CFFundOrderRedeemData data) {
		this.data = data;
	}

	public CFFundOrderRedeemData getData() {
		return data;
	}
}
