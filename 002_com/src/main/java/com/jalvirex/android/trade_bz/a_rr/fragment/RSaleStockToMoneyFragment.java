/*
 * Sell-to-repay order screen. It keeps all request handling of RCollaterBuyOrSellFragment and
 * changes only the controller and the title.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.a_rr.controll.RSaleStockToMoneyController;

/**
 * 卖券还款界面：卖出担保品(entrust_bs 2)，所得先归还融资负债
 */
public class RSaleStockToMoneyFragment extends RCollaterBuyOrSellFragment {

    public static RSaleStockToMoneyFragment newInstance(String stockCode) {
        return withArgs(new RSaleStockToMoneyFragment(), "2", stockCode);
    }

    @Override
    void createService() {
        super.createService();
        // Assigned after super.createService(), so this controller replaces whatever the parent
        // stored in mController.
        mController = new RSaleStockToMoneyController(this);
    }

    @Override
    String getTradeName() {
        return "卖券还款";
    }
}
