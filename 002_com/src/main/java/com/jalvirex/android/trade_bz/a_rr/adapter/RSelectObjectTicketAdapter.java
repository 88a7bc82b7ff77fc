/*
 * Shows one collateral-security bean per list row with the same four fields and view ids as
 * RSelectObjectCapitalAdapter, but uses item_r_select_object_ticket as the row layout. Stock code,
 * stock name, exchange type name and bail ratio are copied from the bean unchanged.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectCollaterSecurityBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 *标的证券 adapter
 */

public class RSelectObjectTicketAdapter extends AbsBaseAdapter<RSelectCollaterSecurityBean> {
    private Context mSubContext;

    public RSelectObjectTicketAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_object_ticket);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectCollaterSecurityBean sData) {
        TextView code = (TextView) sHolder.getComponentById(R.id.tv_collater_code);
        code.setText(sData.getStock_code());

        TextView name = (TextView) sHolder.getComponentById(R.id.tv_collater_name);
        name.setText(sData.getStock_name());

        TextView market = (TextView) sHolder.getComponentById(R.id.tv_collater_market);
        market.setText(sData.getExchange_type_name());

        // As in the capital list, the bail ratio is not parsed or formatted here; the view shows
        // the bean's string.
        TextView profit = (TextView) sHolder.getComponentById(R.id.tv_collater_profit);
        profit.setText(sData.getBail_ratio());

    }
}
