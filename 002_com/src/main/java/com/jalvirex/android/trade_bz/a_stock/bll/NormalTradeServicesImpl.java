/*
 * Sends the logout request with no parameters. A failure shows the server's error_info as a toast;
 * success does nothing in this class, so any screen change after logout has to happen elsewhere.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request300102;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.HashMap;

/**
 * 普通交易首页的请求：退出登录
 */
public class NormalTradeServicesImpl {

    public void requestLogout() {
        new Request300102(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
            }
        }).request();
    }
}
