/*
 * Short-sale order screen built on RCollaterBuyOrSellFragment. It creates its own service and
 * controller, then sends the parent's hooks for quantity, quote, linkage and submit to
 * RCreditSaleServiceImpl.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.a_rr.bll.RCreditSaleServiceImpl;
import com.jalvirex.android.trade_bz.a_rr.controll.RCreditSaleViewController;

/**
 * 融券卖出界面：entrust_type 7、entrust_bs 1 的委托，最大可卖按融券额度
 */
public class RCreditSaleFragment extends RCollaterBuyOrSellFragment {
    /**
     * Holds the order quantity in its mCount field, so getCount and setCount read and write the
     * service, not the fragment. It is null until createService runs.
     */
    RCreditSaleServiceImpl mCreditSaleService;

    public static RCreditSaleFragment newInstance(String stockCode) {
        return withArgs(new RCreditSaleFragment(), "1", stockCode);
    }

    @Override
    void createService() {
        mCreditSaleService = new RCreditSaleServiceImpl(this);
        mController = new RCreditSaleViewController(this);
    }

    @Override
    String getTradeName() {
        return "融券卖出";
    }

    @Override
    int getCount() {
        return mCreditSaleService.mCount;
    }

    @Override
    void setCount(int count) {
        mCreditSaleService.mCount = count;
    }

    @Override
    void requestHqData(String code, String market) {
        mCreditSaleService.request20000ForHqData(code, market);
    }

    @Override
    void requestLinkage(String price) {
        // Sends the chosen price together with the code, exchange type and market of the current
        // mCodeTableBean.
        mCreditSaleService.requestLinkageData(mCodeTableBean.getCode(), price, mCodeTableBean.getExchange_type(),
                mCodeTableBean.getMarket());
    }

    @Override
    void requestTrade() {
        mCreditSaleService.requestBuyOrSell();
    }
}
