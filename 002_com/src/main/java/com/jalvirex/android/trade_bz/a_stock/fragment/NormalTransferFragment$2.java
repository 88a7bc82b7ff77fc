package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Close broadcast: finishes the host activity; getActivity must not be null when it arrives.
 */
class NormalTransferFragment$2 extends BroadcastReceiver {
    final NormalTransferFragment this$0;

    NormalTransferFragment$2(NormalTransferFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.this$0.getActivity().finish();
    }
}
