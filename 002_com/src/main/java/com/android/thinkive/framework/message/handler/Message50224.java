/*
 * Answers message 50224 with the mobile number stored in preferences under "mobile_number". The
 * number is wrapped as a one-element JSON array holding an object with a "phone" key.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 50224：获取本地手机号码
 */
public class Message50224 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONArray data = new JSONArray();
        JSONObject o = new JSONObject();
        // If the preference is absent, the empty-string default applies, so "phone" is present but
        // empty.
        String phoneNumber = PreferencesUtil.getString(context, "mobile_number", "");
        try {
            o.put("phone", phoneNumber);
            data.put(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, data);
    }
}
