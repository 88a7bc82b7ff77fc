/*
 * Turns message text or string resource ids into toasts through ToastUtil, picking a type code
 * from the error flag.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ShowToast")
public class AlertMessage {

    public static void show(Context ctx, String msg, boolean error) {
        showDefault(ctx, msg, error ? 4 : 2);
    }

    public static void show(Context ctx, int rid, boolean error) {
        // The resource id is resolved through ctx before the text overload runs.
        show(ctx, ctx.getString(rid), error);
    }

    private static void showDefault(Context ctx, String msg, int type) {
        // Empty messages and messages ending in " ERR(-10)" are dropped without showing anything.
        if (StringUtil.isEmpty(msg)||msg.endsWith(" ERR(-10)"))
            return;
        ToastUtil.show(ctx, msg, type);
    }

    public static void show(Context ctx, String msg) {
        show(ctx, msg, false);
    }

    public static void show(Context ctx, int rid) {
        show(ctx, ctx.getString(rid), false);
    }

    public static void cancelAll() {
        ToastUtil.cancelAll();
    }
}
