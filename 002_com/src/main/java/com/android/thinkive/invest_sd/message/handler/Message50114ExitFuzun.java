/*
 * Asks TKMainActivity to run exitFuzun, but only when the message content names "home" in
 * moduleName or targetModule. In every other case, and for any other context, it returns code 0.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;

public class Message50114ExitFuzun implements IMessageHandler{
    private Context mContext;

    public Message50114ExitFuzun(){}

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        mContext = context;
        String callBack;
        // optString returns an empty string for a missing key, so equals is never called on null.
        // For example, {"targetModule":"home"} passes, while {"moduleName":"trade"} returns 0.
        if(message.getContent().optString("moduleName").equals("home") ||
                message.getContent().optString("targetModule").equals("home")) {//只有移动端处于首页的时候才能退出FZ
            // Even when home is named, a context other than TKMainActivity still yields code 0.
            if(mContext instanceof TKMainActivity) {
                ((TKMainActivity) mContext).exitFuzun();
                callBack = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            } else {
                callBack = MessageManager.getInstance(context).buildMessageReturn(0, null, null);
            }
        } else {
            callBack = MessageManager.getInstance(context).buildMessageReturn(0, null, null);
        }
        return callBack;
    }
}
