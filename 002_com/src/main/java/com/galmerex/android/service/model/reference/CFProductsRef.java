/*
 * Adapts an index product to MultiTypeItem so a multi-type list can show it. Every instance
 * reports the INDEX_CREDITOR type and the item_index_product layout, whatever product it holds.
 */
package com.galmerex.android.service.model.reference;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.infoflow.E_MultiTypesDefine;
import com.galmerex.android.service.model.CFIndexProduct;

import unnamed.MultiTypeItem;

public class CFProductsRef implements MultiTypeItem{

	private CFIndexProduct cfProducts;

	public CFProductsRef(CFIndexProduct cfProducts) {
		super();
		this.cfProducts = cfProducts;
	}

	public CFIndexProduct getCfProducts() {
		return cfProducts;
	}

	public void setCfProducts(CFIndexProduct cfProducts) {
		this.cfProducts = cfProducts;
	}

	@Override
	public E_MultiTypesDefine getType() {
		return E_MultiTypesDefine.INDEX_CREDITOR;
	}

	@Override
	public int getLayouts() {
		return R.layout.item_index_product;
	}
}
