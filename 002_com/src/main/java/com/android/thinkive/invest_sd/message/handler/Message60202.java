/*
 * Sends TKLoginStateLogout on action com.trade.login.state for any flag other than "0". It uses
 * the same action and extra key as the login broadcast and always returns code 1.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登出activity
 */
public class Message60202 implements IMessageHandler {
    private Context mContext;
    private String logInFlag;
    public Message60202(){

    }
    @Override
    public String handlerMessage(Context context, AppMessage message){
        mContext=context;
        JSONObject content = message.getContent();
        // When data is absent or empty, the flag is not read. logInFlag then stays null on a first
        // call, so the logout broadcast is sent; on later calls, the previous message's flag
        // decides.
        try {
            JSONArray array = content.getJSONArray("data");
            array.getJSONObject(0);
            logInFlag = content.optString("flag");
        } catch (JSONException e) {
        }
        if(!"0".equals(logInFlag)){
            Intent i = new Intent();
            i.setAction("com.trade.login.state");
            Bundle bundLogIn = new Bundle();
            // A String is Serializable, so a receiver calling Bundle.getString on this key still
            // gets the state value.
            bundLogIn.putSerializable("trade_login_state", "TKLoginStateLogout");
            i.putExtras(bundLogIn);
            mContext.sendBroadcast(i);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
