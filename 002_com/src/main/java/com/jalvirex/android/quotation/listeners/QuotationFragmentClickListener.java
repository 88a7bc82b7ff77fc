/*
 * Routes taps on the quotation screen's top bar and watchlist edit controls to the owning
 * fragment, and opens StockCodeSearchActivity from the search icon.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.QuotationFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;

public class QuotationFragmentClickListener extends BaseListItemListener implements View.OnClickListener {
	private QuotationFragment fragment;
	public QuotationFragmentClickListener(QuotationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onListItemEvent(int position, ListModule module) {
		
	}

	@Override
	public void onClick(View v) {

		//顶部刷新
		if (v.getId() == R.id.ibtn_refresh) {
			fragment.fresh();
		}
		//顶部搜索按钮
		else if (v.getId() == R.id.iv_search) {
			Intent intent = new Intent(fragment.getActivity(),
					StockCodeSearchActivity.class);
			fragment.getActivity().startActivity(intent);
		}
		//编辑
		else if(v.getId() == R.id.btn_edit_zxg){
			fragment.showEdit();	
		}
		//删除自选股
		else if (v.getId() == R.id.ibtn_delete_zxgs) {
			fragment.deleOptinal();
		}
		else if (v.getId() == R.id.btn_finish_edit) {
			fragment.finishEdit();
		}
	}

	@Override
	public void register(int event, View view) {
		// Only the click event code is wired; any other code falls through the switch and does
		// nothing.
		switch(event) {
		// click event
		case 7974913:
			view.setOnClickListener(this);
			break;
		}
	}
}
