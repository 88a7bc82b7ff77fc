package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.util.Log;

import org.json.JSONException;

/**
 * Forwards a "to H5" broadcast as message 60250 carrying the target page and credit flag.
 */
class NormalTransferFragment$1 extends BroadcastReceiver {
    final NormalTransferFragment this$0;

    NormalTransferFragment$1(NormalTransferFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras come back null and are passed on as they are.
        String toh5page = intent.getStringExtra("toh5page");
        String stockCreditFlag = intent.getStringExtra("stock_credit_flag");
        try {
            this.this$0.sendMessage60250(this.this$0, toh5page, stockCreditFlag);
        } catch (JSONException e) {
            Log.e(e.getMessage());
        }
    }
}
