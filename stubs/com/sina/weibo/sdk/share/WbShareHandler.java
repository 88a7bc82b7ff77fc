// Stand-in for the Weibo SDK (com.sina.weibo.sdk): there is no Weibo client to take a share here,
// so a share that was asked for is reported as failed when the result intent comes.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean pending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = true;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pending) {
            pending = false;
            callback.onWbShareFail();
        }
    }
}
