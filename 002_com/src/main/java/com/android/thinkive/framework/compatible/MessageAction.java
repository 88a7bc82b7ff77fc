/*
 * Holds a Handler and a serial number, and posts task results to that Handler's thread. A result
 * goes either as an action code to ResponseAction.onAction or as a response code to a
 * MessageCallBack. Both paths read the context from ThinkiveInitializer when the posted runnable
 * runs, not when the result is sent.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * 任务的结果通道：把结果按动作码交给ResponseAction在Handler线程处理
 */
public class MessageAction {
    /** 动作码：成功 */
    public static final int ACTION_OK = 1;
    /** 动作码：服务器返回错误 */
    public static final int ACTION_SERVER_ERROR = 2;
    /** 动作码：网络错误 */
    public static final int ACTION_NET_ERROR = 3;
    /** 动作码：内部错误 */
    public static final int ACTION_INTERNAL_ERROR = 4;

    private Handler mHandler;
    private int mSerialNo;

    public MessageAction(Handler handler, int serialNo) {
        mHandler = handler;
        mSerialNo = serialNo;
    }

    public int getSerialNo() {
        return mSerialNo;
    }

    public void transferAction(final int action, final Bundle data, final ResponseAction responseAction) {
        // A null ResponseAction drops the result without posting anything.
        if (responseAction == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Codes other than the three named ones end up in ResponseAction's
                // onInternalError.
                responseAction.onAction(ThinkiveInitializer.getInstance().getContext(), action, data);
            }
        });
    }

    /** 结果按结果码交给MessageCallBack，在Handler线程处理 */
    public void transferAction(final int responseCode, final Bundle data, final CallBack.MessageCallBack callBack) {
        // The callback runs later on the Handler's thread, not on the thread that sends the
        // result.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.handler(ThinkiveInitializer.getInstance().getContext(), responseCode, data);
            }
        });
    }
}
