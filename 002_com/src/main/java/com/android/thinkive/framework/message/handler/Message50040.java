/*
 * Stores the content's value under its key in a new MemoryStorage and replies with error_no 0 and
 * empty results; Message50041 reads the value back. A missing key is stored under the empty string
 * and a missing value as null.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;

/**
 * 50040：把key/value存入内存（50041取出）
 */
public class Message50040 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        new MemoryStorage().saveData(appMessage.getContent().optString("key"), appMessage.getContent().optString("value", null));
        return MessageManager.getInstance(context).buildMessageReturn(0, null, null);
    }
}
