// Stand-in for the old WeChat SDK package com.tencent.mm.sdk: hands the calls to the served open SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }
        };
    }
}
