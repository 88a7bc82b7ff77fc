/*
 * Fills the rows of another contract query list from the same RSelectContractBean as
 * RSelectContractNotAdapter, but with a shorter layout. It keeps the name, code, open date,
 * direction, status, traded amount and money, financing figure, repaid interest and repaid
 * penalty. In place of the due date it shows the close date. All values are copied straight from
 * getters without formatting.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

public class RSelectContractYesAdapter extends AbsBaseAdapter<RSelectContractBean> {
    private Context mSubContext;

    public RSelectContractYesAdapter(Context context) {
        super(context, R.layout.item_r_select_contract_yes);
        mSubContext = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectContractBean item) {
        // The variable names reuse the tv_r_not_ ids, and both layouts use the same view ids for
        // the shared fields.
        TextView tv_r_not_name = (TextView) holder.getComponentById(R.id.tv_r_not_name);
        TextView tv_r_not_code = (TextView) holder.getComponentById(R.id.tv_r_not_code);
        TextView tv_r_not_date = (TextView) holder.getComponentById(R.id.tv_r_not_date);
        TextView tv_r_not_bs = (TextView) holder.getComponentById(R.id.tv_r_not_bs);
        TextView tv_r_not_status = (TextView) holder.getComponentById(R.id.tv_r_not_status);
        TextView tv_r_not_trade_num = (TextView) holder.getComponentById(R.id.tv_r_not_trade_num);
        TextView tv_r_not_trade_balances = (TextView) holder.getComponentById(R.id.tv_r_not_trade_balances);
        TextView tv_r_not_r_money = (TextView) holder.getComponentById(R.id.tv_r_not_r_money);
        TextView tv_r_not_yes_li = (TextView) holder.getComponentById(R.id.tv_r_not_yes_li);
        TextView tv_r_not_yes_fa = (TextView) holder.getComponentById(R.id.tv_r_not_yes_fa);
        // This is the one view with a different id. It is filled from getDate_clear rather than
        // the end-date getter.
        TextView tv_contract_not_cut_date = (TextView) holder.getComponentById(R.id.contract_not_cut_date);


        //设置内容
        tv_r_not_name.setText(item.getStock_name());//证券名称
        tv_r_not_code.setText(item.getStock_code());//证券代码
        tv_r_not_date.setText(item.getopen_date());//开仓日期
        tv_r_not_bs.setText(item.getType_name());//买卖方向
        tv_r_not_status.setText(item.getStatus_name());//合约状态
        tv_r_not_trade_num.setText(item.getbusiness_amount());//成交数量
        tv_r_not_trade_balances.setText(item.getbusiness_money());//成交金额
        tv_r_not_r_money.setText(item.getbusiness_price());//融资金额/数量
        tv_r_not_yes_li.setText(item.getRepaid_interest());//已还利息
        tv_r_not_yes_fa.setText(item.getpunifee_repay());//已还罚息
        tv_contract_not_cut_date.setText(item.getDate_clear());//平仓日期


    }
}
