/*
 * Handles a message that opens the video page. It reads string fields from the message content,
 * checks six of them in a fixed order, and on success posts a task that registers a VideoReceiver
 * and starts ApplyVideoActivity with those fields as intent extras. The call returns code 1 at
 * once, while the activity starts later when the posted task runs on the handler from
 * ThinkiveInitializer.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.mobile.account.receivers.VideoReceiver;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import org.json.JSONObject;

public class Message60005 implements IMessageHandler{

    /**
     * 启动视频页面
     * */
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        String jsonReturn;
        JSONObject jsonContent = message.getContent();
        // optString gives an empty string for a missing key, so absent fields reach the emptiness
        // checks below instead of producing null.
        final String userId = jsonContent.optString("userId");
        final String userName = jsonContent.optString("userName");
        final String orgId = jsonContent.optString("orgId");//机构号
        final String jsessionId = jsonContent.optString("jsessionId");
        final String netWorkStatus = jsonContent.optString("netWorkStatus");
        final String url = jsonContent.optString("url");
        final String userType = jsonContent.optString("userType");
        final String moduleName = jsonContent.optString("moduleName");


        // Only the first empty field is reported, in the order userId, userName, orgId,
        // jsessionId, url, moduleName; netWorkStatus and userType are never checked and may be
        // passed on empty.
        if( TextUtils.isEmpty( userId )){
            //userId不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "userId不能为空", null);

        }else if( TextUtils.isEmpty(userName)){
            //userName不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "userName不能为空", null);

        }else if( TextUtils.isEmpty(orgId)){
            //orgId不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "orgId不能为空", null);

        }else if( TextUtils.isEmpty(jsessionId)){
            //jsessionId不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "jsessionId不能为空", null);

        }else if( TextUtils.isEmpty(url)){
            //url不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "url不能为空", null);

        }else if( TextUtils.isEmpty(moduleName)){
            //moduleName不能为空
            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    0, "moduleName不能为空", null);

        }else {

            // The locals are final so this anonymous Runnable can capture them; the success result
            // below is built without waiting for this task to run.
            ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A new receiver instance is registered for the action
                    // com.jalvirex.mobile.video on every successful call, before the activity is
                    // launched.
                    VideoReceiver videoReceiver = new VideoReceiver();
                    IntentFilter intentFilter = new IntentFilter("com.jalvirex.mobile.video");
                    context.registerReceiver(videoReceiver, intentFilter);
                    Intent intent = new Intent(context, ApplyVideoActivity.class);
                    // Extra keys do not all match the JSON keys: userId becomes user_id, userName
                    // becomes user_name, orgId becomes org_id, jsessionId becomes jsessionid and
                    // userType becomes user_type, while netWorkStatus, url and moduleName keep
                    // their names.
                    intent.putExtra("user_id",userId);
                    intent.putExtra("user_name",userName);
                    intent.putExtra("org_id",orgId);
                    intent.putExtra("jsessionid",jsessionId);
                    intent.putExtra("netWorkStatus",netWorkStatus);
                    intent.putExtra("user_type",userType);
                    intent.putExtra("url",url);
                    intent.putExtra("moduleName",moduleName);
                    context.startActivity(intent);
                }
            });

            jsonReturn = MessageManager.getInstance(context).buildMessageReturn(
                    1, null, null);

        }

        return jsonReturn;
    }
}
