/*
 * Routes one received push message to its handler: the head's message type picks a MsgWorker class
 * by name through reflection, and that worker gets the context and body buffer. The scheduler
 * callback ignores its argument and does the same as process(); unknown types are only logged and
 * skipped.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;

/**
 *
 * Filename:     WorkProxy.java
 * Description:  class proxy
 */
public class WorkProxy implements CallBack.SchedulerCallBack
{
    protected BusinessPackHead mHead;

    protected ByteBuffer mBodyBuffer;

    protected Context mContext;

    public WorkProxy(Context context,BusinessPackHead businessPackHead,ByteBuffer bodyBuffer)
    {
        mContext = context;
        mHead = businessPackHead;
        mBodyBuffer = bodyBuffer;
    }

    private BaseWorker getWorker(int type)
    {
        // The type is zero-padded to five digits, so 10004 gives MsgWorker10004, while 5 gives
        // MsgWorker00005, which matches no shown class and ends in null.
        String className = "com.jalvirex.android.quotation_push.workers.MsgWorker"+ new DecimalFormat("00000").format(type);
        try
        {
            // A new instance is made on every call; the class needs an accessible no-arg
            // constructor and must implement BaseWorker, or the uncaught cast throws.
            return (BaseWorker)Class.forName(className).newInstance();
        } catch(ClassNotFoundException e)
        {
            Log.d("未找到类MsgWorker"+type);
        } catch(InstantiationException e)
        {
            Log.d("初始化类MsgWorker"+type+"异常");
        } catch(IllegalAccessException e)
        {
            Log.d("非法访问类MsgWorker"+type);
        }
        return null;
    }

    @Override
    public void handler(MessageAction ma)
    {
        BaseWorker worker = getWorker(mHead.getMsgType());
        if(worker!=null)
        {
            worker.process(mContext,mBodyBuffer);
        }
    }

    public void process()
    {
        BaseWorker worker = getWorker(mHead.getMsgType());
        if(worker!=null)
        {
            worker.process(mContext,mBodyBuffer);
        }
    }
}
