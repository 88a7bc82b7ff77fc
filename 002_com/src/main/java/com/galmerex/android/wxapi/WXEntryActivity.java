/*
 * Callback activity for the WX open SDK: the authorizer from URSOauth parses each incoming intent
 * and calls back onResp on this activity. A SendAuth.Resp either passes its code on for a token
 * request or sends an error result through the authorizer. Any other response counts as a share
 * result and goes to ShareCallbackManager with the last share channel. The activity finishes after
 * every response, and at once in onCreate when no authorizer exists.
 */
package com.galmerex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmerex.android.biz.share.BaseShareActivity;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.util.Trace;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.netease.oauth.AuthResult;
import com.netease.oauth.URSOauth;
import com.netease.oauth.WXAuthorizer;
import com.netease.oauth.expose.AuthConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.ShareCallbackManager;

@Instrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private WXAuthorizer authorizer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TraceMachine enter and exit bracket the whole onCreate body, including the early finish
        // path.
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", (String) null);
        super.onCreate(savedInstanceState);
        // The cast assumes the WEIXIN channel yields a WXAuthorizer; onNewIntent and onResp reuse
        // this field.
        this.authorizer = (WXAuthorizer) URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.WEIXIN);
        if (this.authorizer != null) {
            this.authorizer.handleIntent(this.getIntent(), this);
            Trace.p(this.getClass(), "onCreate:%s", this.getIntent());
        } else {
            Trace.p(this.getClass(), "onCreate:Null", new Object[0]);
            this.finish();
        }
        TraceMachine.exitMethod();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Trace.p(this.getClass(), "onNewIntent:%s", intent);
        // The new callback intent is handled, not the launch intent. This assumes onCreate found
        // an authorizer; a null one would throw here.
        this.authorizer.handleIntent(intent, this);
        // The flags are compared for equality, so any extra flag on the intent skips the finish.
        if (intent.getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            this.finish();
        }

    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case 0:
                    String code = ((SendAuth.Resp) resp).code;
                    // On errCode 0, the code goes to requestWXToken, and the final login result
                    // reaches callers through the authorizer, not from here.
                    this.authorizer.requestWXToken(code);
                    Trace.p(this.getClass(), "OK:%s", code);
                    break;
                default:
                    // Every other errCode, cancels and denials alike, is wrapped as a business
                    // URSException and returned as an error AuthResult.
                    URSException exception = URSException.ofBisuness(resp.errCode, resp.errStr);
                    this.authorizer.sendResult(AuthResult.ofError(exception));
                    Trace.p(this.getClass(), "onError[%s]:%s", resp.errCode, resp.errStr);
            }
        } else {

            // A share reports 1 only for ERR_OK; user cancel, auth denied and every other code
            // report 0, with the channel taken from BaseShareActivity's last share.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ShareCallbackManager.getInstance().notifyShare(1, BaseShareActivity.getLastChannel());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                    break;
                default:
                    ShareCallbackManager.getInstance().notifyShare(0, BaseShareActivity.getLastChannel());
                    break;
            }
        }

        // Runs after both branches, so each callback intent is handled by a short-lived instance.
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are reported to ApplicationStateMonitor with this class name and method
        // signature.
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", (String) null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", (String) null, this);
    }

}
