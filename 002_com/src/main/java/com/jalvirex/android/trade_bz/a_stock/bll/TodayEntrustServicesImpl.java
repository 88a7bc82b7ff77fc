/*
 * Requests today's orders through Request301505 and passes the whole list to
 * BottomTodayEntrustFragment; a failure only shows the server's error_info.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.fragment.BottomTodayEntrustFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301505;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当日委托查询
 */
public class TodayEntrustServicesImpl {
    private BottomTodayEntrustFragment mFragment;

    public TodayEntrustServicesImpl(BottomTodayEntrustFragment fragment) {
        mFragment = fragment;
    }

    public void requestTodayEntrust() {
        new Request301505(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ArrayList<RevocationBean> list = bundle.getParcelableArrayList(Request301505.BUNDLE_KEY);
                // The cancel screen uses the same request but filters by state; no state filter is
                // applied here, so every order of the day reaches the fragment.
                mFragment.onGetTodayEntrust(list);
            }
        }).request();
    }
}
