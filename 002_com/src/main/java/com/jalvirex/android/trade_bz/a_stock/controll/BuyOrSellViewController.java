/*
 * Routes input events from the buy/sell screen to a BuyOrSellFragment. register attaches this
 * object to a view as its text-change, click or list-item listener, depending on an event-type
 * code. Each callback then picks a fragment method from the id of the view that fired. Nothing is
 * kept besides the fragment reference, so a view's events reach here only after register has been
 * called for it.
 */
package com.jalvirex.android.trade_bz.a_stock.controll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.BuyOrSellFragment;

public class BuyOrSellViewController extends AbsBaseController implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set once in the constructor and used by every callback; the constructor already calls
	 * toString on it, so a null fragment fails at construction.
	 */
	private BuyOrSellFragment mFragment = null;
	
	public BuyOrSellViewController(BuyOrSellFragment fragment){
		super();
		
		this.mFragment = fragment;
		System.out.println("BuyOrSellViewController===" + mFragment.toString() + ".创建对象");
	}
	
	@Override
	public void register(int iEventType, View view) {
		// Each code both picks the listener and fixes the cast, so a view of the wrong type for
		// its code throws ClassCastException; unknown codes are ignored.
		switch (iEventType) {
			case 4972:
				((EditText)view).addTextChangedListener(this);
				break;
			case 7974913:
				view.setOnClickListener(this);
				break;
			case 7974916:
				((ListView)view).setOnItemClickListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		// Ids not listed do nothing; the ten order-book rows share one handler, which is given the
		// tapped row view itself.
		if(id == R.id.ibt_subtract){
			//点击-按钮
			mFragment.onClickTradeSubstract();
			
		}else if(id == R.id.ibt_add){
			//点击+按钮
			mFragment.onClickTradeAdd();
			
		}else if(id == R.id.tv_stock_num_pre){
			//点击张/手修改
			mFragment.onPreNumClick();
			
		}else if(id == R.id.btn_buy_or_sell){
			//买入/卖出按钮
			mFragment.onClickTrade();
			
		}else if(id == R.id.tv_all_num){
			//点击全
			mFragment.setStockNumAll();
			
		}else if(id == R.id.tv_half_num){
			//点击1/2
			mFragment.setStockNumHalf();
			
		}else if(id == R.id.tv_third_num){
			//点击1/3
			mFragment.setStockNumThird();
			
		}else if(id == R.id.tv_quarter_num){
			//点击1/4
			mFragment.setStockNumQuarter();
			
		}else if(id == R.id.ll_code_name){
			//点击代码搜索
			mFragment.onNameClick();
			
		}else if(id == R.id.ll_buy1 || id == R.id.ll_buy2 || id == R.id.ll_buy3 || 
				 id == R.id.ll_buy4 || id == R.id.ll_buy5 || id == R.id.ll_sale1 ||
				 id == R.id.ll_sale2 || id == R.id.ll_sale3 || id == R.id.ll_sale4 ||
				 id == R.id.ll_sale5){
			//点击五档
			mFragment.onClickBuyOrSaleDisk(view);
			
		}else if(id == R.id.tv_down_limit){
			//点击跌停价
			mFragment.onClickDownLimit();
			
		}else if(id == R.id.tv_up_limit){
			//点击涨停价
			mFragment.onClickUpLimit();
			
		}else if(id == R.id.tv_stock_name){
			mFragment.onClickStockName();
			
		}else if (id == R.id.ll_now_price) {
			// 点击现价
			mFragment.onClickNowPrice();
			
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit of any registered EditText, but the new text is not passed along, so
		// the fragment must read the field itself.
		mFragment.onSearchTextChange();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("BuyOrSellViewController===" + mFragment.toString() + ".执行itemclick方法");
		
		// Only the search popup list is recognised by id; any other list registered for item
		// clicks is treated as order-book rows and gets the row view rather than the position.
		if(parent.getId() == R.id.lv_pop){		//搜索代码
			mFragment.onSearchListViewItemClick(position);
			
		}else{									//买入卖出五档
			mFragment.onClickBuyOrSaleDisk(view);
		}
	}
}
