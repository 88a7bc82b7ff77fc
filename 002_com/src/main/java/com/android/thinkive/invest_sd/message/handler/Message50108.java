/*
 * Shows or hides the navigation bar view given at construction, according to the "flag" field of
 * an incoming app message, then returns success code 1 to the message framework.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.view.View;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * @Description:  显示或隐藏自定义导航条
 */
public class Message50108 implements IMessageHandler {

    private View mNavigationBar;

    public Message50108(View navigationBar) {
        this.mNavigationBar = navigationBar;
    }

    @Override
    public String handlerMessage(Context context, AppMessage message) {

        // Only "1" (visible) and "0" (gone) change the bar. A missing flag, or any other value,
        // leaves the bar as it is and still returns code 1.
        String flag = message.getContent().optString("flag");
        if ("1".equals(flag)) {
            this.mNavigationBar.setVisibility(View.VISIBLE);
        } else if ("0".equals(flag)) {
            this.mNavigationBar.setVisibility(View.GONE);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
