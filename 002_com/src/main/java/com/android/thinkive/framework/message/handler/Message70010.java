/*
 * Records the web view cookie for a login URL read from a message's JSON content, and lets other
 * code look it up by that URL later. The static map is shared by every instance, so the separate
 * instances created for each message all fill one cache.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.CommonUtil;
import com.android.thinkive.framework.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class Message70010 implements IMessageHandler {

    private static HashMap<String,String> sUrlCookieMap = new HashMap<String, String>();

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject contentObj = appMessage.getContent();
        final String  loginUrl = contentObj.optString("login_url");
        String  type = contentObj.optString("type");
        String  moduleName = contentObj.optString("moduleName");
        String cookie = CommonUtil.getWebviewCookies(context, loginUrl);
        Log.d("70010 msg loginUrl = " + loginUrl + " type = " + type + " moduleName = " + moduleName);
        // A later message with the same URL replaces the cookie stored earlier.
        sUrlCookieMap.put(loginUrl, cookie);
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * Returns null until a message carrying this URL has been handled.
     */
    public static String getUrlCookie(String loginUrl){
        return sUrlCookieMap.get(loginUrl);
    }
}
