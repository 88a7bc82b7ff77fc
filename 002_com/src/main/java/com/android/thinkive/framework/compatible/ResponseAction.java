/*
 * Base class for result handlers. onAction, which MessageAction calls on the Handler thread, maps
 * the action code to one of four abstract callbacks that subclasses implement.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * 任务结果的回调，按MessageAction的动作码分派
 */
public abstract class ResponseAction {

    /**
     * Package-private, so only code in this package, such as MessageAction, can dispatch to it.
     */
    void onAction(Context context, int action, Bundle bundle) {
        switch (action) {
            case MessageAction.ACTION_OK:
                onOK(context, bundle);
                break;
            case MessageAction.ACTION_SERVER_ERROR:
                onServerError(context, bundle);
                break;
            case MessageAction.ACTION_NET_ERROR:
                onNetError(context, bundle);
                break;
            // Every code outside 1 to 3 lands here, including ACTION_INTERNAL_ERROR (4) and any
            // unknown value.
            default:
                onInternalError(context, bundle);
                break;
        }
    }

    protected abstract void onOK(Context context, Bundle bundle);

    protected abstract void onServerError(Context context, Bundle bundle);

    protected abstract void onNetError(Context context, Bundle bundle);

    protected abstract void onInternalError(Context context, Bundle bundle);
}
