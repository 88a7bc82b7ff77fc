/*
 * Wraps a CFFundOrderRedeemAddData payload, a different type from the CFFundOrderRedeemData held
 * by the redeem info response; null until set.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFFundOrderRedeemAddData;

public class CFFundOrderRedeemAddInfoResponse extends CFBaseResponse {
	private CFFundOrderRedeemAddData data;

	public void setData(CFFundOrderRedeemAddData data) {
		this.data = data;
	}

	public CFFundOrderRedeemAddData getData() {
		return data;
	}
}
