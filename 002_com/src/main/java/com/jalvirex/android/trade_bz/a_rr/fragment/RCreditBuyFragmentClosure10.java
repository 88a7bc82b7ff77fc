package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.SearchStocksAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.android.trade_bz.others.tools.StockFuzzyQueryManager;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Handles fuzzy stock-code search results, tying them to the code field that anchors the popup.
 */
class RCreditBuyFragmentClosure10 implements StockFuzzyQueryManager.IHqCallBackStock {

    final RCreditBuyFragment fragment;
    final View edStockCode;

    RCreditBuyFragmentClosure10(RCreditBuyFragment creditBuyFragment, View stockCodeView) {
        fragment = creditBuyFragment;
        edStockCode = stockCodeView;
    }

    @Override
    public void onGetStockMsg(ArrayList<CodeTableBean> dataList) {
        // The old popup is closed first so stale results never stay on screen.
        fragment.mStockFuzzyQueryManager.dismissQueryPopupWindow();
        if (dataList != null && dataList.size() > 0) {
            // A single match is taken directly and its quote data requested, with no list shown.
            if (dataList.size() == 1) {
                CodeTableBean codeTableBean = dataList.get(0);
                fragment.mService.request20000ForHqData(codeTableBean.getCode(), codeTableBean.getMarket());
            } else {
                // Several matches refill the shared adapter and reopen the popup under the code
                // field.
                SearchStocksAdapter adp = fragment.mStockFuzzyQueryManager.getSearchStocksAdapter();
                adp.setListData(dataList);
                adp.notifyDataSetChanged();
                fragment.mStockFuzzyQueryManager.showQueryPopupWindow(edStockCode);
            }
        } else {
            // A null or empty result gives an error toast, and the popup stays closed.
            ToastUtils.toast(fragment.mActivity, fragment.mActivity.getResources().getString(R.string.toast_data_error));
        }
    }
}
