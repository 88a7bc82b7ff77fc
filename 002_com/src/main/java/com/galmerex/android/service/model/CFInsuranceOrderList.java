/*
 * Pairs one CFHKOrder with one CFInsuranceOrder in a serializable holder. Each field holds a
 * single object, and both are stored and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInsuranceOrderList implements Serializable{
	
	private CFHKOrder orders;
	
	private CFInsuranceOrder hkOrder;
	
	public void setOrders(CFHKOrder orders) {
		this.orders = orders;
	}
	public CFHKOrder getOrders() {
		return orders;
	}
	public void setHkOrder(CFInsuranceOrder hkOrder) {
		this.hkOrder = hkOrder;
	}
	public CFInsuranceOrder getHkOrder() {
		return hkOrder;
	}

}
