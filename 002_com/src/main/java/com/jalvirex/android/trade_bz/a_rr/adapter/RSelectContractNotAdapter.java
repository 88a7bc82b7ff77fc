/*
 * Fills the rows of one contract query list with a detailed layout. Besides the fields
 * RSelectContractYesAdapter shows, it adds contract profit and loss, remaining balance, frozen
 * funds, unpaid interest, unpaid penalty interest and the due date. Every value is copied straight
 * from an RSelectContractBean getter into a text view. No parsing, formatting or branching happens
 * here.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

public class RSelectContractNotAdapter extends AbsBaseAdapter<RSelectContractBean> {
    private Context mSubContext;

    public RSelectContractNotAdapter(Context context) {
        super(context, R.layout.item_r_select_contract_not);
        mSubContext=context;

    }

    /**
     * Looks up seventeen views by id and gives each one exactly one getter value.
     */
    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectContractBean item) {
        TextView tv_r_not_name=(TextView) holder.getComponentById(R.id.tv_r_not_name);
        TextView tv_r_not_code=(TextView) holder.getComponentById(R.id.tv_r_not_code);
        TextView tv_r_not_date=(TextView) holder.getComponentById(R.id.tv_r_not_date);
        TextView tv_r_not_bs=(TextView) holder.getComponentById(R.id.tv_r_not_bs);
        TextView tv_r_not_status=(TextView) holder.getComponentById(R.id.tv_r_not_status);
        TextView tv_r_not_trade_num=(TextView) holder.getComponentById(R.id.tv_r_not_trade_num);
        TextView tv_r_not_trade_balances=(TextView) holder.getComponentById(R.id.tv_r_not_trade_balances);
        TextView tv_r_not_r_money=(TextView) holder.getComponentById(R.id.tv_r_not_r_money);
        TextView tv_r_not_yk=(TextView) holder.getComponentById(R.id.tv_r_not_yk);
        TextView tv_r_not_money=(TextView) holder.getComponentById(R.id.tv_r_not_money);
        TextView tv_r_not_cash=(TextView) holder.getComponentById(R.id.tv_r_not_cash);
        TextView tv_r_not_yes_li=(TextView) holder.getComponentById(R.id.tv_r_not_yes_li);
        TextView tv_r_not_not_li=(TextView) holder.getComponentById(R.id.tv_r_not_not_li);
        TextView tv_r_not_yes_fa=(TextView) holder.getComponentById(R.id.tv_r_not_yes_fa);
        TextView tv_r_not_not_fa=(TextView) holder.getComponentById(R.id.tv_r_not_not_fa);
        TextView tv_r_not_cut_date=(TextView) holder.getComponentById(R.id.tv_r_not_cut_date);
        TextView tv_r_not_id=(TextView) holder.getComponentById(R.id.tv_r_not_id);


        //设置内容
        tv_r_not_name.setText(item.getStock_name());//证券名称
        tv_r_not_code.setText(item.getStock_code());//证券代码
        tv_r_not_date.setText(item.getopen_date());//开仓日期
        tv_r_not_bs.setText(item.getType_name());//买卖方向
        tv_r_not_status.setText(item.getStatus_name());//合约状态
        tv_r_not_trade_num.setText(item.getbusiness_amount());//成交数量
        tv_r_not_trade_balances.setText(item.getbusiness_money());//成交金额

        // The view named for financing money shows business_price, which the inline comment labels
        // as the financing amount or quantity.
        tv_r_not_r_money.setText(item.getbusiness_price());//融资金额/数量
        tv_r_not_yk.setText(item.getcontractProfit());//合约盈亏

        // The remaining balance and the frozen funds are shown side by side, both as raw strings.
        tv_r_not_money.setText(item.getReal_compact_balance());//融资余额/数量
        tv_r_not_cash.setText(item.getfundremain());//冻结资金

        tv_r_not_yes_li.setText(item.getRepaid_interest());//已还利息
        // Repaid and unpaid interest are separate fields, and no total is computed here. Penalty
        // interest below follows the same pattern.
        tv_r_not_not_li.setText(item.getReal_compact_interest());//未还利息

        tv_r_not_yes_fa.setText(item.getpunifee_repay());//已还罚息
        tv_r_not_not_fa.setText(item.getpunidebts());//未还罚息

        tv_r_not_cut_date.setText(item.getend_date());//到期日期
        // The contract number comes from the sno getter, whereas the return adapters take it from
        // compact_id.
        tv_r_not_id.setText(item.getsno());//合约编号


    }
}
