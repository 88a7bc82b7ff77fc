package com.jalvirex.android.trade_bz.a_rr.fragment;

/**
 * Self-rescheduling quote poller; it keeps reposting itself on the fragment's handler until
 * something removes it from that handler.
 */
class RCreditBuyFragmentClosure implements Runnable {

    final RCreditBuyFragment fragment;

    RCreditBuyFragmentClosure(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    // Refreshes the quote of the selected stock every 2 seconds
    @Override
    public void run() {
        if (fragment.mCodeTableBean != null) {
            fragment.mService.requestStockWuDangPan(fragment.mCodeTableBean.getCode(), fragment.mCodeTableBean.getMarket(), fragment.mCodeTableBean.getExchange_type(), false);
        }
        // Reposted even when no stock is selected, so polling resumes as soon as one is chosen.
        fragment.handler.postDelayed(this, 2000L);
    }
}
