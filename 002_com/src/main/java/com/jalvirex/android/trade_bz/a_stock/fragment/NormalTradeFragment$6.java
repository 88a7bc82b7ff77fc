package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.dialog.MessageOkCancelDialog;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

/**
 * OK handler of the logout confirmation dialog.
 */
class NormalTradeFragment$6 implements MessageOkCancelDialog.IOkListener {
    final NormalTradeFragment this$0;

    NormalTradeFragment$6(NormalTradeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickOk() {
        // The server logout request is sent only with flag 65796 set, but the local logout state
        // is always cleared.
        if (TradeFlags.check(65796)) {
            this.this$0.mServices.requestLogout();
        }
        this.this$0.setLogout();
    }
}
