/*
 * Response wrapper carrying one purchase order object as its data, stored in a single field behind
 * a getter and setter.
 */
package com.galmerex.android.service.response;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.model.CFYMPurchaseOrder;

public class CFYMPurchaseOrderResponse extends CFBaseResponse {

	private CFYMPurchaseOrder data;

	public void setData(CFYMPurchaseOrder data) {
		this.data = data;
	}

	public CFYMPurchaseOrder getData() {
		return data;
	}

}
