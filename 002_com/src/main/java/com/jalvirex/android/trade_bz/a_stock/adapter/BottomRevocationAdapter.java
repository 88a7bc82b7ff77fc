/*
 * Binds each RevocationBean order into an item_bottom_revocation row: name, code, a combined
 * price-type and direction label, time, entrust price/amount and traded price/amount. Tapping the
 * row's revocation area opens an ARevocationConfirmDialog built with the same
 * RevocationServicesImpl the adapter was given, so the dialog works through the caller's service
 * instance.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.bll.RevocationServicesImpl;
import com.jalvirex.android.trade_bz.dialog.ARevocationConfirmDialog;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

public class BottomRevocationAdapter extends AbsBaseAdapter<RevocationBean> {

	/**
	 * Kept as its own field so the click listener can build the dialog with it.
	 */
	Context mSubContext;
	RevocationServicesImpl mRevocationServices;

	public BottomRevocationAdapter(Context mContext,RevocationServicesImpl mRevocationServices) {
		super(mContext, R.layout.item_bottom_revocation);
		this.mSubContext = mContext;
		this.mRevocationServices = mRevocationServices;
	}

	@Override
	protected void onFillComponentData(ViewHolder holder, final RevocationBean bean) {
		TextView tv_name = holder.getComponentById(R.id.tv_name);
		tv_name.setText(bean.getStock_name());

		TextView tv_code = holder.getComponentById(R.id.tv_code);
		tv_code.setText(bean.getStock_code());

		TextView tv_title_status = holder.getComponentById(R.id.tv_title_status);
		String sell_status = bean.getEntrust_bs();
		String price_status= bean.getEntrust_limit();
		// Only "0" selects 限价 (limit) and 买入 (buy); null or any other code gives 市价 (market) and
		// 卖出 (sell). For example, limit "0" with bs "1" shows "限价卖出".
		tv_title_status.setText(((("0".equals(price_status)) ? "限价" : "市价")+(("0".equals(sell_status)) ? "买入" : "卖出")));

		TextView tv_time = holder.getComponentById(R.id.tv_time);
		// Prefixing "" makes the argument a String whatever type getEntrust_time returns; a null
		// time shows as the text "null".
		tv_time.setText("" + bean.getEntrust_time());

		TextView tv_entrust_info = holder.getComponentById(R.id.tv_entrust_info);
		tv_entrust_info.setText(bean.getEntrust_price()+"/"+ bean.getEntrust_amount());

		TextView tv_trunover_info = holder.getComponentById(R.id.tv_trunover_info);
		tv_trunover_info.setText(bean.getBusiness_price()+"/"+ bean.getBusiness_amount());


		//撤单按钮点击
		LinearLayout lin_bottom_revocation = holder.getComponentById(R.id.lin_bottom_revocation);
		lin_bottom_revocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is built only when TradeUtils.isFastClick2() returns false, so taps
				// it flags open nothing.
				if(!TradeUtils.isFastClick2()){
					// Each bind installs a new listener, so the dialog gets the bean from this
					// row's most recent binding.
					final ARevocationConfirmDialog arc =new ARevocationConfirmDialog(mSubContext,mRevocationServices);
					arc.setDataBean(bean);
					arc.setDataToViews();
					arc.show();
				}

			}
		});

	}
}
