/*
 * Opens the system contact picker from the main activity and returns success at once, before the
 * user has picked anything.
 */
package com.android.thinkive.invest_sd.message.handler;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.invest_sd.activities.TKMainActivity;

/**
 * 跳转到系统联系列表
 */
public class Message50222 implements IMessageHandler {
    private TKMainActivity mActivity;

    public Message50222() {

    }

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        mActivity=(TKMainActivity)context;
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // The activity's onActivityResult sees the picked contact under request code 0x1000. The
        // contact itself is never returned through this message's reply.
        mActivity.startActivityForResult(intent, 0x1000);
        return MessageManager.getInstance(mActivity).buildMessageReturn(1, null, null);

    }
}
