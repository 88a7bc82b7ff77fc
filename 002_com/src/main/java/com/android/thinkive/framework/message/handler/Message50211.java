/*
 * Hides the soft keyboard for message 50211 by posting the dismiss call to the framework's shared
 * Handler. It returns a code 1 result at once, without waiting for the dismissal to run.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.os.Handler;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 处理50211 隐藏键盘
 */
public class Message50211 implements IMessageHandler {
    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        final KeyboardManager keyboardManager = KeyboardManager.getInstance();
        // If no KeyboardManager instance exists, nothing is posted, but the same code 1 result is
        // still returned.
        if (keyboardManager != null) {
            // 在主线程中隐藏键盘
            Handler mHandler = ThinkiveInitializer.getInstance().getHandler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    keyboardManager.dismiss();
                }
            });
        }

        // This return can happen before the posted Runnable has run.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
