/*
 * Fills each item_bottom_today_entrust row from a RevocationBean with name, code, a combined
 * limit/market and buy/sell label, state name, time, entrust price/amount and traded price/amount.
 * The row is display only: no listeners are set, and binding never reads the context or the
 * TodayEntrustServicesImpl that the constructor keeps.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.bll.TodayEntrustServicesImpl;

public class BottomTodayEntrustAdapter extends AbsBaseAdapter<RevocationBean> {

	private Context mSubContext;
	private TodayEntrustServicesImpl mService;

	public BottomTodayEntrustAdapter(Context mContext, TodayEntrustServicesImpl mService) {
		super(mContext, R.layout.item_bottom_today_entrust);
		mSubContext = mContext;
		this.mService = mService;
	}

	@Override
	protected void onFillComponentData(ViewHolder holder, RevocationBean bean) {
		TextView tv_name = holder.getComponentById(R.id.tv_name);
		tv_name.setText(bean.getStock_name());

		TextView tv_code = holder.getComponentById(R.id.tv_code);
		tv_code.setText(bean.getStock_code());

		TextView tv_title_status = holder.getComponentById(R.id.tv_title_status);
		String sell_status = bean.getEntrust_bs();
		String price_status= bean.getEntrust_limit();
		// Only "0" picks 限价 and 买入; null or any other code gives 市价 and 卖出.
		tv_title_status.setText(((("0".equals(price_status)) ? "限价" : "市价")+(("0".equals(sell_status)) ? "买入" : "卖出")));

		bean.getEntrust_amount();

		bean.getBusiness_amount();

		TextView tv_turn_status = holder.getComponentById(R.id.tv_turn_status);
		tv_turn_status.setText(bean.getEntrust_state_name());

		TextView tv_time = holder.getComponentById(R.id.tv_time);
		tv_time.setText(bean.getEntrust_time());

		TextView tv_entrust_info = holder.getComponentById(R.id.tv_entrust_info);
		// Values are joined as price/amount, e.g. price 10.5 and amount 200 give "10.5/200"; a
		// null part prints as "null".
		tv_entrust_info.setText(bean.getEntrust_price()+"/"+ bean.getEntrust_amount());

		TextView tv_trunover_info = holder.getComponentById(R.id.tv_trunover_info);
		tv_trunover_info.setText(bean.getBusiness_price()+"/"+ bean.getBusiness_amount());
	}
}
