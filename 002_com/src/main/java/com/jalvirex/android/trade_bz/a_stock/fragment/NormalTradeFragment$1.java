package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

/**
 * Click handler that logs off only when trade flag 65796 is set; otherwise the click does nothing.
 */
class NormalTradeFragment$1 implements View.OnClickListener {
    final NormalTradeFragment this$0;

    NormalTradeFragment$1(NormalTradeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // With the flag unset, logOff is never called from this listener.
        if (TradeFlags.check(65796)) {
            this.this$0.logOff();
        }
    }
}
