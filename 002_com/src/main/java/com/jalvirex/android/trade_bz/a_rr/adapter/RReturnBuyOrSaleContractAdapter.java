/*
 * Binds each contract bean to one row of the item_r_not_contract layout, copying the code, name,
 * contract id, traded amount, remaining amount and open date into text views. The base adapter
 * hands over the row views through the holder and calls onFillComponentData for each item it
 * displays. This class adds no selection or click handling.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RChooseContractBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 * 还款，购回，转让列表展示数据处理
 */
public class RReturnBuyOrSaleContractAdapter extends AbsBaseAdapter<RChooseContractBean>{
	private Context mSubContext;

	/**
	 * Passes the row layout to the base adapter and also keeps the context in mSubContext.
	 */
	public RReturnBuyOrSaleContractAdapter(Context context) {
		super(context, R.layout.item_r_not_contract);
		mSubContext=context;
	}

	@Override
	protected void onFillComponentData(ViewHolder holder, RChooseContractBean item) {
		TextView tv_r_stock_code=(TextView) holder.getComponentById(R.id.tv_r_stock_code);
		TextView tv_r_stock_name=(TextView) holder.getComponentById(R.id.tv_r_stock_name);
		TextView tv_r_contract_id=(TextView) holder.getComponentById(R.id.tv_r_contract_id);
		TextView tv_r_business_balance=(TextView) holder.getComponentById(R.id.tv_r_business_balance);
		TextView tv_r_real_compact_balance=(TextView) holder.getComponentById(R.id.tv_r_real_compact_balance);
		TextView tv_r_begin_date=(TextView) holder.getComponentById(R.id.tv_r_begin_date);

		tv_r_stock_code.setText(item.getStock_code());//证券代码
		tv_r_stock_name.setText(item.getStock_name());//证券名称
		tv_r_contract_id.setText(item.getCompact_id());//合约编号
		// In this layout the views named for balances receive the amount getters.
		// RReturnMoneyAdapter and RReturnStockAdapter fill views with the same ids from balance
		// getters.
		tv_r_business_balance.setText(item.getBusiness_amount());//成交数量
		tv_r_real_compact_balance.setText(item.getReal_compact_amount());//real_compact_amount
		tv_r_begin_date.setText(item.getOpen_date());//开仓日期


	}
}
