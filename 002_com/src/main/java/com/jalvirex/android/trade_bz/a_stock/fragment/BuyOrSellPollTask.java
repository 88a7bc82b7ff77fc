/*
 * Self-rescheduling poll on the fragment's handler. Each run refreshes the holdings list unless
 * TradeUtils.isFastClick says a call came too soon. It requests quote depth for the current stock
 * when one is set, then posts itself again after two seconds. The chain only ends if it is removed
 * from the handler.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.utils.TradeUtils;

class BuyOrSellPollTask implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellPollTask(BuyOrSellFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        if (!TradeUtils.isFastClick()) {
            fragment.mService.getHoldList();
        }

        if (fragment.mCodeTableBean != null) {
            fragment.mService.requestStockWuDangPan(fragment.mCodeTableBean.getCode(),
                    fragment.mCodeTableBean.getMarket(),
                    fragment.mCodeTableBean.getExchange_type(), false);
        }

        // refresh again every two seconds
        fragment.handler.postDelayed(this, 2 * 1000);

    }
}
