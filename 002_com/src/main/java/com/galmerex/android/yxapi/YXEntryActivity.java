/*
 * Handles the two callbacks from the Yixin SDK entry activity. One callback turns a response code
 * into a share notification for the last share channel and then closes the activity. The other
 * records the session or timeline scene and may show a title in an alert.
 */
package com.galmerex.android.yxapi;

import com.common.util.AlertMessage;
import com.galmerex.android.biz.share.BaseShareActivity;

import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.a;
import im.yixin.sdk.api.b;
import im.yixin.sdk.api.d;
import im.yixin.sdk.api.g;
import im.yixin.sdk.api.i;

import unnamed.ShareCallbackManager;

/**
 * 易信入口界面
 *
 */
public class YXEntryActivity extends BaseYXEntryActivity {

    private String scene = "yixin_session";

    @Override
    protected d a() {
        return i.a(this, "YOUR_YIXIN_APP_ID");
    }

    @Override
    public void a(b resp) {
        switch (resp.a()) {
            case 1:
                // Only responses whose type is 1 are cast to g.b. Codes -3, -2 and -1 all notify
                // 0, code 0 notifies 1, and any other code notifies nothing.
                switch (((g.b) resp).a) {
                    case -3:
                        ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                        break;
                    case -2:
                        ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                        break;
                    case -1:
                        ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                        break;
                    case 0:
                        ShareCallbackManager.getInstance().notifyShare(1, BaseShareActivity.getLastChannel());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // This runs after every response, matched or not, so each one closes this activity.
        finish();
    }

    @Override
    public void a(a resp) {
        try {
            // A c of 0 selects the session scene and any other value selects timeline. If the cast
            // throws, the exception is swallowed and the previous scene, initially session, stays.
            scene = ((g.a) resp).c == 0 ? "yixin_session" : "yixin_timeline";
        } catch (Exception e) {
        }
        switch (resp.a()) {
            case 1:
                AlertMessage.show(this, ((g.a) resp).b.title);
                break;
            default:
                break;
        }
    }
}
