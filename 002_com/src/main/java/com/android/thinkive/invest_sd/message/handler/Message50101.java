/*
 * Handles message 50101 by asking the main screen to change its page. The request is sent as
 * SET_CURRENT_ITEM to the Handler passed to the constructor, and a success reply is returned
 * straight away.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.os.Handler;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;

/**
 * 50101：切换到交易页
 */
public class Message50101 implements IMessageHandler {
    private Handler mHandler;
    private TKMainActivity.FragmentAdapter mAdapter;

    public Message50101(Handler handler, TKMainActivity.FragmentAdapter adapter) {
        mHandler = handler;
        mAdapter = adapter;
    }

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // Only the message code is sent, with no page argument; the receiving Handler decides
        // which page to show, on that Handler's own thread.
        mHandler.sendEmptyMessage(TKMainActivity.SET_CURRENT_ITEM);
        // Code 1 with null data; the reply is built before the page has actually changed.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
