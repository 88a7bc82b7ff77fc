/*
 * Fills a contract-detail row from RSelectContractBean into tv1 to tv14 of
 * item_r_select_zi_detail. It has the same shape as RSelectQuanDetailAdapter, but tv7 and tv8 take
 * business balance and repaid balance instead of amounts. The first view shows a one-based row
 * number and every other view gets a bean string as is.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 * 合约明细 adapter
 */

public class RSelectZiDetailAdapter extends AbsBaseAdapter<RSelectContractBean> {
    private Context mSubContext;

    public RSelectZiDetailAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_zi_detail);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectContractBean sData) {
        // All views are fetched before any text is set. The setText block below, not the local
        // names, decides each column; for example allnum shows the real compact balance and
        // allmoney the compact status.
        TextView rq = (TextView) sHolder.getComponentById(R.id.tv1);
        TextView id = (TextView) sHolder.getComponentById(R.id.tv2);
        TextView starttime = (TextView) sHolder.getComponentById(R.id.tv3);
        TextView endtime = (TextView) sHolder.getComponentById(R.id.tv4);
        TextView code = (TextView) sHolder.getComponentById(R.id.tv5);
        TextView name = (TextView) sHolder.getComponentById(R.id.tv6);
        TextView yes = (TextView) sHolder.getComponentById(R.id.tv7);
        TextView today = (TextView) sHolder.getComponentById(R.id.tv8);
        TextView yesmoney = (TextView) sHolder.getComponentById(R.id.tv9);
        TextView toyyesmoenly = (TextView) sHolder.getComponentById(R.id.tv10);
        TextView weidata = (TextView) sHolder.getComponentById(R.id.tv11);
        TextView toyweidata = (TextView) sHolder.getComponentById(R.id.tv12);
        TextView allnum = (TextView) sHolder.getComponentById(R.id.tv13);
        TextView allmoney = (TextView) sHolder.getComponentById(R.id.tv14);
        // The int addition runs before the concatenation, so a getCurrentPosition() of 0 yields
        // "1", not "01".
        rq.setText(getCurrentPosition() + 1 + "");
        id.setText(sData.getCompact_id());
        starttime.setText(sData.getopen_date());
        endtime.setText(sData.getRet_end_date());
        code.setText(sData.getStock_code());
        name.setText(sData.getStock_name());
        // These two balance getters are the only difference from the quan detail row, which puts
        // amounts in the same two views.
        yes.setText(sData.getBusiness_balance());
        today.setText(sData.getRepaid_balance());
        yesmoney.setText(sData.getCompact_interest());
        toyyesmoenly.setText(sData.getRepaid_interest());
        weidata.setText(sData.getpunidebts());
        toyweidata.setText(sData.getpunifee_repay());
        allnum.setText(sData.getReal_compact_balance());
        allmoney.setText(sData.getCompact_status());

    }
}
