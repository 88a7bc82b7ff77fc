/*
 * Fetches money flow records for a date range and passes them to a HistoryMoneyFragment.
 * requestHistoryMoney fills a parameter map with both dates, builds a Request301520 with a
 * callback and starts it. Success forwards the result list to the fragment, and failure toasts the
 * error text.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryMoneyFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301520;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史资金流水的业务逻辑处理
 */
public class HistoryMoneyServiceImpl {
    /**
     * Set by the constructor and read inside the success callback, which uses it to deliver
     * results.
     */
    HistoryMoneyFragment mToadyMoneyFragment = null;

    public HistoryMoneyServiceImpl(HistoryMoneyFragment toadyMoneyFragment) {
        this.mToadyMoneyFragment = toadyMoneyFragment;
    }

    public void requestHistoryMoney(String begin,String end){
        HashMap<String, String> map = new HashMap<>();
        // Both dates go into the map unchanged; no format or order check happens here.
        map.put("begin_date",begin);
        map.put("end_date",end);
        Request301520 request  = new Request301520(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                String message = bundle.getString("error_info");
                ToastUtils.toast( context,message);
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ArrayList list = bundle.getParcelableArrayList("Request301520");
                mToadyMoneyFragment.onGetTodayMoneyWater(list);
            }
        });
        request.request();
    }
}
