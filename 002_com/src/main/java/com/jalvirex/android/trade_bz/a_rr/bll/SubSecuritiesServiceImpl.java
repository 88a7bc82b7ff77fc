/*
 * Loads a list through RR303006 for an optional stock code and reports the outcome to the owning
 * fragment. On success the list always goes to getCollaterSecurityData first. After that, an empty
 * or null code leads to saveData, while a non-empty code leads to clearFocus. Failures go to
 * onRequestFailed with the error_info text.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvirex.android.trade_bz.a_rr.fragment.SubSecuritiesFragment;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303006;

import java.util.ArrayList;
import java.util.HashMap;

public class SubSecuritiesServiceImpl extends BasicServiceImpl {
    SubSecuritiesFragment mFragment;

    public SubSecuritiesServiceImpl(SubSecuritiesFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    public void requestCollaterSecurity(final String stockCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stock_code",stockCode);
        new RR303006(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                mFragment.onRequestFailed(bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                // getParcelableArrayList yields null when the key is absent. That null then
                // reaches getCollaterSecurityData and, for an empty code, saveData as well.
                ArrayList collaterSecurityData = bundleSuccess.getParcelableArrayList("Request303006_result");
                mFragment.getCollaterSecurityData(collaterSecurityData);
                // Without a stock code the full list came back, so keep it
                if (TextUtils.isEmpty(stockCode)) {
                    mFragment.saveData(collaterSecurityData);
                }else {
                    mFragment.clearFocus();
                }
            }
        }).request();
    }
}
