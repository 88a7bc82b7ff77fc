/*
 * Handler for message 60300 that always answers null and so gives no reply from this module.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;

/**
 * 60300：应用中没有页面或代码说明这个功能号，主页模块不作答（null），由其他模块处理
 */
public class Message60300 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        return null;
    }
}
