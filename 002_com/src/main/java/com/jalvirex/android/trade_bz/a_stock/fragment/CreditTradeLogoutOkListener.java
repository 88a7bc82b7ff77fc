/*
 * OK handler of a MessageOkCancelDialog that sends a server logout request only when
 * TradeFlags.check(131588) passes, then resets the fragment's logged-out state.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.dialog.MessageOkCancelDialog;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

class CreditTradeLogoutOkListener implements MessageOkCancelDialog.IOkListener {
    final CreditTradeFragment fragment;

    CreditTradeLogoutOkListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickOk() {
        if (TradeFlags.check(131588)) {
            fragment.mServices.requestLogout();
        }
        // Runs whether or not the request was sent, so local state is cleared even when the check
        // fails.
        fragment.setLogout();
    }
}
