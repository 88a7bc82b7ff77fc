/*
 * Reuses the credit trade screen with entrust_bs "0" and routes every service call to
 * RBuyStockToStockServiceImpl. createService builds that service instead of the base one, so
 * mService stays null, and every base method that reads mService is overridden here.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.a_rr.bll.RBuyStockToStockServiceImpl;

/**
 * 买券还券界面：entrust_type 7、entrust_bs 0 的委托，买入的证券归还融券负债
 */
public class RBuyStockToStockFragment extends RCollaterBuyOrSellFragment {
    RBuyStockToStockServiceImpl mBuyStockService;

    public static RBuyStockToStockFragment newInstance(String stockCode) {
        return withArgs(new RBuyStockToStockFragment(), "0", stockCode);
    }

    @Override
    void createService() {
        mBuyStockService = new RBuyStockToStockServiceImpl(this);
    }

    @Override
    String getTradeName() {
        return "买券还券";
    }

    /**
     * The price-decimals count lives on this service, so stepPrice reads it from here.
     */
    @Override
    int getCount() {
        return mBuyStockService.mCount;
    }

    @Override
    void setCount(int count) {
        mBuyStockService.mCount = count;
    }

    @Override
    void requestHqData(String code, String market) {
        mBuyStockService.request20000ForHqData(code, market);
    }

    /**
     * Unlike the base call, this linkage request passes no entrust_bs.
     */
    @Override
    void requestLinkage(String price) {
        mBuyStockService.requestLinkageData(mCodeTableBean.getCode(), price, mCodeTableBean.getExchange_type(),
                mCodeTableBean.getMarket());
    }

    @Override
    void requestTrade() {
        mBuyStockService.requestBuyOrSell(mEntrustBs, "0", "");
    }
}
