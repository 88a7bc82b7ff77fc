// Stand-in for the NetEase URS oauth SDK (com.netease.oauth): WeChat authorization through the served open SDK.
// Exchanging the code for a token needs WeChat's server, which is not reachable here, so that step is
// refused with code 601.
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.netease.loginapi.expose.URSException;
import com.netease.oauth.expose.AuthConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAuthorizer extends AbstractAuthorizer<IWXAPI, AuthConfig> {
    private IWXAPI api;

    public WXAuthorizer(AuthConfig config, Handler handler) {
        super(config, handler);
        api = WXAPIFactory.createWXAPI(getContext(), getAppKey(), true);
        api.registerApp(getAppKey());
    }

    @Override
    public void authorize(Activity activity, String... permissions) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = getScope();
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            sendResult(AuthResult.ofError(URSException.ofBisuness(600, "WeChat not available")));
        }
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        return api.handleIntent(intent, eventHandler);
    }

    public void requestWXToken(String code) {
        sendResult(AuthResult.ofError(URSException.ofIO(601, "WeChat token server unreachable")));
    }

    @Override
    public IWXAPI get() {
        return api;
    }
}
