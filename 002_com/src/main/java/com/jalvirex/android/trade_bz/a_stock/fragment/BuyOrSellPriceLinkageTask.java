/*
 * Runnable that asks the service for linkage data for the current code and price. It fires only
 * when a stock is set, mMaxCanUseStock is non-empty, a price is entered and that price differs
 * from mLastEntrustPrice. mLastEntrustPrice is then updated, so later runs for an unchanged price
 * send nothing.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.TextUtils;

class BuyOrSellPriceLinkageTask implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellPriceLinkageTask(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void run() {
        String entrustCode = fragment.getEntrustCode();
        String entrustPrice = fragment.getEntrustPrice();
        if (fragment.mCodeTableBean != null && !TextUtils.isEmpty(fragment.mMaxCanUseStock) && !TextUtils.isEmpty(entrustPrice)
                && !fragment.mLastEntrustPrice.equals(entrustPrice)) {
            fragment.mService.requestLinkageData(entrustCode,
                    entrustPrice,
                    fragment.mCodeTableBean.getMarket(),
                    fragment.mCodeTableBean.getExchange_type(),
                    fragment.mBuyOrSell + "",
                    fragment.mHolderAccount.getText().toString());
            fragment.mLastEntrustPrice = entrustPrice;
        }

    }
}
