/*
 * Requests the held stock list and shows it in a MyHoldStockFragment. requestMyHoldStock builds a
 * Request301503 with an empty parameter map and a callback, then starts it. Success passes the
 * list under the Request301503_result key to the fragment's showStoreData, and failure toasts the
 * bundle's error_info text.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.fragment.MyHoldStockFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301503;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的持仓股票的请求，数据处理
 */
public class MyHoldStockServiceImpl {
    /**
     * Set by the constructor; the success callback hands the result list to it.
     */
    MyHoldStockFragment mFragment = null;

    public MyHoldStockServiceImpl(MyHoldStockFragment myHoldStockFragment) {
        this.mFragment = myHoldStockFragment;
    }
    public void requestMyHoldStock(){
        // The map stays empty, so this class adds no parameters to the request.
        HashMap<String, String> map = new HashMap<>();
        Request301503 request = new Request301503(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                String message = bundle.getString("error_info");
                ToastUtils.toast(context,message);
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ArrayList list = bundle.getParcelableArrayList("Request301503_result");
                mFragment.showStoreData(list);
            }
        });
        request.request();
    }
}
