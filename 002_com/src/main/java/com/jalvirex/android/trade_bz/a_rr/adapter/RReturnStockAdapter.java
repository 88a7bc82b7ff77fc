/*
 * Fills the rows of the return-stock contract list with the same flow as RReturnMoneyAdapter. It
 * looks up the views, applies the selectable and checked state from the bean, then copies the text
 * fields. It also shows the contract's beginning balance next to the remaining balance, so this
 * layout carries one more text view than the return-money row.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RChooseContractBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 * 还款，购回，转让列表展示数据处理
 */
public class RReturnStockAdapter extends AbsBaseAdapter<RChooseContractBean>{
	private Context mSubContext;

	public RReturnStockAdapter(Context context) {
		super(context, R.layout.item_r_choose_contract_return_stock);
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
		LinearLayout lin_choose_contract=(LinearLayout) holder.getComponentById(R.id.lin_choose_contract);
		CheckBox checkBox=(CheckBox) holder.getComponentById(R.id.ckb_contract_item_select);

		// A row whose can_checked flag is false is always shown unchecked with the flat colour,
		// whatever the bean's checked flag says. Only selectable rows get the press selector
		// background.
		if (item.isCan_checked()) {
			checkBox.setChecked(item.isChecked());
			lin_choose_contract.setBackgroundResource(R.drawable.selector_press_list_item);
		}else {
			checkBox.setChecked(false);
			lin_choose_contract.setBackgroundResource(R.color.trade_text_color0);
		}

		tv_r_stock_code.setText(item.getStock_code());//证券代码
		tv_r_stock_name.setText(item.getStock_name());//证券名称
		tv_r_contract_id.setText(item.getCompact_id());//合约编号
		// The view with the business-balance id shows the contract's beginning balance here, not a
		// traded figure.
		tv_r_business_balance.setText(item.getBegin_compact_balance());//begin_compact_balance
		tv_r_real_compact_balance.setText(item.getReal_compact_balance());//real_compact_balance
		tv_r_begin_date.setText(item.getOpen_date());//开仓日期


	}
}
