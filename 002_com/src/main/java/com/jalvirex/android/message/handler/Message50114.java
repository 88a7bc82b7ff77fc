/*
 * Handles a framework message that closes the hosting screen when its content names the module
 * "open". It replies with code 1 after closing and code 0 for any other value.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.ui.OpenMainActivity;

import org.json.JSONObject;

/**
 * @see     <a>由外部传入进行退出公共类</a>
 *
 * @className Message50114
 */
public class Message50114 implements IMessageHandler{

    private Context mContext;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        this.mContext = context;
        // 执行业务
        String result = null;
        JSONObject params = appMessage.getContent();
        String exitType = params.optString("moduleName");
        // Only the exact value "open" closes the screen. optString returns an empty string for an
        // absent key, so a missing key gets the code 0 reply. The context must be an
        // OpenMainActivity or the cast throws.
        if("open".equals(exitType)){
            ((OpenMainActivity)mContext).finish();
            result = MessageManager.getInstance(context).buildMessageReturn(
                    1, null, null);
        }else{
            result = MessageManager.getInstance(context).buildMessageReturn(
                    0, null, null);
        }
        return result;
    }
}
