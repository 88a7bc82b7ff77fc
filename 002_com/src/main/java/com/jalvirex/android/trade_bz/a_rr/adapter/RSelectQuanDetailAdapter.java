/*
 * Fills a contract-detail row from RSelectContractBean into the fourteen text views tv1 to tv14 of
 * item_r_select_quan_detail. It looks up every view first and then sets them in order. The first
 * view holds a one-based row number and the others take bean strings unchanged. tv7 and tv8 show
 * business amount and repaid amount, where RSelectZiDetailAdapter shows balances.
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

public class RSelectQuanDetailAdapter extends AbsBaseAdapter<RSelectContractBean> {
    private Context mSubContext;

    public RSelectQuanDetailAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_quan_detail);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectContractBean sData) {
        // The local names don't describe the columns; the setText block below decides what each
        // view shows, for example tv14 (allmoney) gets the compact status.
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
        // The int addition runs before the concatenation with "", so a getCurrentPosition() of 0
        // shows "1" and 9 shows "10", not "01" or "91".
        rq.setText(getCurrentPosition() + 1 + "");
        id.setText(sData.getCompact_id());
        starttime.setText(sData.getopen_date());
        endtime.setText(sData.getRet_end_date());
        code.setText(sData.getStock_code());
        name.setText(sData.getStock_name());
        // Business amount and repaid amount are the two columns that set this row apart from the
        // zi detail row.
        yes.setText(sData.getbusiness_amount());
        today.setText(sData.getRepaid_amount());
        yesmoney.setText(sData.getCompact_interest());
        toyyesmoenly.setText(sData.getRepaid_interest());
        weidata.setText(sData.getpunidebts());
        toyweidata.setText(sData.getpunifee_repay());
        allnum.setText(sData.getReal_compact_balance());
        allmoney.setText(sData.getCompact_status());

    }
}
