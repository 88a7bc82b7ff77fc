/*
 * Fetches records for a date range and hands the list to the owning fragment.
 * requestWaterMoneyData puts both dates into a map and passes it, with a callback, to an RR303043
 * object, then calls request(). The callback shows the error_info text as a toast on failure, or
 * forwards the list under "Request303043_result" on success.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.fragment.RSelectWaterMoneyFragment;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303043;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RSelectWaterMoneyServiceImpl extends BasicServiceImpl {
    RSelectWaterMoneyFragment mFragment;

    public RSelectWaterMoneyServiceImpl(RSelectWaterMoneyFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Both dates are stored exactly as passed. No format, order or null check happens here, and
     * unlike the detail query no compact_type entry is added.
     */
    public void requestWaterMoneyData(String beginDate,String endDate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("begin_date",beginDate);
        params.put("end_date",endDate);
        new RR303043(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                ToastUtils.toast(context,bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                ArrayList objectTickects = bundleSuccess.getParcelableArrayList("Request303043_result");
                mFragment.getWaterMoneyData(objectTickects);
            }
        }).request();
    }
}
