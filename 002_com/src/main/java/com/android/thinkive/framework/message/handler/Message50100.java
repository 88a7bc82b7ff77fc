/*
 * Answers message 50100 without reading its content, always replying error_no 1 with empty
 * error_info and results, and this stops MessageManager from asking any further module.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 50100：网页通知已加载完成
 */
public class Message50100 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
