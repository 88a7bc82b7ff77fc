/*
 * Looks up entries for one stock code and hands the result list to the owning fragment.
 * requestObjectTicket builds a one-entry parameter map and passes it, with a callback, to an
 * RR303006 object, then calls request(). The callback either shows the returned error_info text as
 * a toast or forwards the list stored under the request's result key.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.fragment.RSelectObjectTicketFragment;
import com.jalvirex.android.trade_bz.a_stock.bll.BasicServiceImpl;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.RR303006;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RSelectObjectTicketServiceImpl extends BasicServiceImpl {
    /**
     * Fragment that receives the list; it is set once in the constructor and read only in the
     * success callback.
     */
    RSelectObjectTicketFragment mFragment;

    public RSelectObjectTicketServiceImpl(RSelectObjectTicketFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * stockCode is put into the map as given, with no check here for a null or empty value.
     */
    public void requestObjectTicket(String stockCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("stock_code",stockCode);
        new RR303006(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                ToastUtils.toast(context,bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                // If the bundle has no list under this key, getParcelableArrayList returns null
                // and that null is passed to the fragment.
                ArrayList objectTickects = bundleSuccess.getParcelableArrayList("Request303006_result");
                mFragment.getObjectTicketData(objectTickects);
            }
        }).request();
    }
}
