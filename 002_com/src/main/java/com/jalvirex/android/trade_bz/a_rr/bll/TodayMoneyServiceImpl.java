/*
 * Fetches a list through Request301516 and hands it to the owning fragment's onGetTodayMoneyWater,
 * showing error_info as a toast on failure. Unlike the other services here, it does not extend
 * BasicServiceImpl, so it has no onResume or onStop overrides.
 */
package com.jalvirex.android.trade_bz.a_rr.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_rr.fragment.TodayMoneyFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301516;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TodayMoneyServiceImpl {
    /**
     * The success callback dereferences this field, so constructing the service with a null
     * fragment would throw there.
     */
    TodayMoneyFragment mFragment = null;

    public TodayMoneyServiceImpl(TodayMoneyFragment fragment) {
        this.mFragment = fragment;
    }

    public void requestHistoryMoney() {
        // The map is left empty, so no parameters are sent from this class.
        HashMap<String, String> params = new HashMap<>();
        new Request301516(params, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundleError) {
                ToastUtils.toast(context,bundleError.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundleSuccess) {
                ArrayList moneyWaterVos = bundleSuccess.getParcelableArrayList("Request301516_result");
                mFragment.onGetTodayMoneyWater(moneyWaterVos);
            }
        }).request();
    }
}
