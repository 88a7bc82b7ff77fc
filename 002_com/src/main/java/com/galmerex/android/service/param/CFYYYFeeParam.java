/*
 * Collects orderId, policyNo and withdrawMoney and merges them into the map that CFBaseParam
 * builds whenever toMap is called.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYYYFeeParam extends CFBaseParam {
	public String orderId;
	public String policyNo;
	public double withdrawMoney;
	
	public CFYYYFeeParam() {
		
	}
	
	public CFYYYFeeParam(String orderId, String policyNo, double withdrawMoney) {
		this.orderId = orderId;
		this.policyNo = policyNo;
		this.withdrawMoney = withdrawMoney;
	}

	@Override
	public HashMap<String, Object> toMap() {
		// Parent entries go in first, so the three keys put below replace any same-named ones.
		HashMap<String, Object> map = super.toMap();
		map.put("orderId", orderId);
		map.put("policyNo", policyNo);
		map.put("withdrawMoney", withdrawMoney);
		return map;
	}
}
