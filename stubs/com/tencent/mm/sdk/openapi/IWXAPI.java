// Stand-in for the old WeChat SDK package com.tencent.mm.sdk (the served wechat-sdk-android has only
// com.tencent.mm.opensdk): the API that registers the app with WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
