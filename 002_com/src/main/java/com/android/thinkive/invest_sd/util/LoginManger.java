/*
 * Singleton that logs out of trading through TkSdkAgent and then tells the caller it is done. The
 * callback is posted to the framework handler rather than called directly.
 */
package com.android.thinkive.invest_sd.util;

import android.content.Context;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.invest_sd.agent.TkSdkAgent;

/**
 * 登录状态：注销时退出交易登录，完成后回调
 */
public class LoginManger {
    private static LoginManger sInstance;
    private Context mContext;

    public interface LoginCallback {
        void onSucceed();
    }

    private LoginManger(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LoginManger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoginManger(context);
        }
        return sInstance;
    }

    public void ExitLogin(final LoginCallback callback) {
        TkSdkAgent.getInstance(mContext).logoutTrade();
        // Posting makes onSucceed run later on the handler's thread, after ExitLogin has returned;
        // it is called whatever logoutTrade did.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSucceed();
            }
        });
    }
}
