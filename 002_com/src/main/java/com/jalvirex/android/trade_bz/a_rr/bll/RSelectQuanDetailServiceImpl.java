/*
 * Fetches records between two dates and passes them to the owning fragment's
 * showDeliveryOrderData. requestQuanDetail fills a three-entry map and hands it, with a callback,
 * to an RR303035 object, then calls request(). On success the callback forwards the list under the
 * request's result key. The fragment reference set in the constructor is the only state the class
 * keeps.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.fragment.RSelectQuanDetailFragment;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303035;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RSelectQuanDetailServiceImpl extends BasicServiceImpl {
    RSelectQuanDetailFragment mFragment;

    public RSelectQuanDetailServiceImpl(RSelectQuanDetailFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    public void requestQuanDetail(String beginDate,String endDate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("begin_date",beginDate);
        params.put("end_date",endDate);
        // compact_type is fixed at "1" for every call, so callers can only vary the two dates.
        params.put("compact_type","1");
        new RR303035(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                // On failure the user only sees a toast with error_info and showDeliveryOrderData
                // is not called.
                ToastUtils.toast(context,bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                // If the bundle holds no list under "Request303035_result", null reaches
                // showDeliveryOrderData.
                ArrayList objectTickects = bundleSuccess.getParcelableArrayList("Request303035_result");
                mFragment.showDeliveryOrderData(objectTickects);
            }
        }).request();
    }
}
