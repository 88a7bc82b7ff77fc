/*
 * Wraps a list of index products in one serializable object for transfer as a single result. The
 * list reference is stored and returned as given, so it stays null if never set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFInsuranceIndexProductList implements Serializable{
	
	private List<CFInsuranceIndexProduct> products;

	public void setProducts(List<CFInsuranceIndexProduct> products) {
		this.products = products;
	}

	public List<CFInsuranceIndexProduct> getProducts() {
		return products;
	}

}
