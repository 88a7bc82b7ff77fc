/*
 * Copies the copyText field of a message to the system clipboard, shows a short toast and returns
 * code 1, or returns code 0 with a message when the text is missing or empty.
 */
package com.jalvirex.android.message.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;

public class Message60016 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {

        String retData;
        JSONObject jsonContent = message.getContent();
        String copyText = jsonContent.optString("copyText");
        // A missing key gives an empty string from optString, so it is rejected here too and the
        // clipboard is left unchanged.
        if (TextUtils.isEmpty(copyText)) {
            retData = MessageManager.getInstance(context).buildMessageReturn(0, "复制的文本内容为空", null);
        } else {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(copyText);
            Toast.makeText(context, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
            retData = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }

        return retData;
    }

}
