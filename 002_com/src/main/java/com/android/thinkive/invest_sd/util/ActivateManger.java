/*
 * Singleton that checks whether a mobile number is the activated one: the number is compared with
 * the value stored in preferences under "mobile_number", and the result is passed to the listener
 * synchronously.
 */
package com.android.thinkive.invest_sd.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.util.PreferencesUtil;

/**
 * 手机号激活：激活过的手机号保存在mobile_number
 */
public class ActivateManger {
    private static ActivateManger sInstance;
    private Context mContext;

    public interface ActivateListener {
        void activateSucess(boolean status);
    }

    private ActivateManger(Context context) {
        // The application context is kept, so the singleton never holds on to the Activity it was
        // first created from.
        mContext = context.getApplicationContext();
    }

    public static synchronized ActivateManger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActivateManger(context);
        }
        return sInstance;
    }

    /** 手机号是否是已激活的手机号 */
    public void checkActivate(String mobile, ActivateListener listener) {
        // A null or empty number gives false. Otherwise the result is true only for an exact match
        // with the stored number.
        listener.activateSucess(!TextUtils.isEmpty(mobile) && mobile.equals(PreferencesUtil.getString(mContext, "mobile_number")));
    }
}
