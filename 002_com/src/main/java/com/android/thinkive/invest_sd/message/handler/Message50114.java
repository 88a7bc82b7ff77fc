/*
 * Handles a close-container message by branching on the kind of context passed in. A
 * WebViewActivity is finished directly. A TKMainActivity instead gets a new 50114 message with
 * targetModule "home", sent through MessageManager. Any other context gets return code 0.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.android.thinkive.invest_sd.activities.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:  关闭容器
 */
public class Message50114 implements IMessageHandler {

    private Context mContext;

    public Message50114(){}

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        // The context is kept in a field, so this instance holds a reference to the last calling
        // context.
        mContext = context;
        String callBack;
        if(mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).finish();
            callBack = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        } else if(mContext instanceof TKMainActivity) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("targetModule","home");
                // The new message reuses number 50114 and carries targetModule "home". A
                // JSONException from put is ignored, and code 1 is still returned.
                MessageManager.getInstance(mContext).sendMessage(new AppMessage(50114, obj));
            } catch (JSONException e) {
            }
            callBack = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        } else {
            callBack = MessageManager.getInstance(context).buildMessageReturn(0, null, null);
        }
        return callBack;
    }
}
