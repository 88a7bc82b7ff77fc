/*
 * Loads a list for an optional stock code through RR303005 and reports the outcome to the owning
 * fragment. The success callback always hands the list to getCollaterSecurityData first. It then
 * caches the list with saveData when no code was given, or calls clearFocus when one was. Failures
 * go to the fragment's onRequestFailed with the error_info text instead of a toast, so the
 * fragment decides how to show the message.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvirex.android.trade_bz.a_rr.fragment.SubFinancingFragment;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303005;

import java.util.ArrayList;
import java.util.HashMap;

public class SubFinancingServiceImpl extends BasicServiceImpl {
    SubFinancingFragment mFragment;

    public SubFinancingServiceImpl(SubFinancingFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * stockCode is final because the anonymous callback reads it to choose between saveData and
     * clearFocus; TextUtils.isEmpty treats both null and "" as no code.
     */
    public void requestCollaterSecurity(final String stockCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stock_code",stockCode);
        new RR303005(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                mFragment.onRequestFailed(bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                ArrayList collaterSecurityData = bundleSuccess.getParcelableArrayList("Request303005_result");
                mFragment.getCollaterSecurityData(collaterSecurityData);
                // Without a stock code the full list came back, so keep it
                if(TextUtils.isEmpty(stockCode)){
                    mFragment.saveData(collaterSecurityData);
                }else {
                    mFragment.clearFocus();
                }
            }
        }).request();
    }
}
