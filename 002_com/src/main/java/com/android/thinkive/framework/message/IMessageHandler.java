/*
 * Contract for the handler of one message id; it returns the JSON reply for the caller.
 */
package com.android.thinkive.framework.message;

import android.content.Context;

/**
 * 一个消息号的处理器，返回给调用方（网页）的json结果
 */
public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage appMessage);
}
