/*
 * Handles a login-related framework message by reading moduleName and the loginType, to_page and
 * timeout_flag params from its content. It acts only when moduleName is "login". If no mobile
 * number is stored in preferences, it saves the login type and target page in MemoryStorage and
 * sends a new message 50101 whose moduleName is "activate". Otherwise it starts TradeLoginActivity
 * with the params as extras. Exceptions in either branch are swallowed, and the result returned is
 * built with code 1 whichever branch runs.
 */
package com.jalvirex.android.trade_bz.others.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;

import org.json.JSONObject;

/**
 * 打开登陆窗口
 */
public class Message50101 implements IMessageHandler {
    /**
     * Overwritten on each call, so it only ever holds the context of the latest message.
     */
    private Context mContext;
    private String moduleName; // 模块名称

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        mContext = context;
        JSONObject jsonObject = appMessage.getContent();
        moduleName = jsonObject.optString("moduleName");

        // A missing or non-object "params" entry is treated as an empty params object.
        JSONObject jsonParams = jsonObject.optJSONObject("params");
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        // optString yields an empty string for absent keys, so a message without params still
        // reaches the branches below with empty values.
        String login_type = jsonParams.optString("loginType");
        String to_page = jsonParams.optString("to_page");
        String timeOutFlag = jsonParams.optString("timeout_flag");
        // 如果是点login模块跳到页面
        if ("login".equals(moduleName)) {

            //如果没有激活
            String mobileNumber = PreferencesUtil.getString(mContext, "mobile_number");

            // An absent or empty stored mobile number routes to activation instead of the login
            // screen.
            if (TextUtils.isEmpty(mobileNumber)) {

                try {
                    MemoryStorage storage = new MemoryStorage();
                    storage.saveData("newstock_login_type", login_type);
                    storage.saveData("newstock_to_page", to_page);
                    JSONObject jsonContent = new JSONObject();
                    jsonContent.put("moduleName", "activate");
                    // Stays -1 unless loginType is exactly "0" or "1"; for example, "1" gives
                    // 900002, while "2" or an empty string keeps -1.
                    int clickIdBeforeLogin = -1;

                    if ("0".equals(login_type)) {
                        clickIdBeforeLogin = 900001;
                    }
                    if ("1".equals(login_type)) {
                        clickIdBeforeLogin = 900002;
                    }
                    jsonContent.put("clickIdBeforeLogin", clickIdBeforeLogin);
                    jsonContent.put("login_type", login_type);
                    // Reuses id 50101 with moduleName "activate", so this handler's own "login"
                    // branch does not run again for it.
                    AppMessage appmessage = new AppMessage(50101, jsonContent);
                    MessageManager.getInstance(mContext).sendMessage(appmessage);
                } catch (Exception e) {

                }

            } else {

                try {
                    Intent intent = new Intent(mContext, TradeLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("login_type", login_type);
                    // The page is passed under the key "toh5page", not "to_page".
                    bundle.putString("toh5page", to_page);
                    bundle.putString("newstock_time_outflag_key", timeOutFlag);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }

            }

        }

        // Code 1 is returned even when moduleName is not "login" and nothing was done.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

}
