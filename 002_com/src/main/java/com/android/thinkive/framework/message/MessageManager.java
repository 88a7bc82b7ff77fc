/*
 * Routes an AppMessage to registered modules and returns the JSON string from the first module
 * that answers, where a null result means the module declined. sendMessage first asks the module
 * named by the content's moduleName, then each module in ModuleManager's registration order. If
 * none answers and the message's source module is a web module, the message is pushed to that
 * module's page and error_no 1 is returned; otherwise error_no -1 is returned. buildMessageReturn
 * produces the shared reply format used here and by the handlers.
 */
package com.android.thinkive.framework.message;

import android.content.Context;

import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发：消息指名的模块（内容的 moduleName）先答；否则依次交给注册的模块（公共模块在前），第一个给出结果的模块作答
 */
public class MessageManager {
    private static MessageManager sInstance;
    private Context mContext;

    private MessageManager(Context context) {
        mContext = context;
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context when there is one, so the singleton does not hold an
            // Activity; later getInstance calls ignore their argument.
            sInstance = new MessageManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public String sendMessage(AppMessage message) {
        // a message that names its module (content "moduleName") goes first to the module registered under that name
        IModule named = message.getContent() == null ? null
                : ModuleManager.getInstance().getModule(message.getContent().optString("moduleName"));
        // A missing moduleName gives the empty string from optString, and the lookup then usually
        // finds no module.
        if (named != null) {
            String result = named.onMessageReceive(message);
            if (result != null) {
                return result;
            }
        }
        // The named module is asked a second time here if it returned null above.
        for (IModule module : ModuleManager.getInstance().getModules()) {
            String result = module.onMessageReceive(message);
            if (result != null) {
                return result;
            }
        }
        // 发给指定模块的消息（原生的结果）：交给该模块的网页
        IModule target = message.getSourceModule() == null ? null : ModuleManager.getInstance().getModule(message.getSourceModule());
        if (target instanceof IWebModule) {
            ((IWebModule) target).sendMessageByWebModule(message);
            return buildMessageReturn(1, null, null);
        }
        // Example: an unanswered message 50105 with no web source module replies with error_no -1
        // and error_info naming 50105.
        return buildMessageReturn(-1, "消息号" + message.getMsgId() + "无处理模块", null);
    }

    /** {"error_no":..,"error_info":..,"results":[..]} */
    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        // Missing error_info and results become an empty string and an empty array, so the reply
        // always has all three keys.
        JSONObject object = new JSONObject();
        try {
            object.put("error_no", errorNo);
            object.put("error_info", errorInfo == null ? "" : errorInfo);
            object.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
