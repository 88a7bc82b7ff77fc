/*
 * When the message's flag is "0", sends a broadcast on action com.trade.login.state with
 * trade_login_state set to TKLoginStateLogin. The flag is read only after content.data[0] has been
 * fetched. The reply is always code 1.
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
 * @Description: 登录成功后发送登录状态广播
 */
public class Message60200 implements IMessageHandler {
    private Context mContext;
    private String logInFlag;
    public Message60200(){

    }
    @Override
    public String handlerMessage(Context context, AppMessage message){
        mContext=context;
        JSONObject content = message.getContent();
        // If data is missing, not an array, or empty, the JSONException skips the flag read.
        // logInFlag then keeps the value from an earlier call on this instance (null on the first
        // call). No broadcast is sent unless that earlier value was "0".
        try {
            JSONArray array = content.getJSONArray("data");
            JSONObject data = array.getJSONObject(0);
            logInFlag = content.optString("flag");//0 表示登录成功
            data.optString("fund_account");
        } catch (JSONException e) {
        }
        if("0".equals(logInFlag)){
            Intent i = new Intent();
            i.setAction("com.trade.login.state");
            Bundle bundLogIn = new Bundle();
            bundLogIn.putString("trade_login_state", "TKLoginStateLogin");
            i.putExtras(bundLogIn);
            mContext.sendBroadcast(i);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
