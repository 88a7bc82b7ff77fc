/*
 * Looks up the content's key in a new MemoryStorage and replies with error_no 0 and one result
 * object holding the value. A missing key is looked up as the empty string, and a value that is
 * not found is sent as an empty string, giving results [{"value":""}].
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 50041：从内存中取key对应的value
 */
public class Message50041 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        String value = new MemoryStorage().loadData(appMessage.getContent().optString("key"));
        JSONArray results = new JSONArray();
        try {
            results.put(new JSONObject().put("value", value == null ? "" : value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(0, null, results);
    }
}
