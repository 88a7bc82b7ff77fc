package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

/**
 * Same behaviour as the first click listener: logs off only when flag 65796 is set.
 */
class NormalTradeFragment$3 implements View.OnClickListener {
    final NormalTradeFragment this$0;

    NormalTradeFragment$3(NormalTradeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        if (TradeFlags.check(65796)) {
            this.this$0.logOff();
        }
    }
}
