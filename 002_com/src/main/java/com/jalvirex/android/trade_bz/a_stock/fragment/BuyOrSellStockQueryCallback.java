/*
 * Receives fuzzy-search results for a typed stock code and acts on how many came back. The query
 * popup is dismissed first. One match is written into the code field as code(name), the field
 * loses focus and quote data is requested. Several matches are loaded into the search adapter and
 * the popup is shown at the stored view; null or empty results toast a data error.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.SearchStocksAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.others.tools.StockFuzzyQueryManager;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;

class BuyOrSellStockQueryCallback implements StockFuzzyQueryManager.IHqCallBackStock {
    final BuyOrSellFragment fragment;
    /**
     * View the result popup is shown against when several stocks match.
     */
    final View edStockCode;

    BuyOrSellStockQueryCallback(BuyOrSellFragment buyOrSellFragment, View stockCodeView) {
        fragment = buyOrSellFragment;
        edStockCode = stockCodeView;
    }

    @Override
    public void onGetStockMsg(ArrayList<CodeTableBean> stocks) {
        fragment.mStockFuzzyQueryManager.dismissQueryPopupWindow();
        if (stocks != null && stocks.size() > 0) {

            if (stocks.size() == 1) {
                CodeTableBean stock = stocks.get(0);
                fragment.hidePreAccountView();
                fragment.mEdStockCode.setText(stock.getCode() + "(" + stock.getName() + ")");
                fragment.mEdStockCode.clearFocus();

                // Only the code and market go to request20000ForHqData; the name is used only for
                // display.
                fragment.mService.request20000ForHqData(stock.getCode(), stock.getMarket());

            } else {
                SearchStocksAdapter mAdapter = fragment.mStockFuzzyQueryManager.getSearchStocksAdapter();
                mAdapter.setListData(stocks);
                mAdapter.notifyDataSetChanged();
                fragment.mStockFuzzyQueryManager.showQueryPopupWindow(edStockCode);

            }

        } else {
            ToastUtils.toast(fragment.mActivity, fragment.mActivity.getResources().getString(R.string.toast_data_error));
        }
    }
}
