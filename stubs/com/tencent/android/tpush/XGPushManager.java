// Stand-in for the XG (Xinge) push SDK: there is no push server to register with here,
// so a registration fails as the SDK's does without a network (-502).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, -502, "push server unreachable");
        }
    }

    public static void unregisterPush(Context context) {
    }
}
