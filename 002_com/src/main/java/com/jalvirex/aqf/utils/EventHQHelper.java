/*
 * Reports market-quote user actions to BfdAgent away from the calling thread. A lazily created
 * singleton keeps the action id and a parameter map in static fields: get(id) clears them and
 * stores the id, putInnerParam adds pairs, and event() or visitPage() snapshots them into a
 * Message. The constructor starts a looper thread that owns the Handler receiving those messages
 * and making the BfdAgent.userAction call. Callers should finish one chain (get, putInnerParam,
 * then event or visitPage) before the next get, because get clears the shared state.
 */
package com.jalvirex.aqf.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.baifendian.mobile.BfdAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 行情数据上报
 *
 */
public class EventHQHelper {
    private static EventHQHelper mHelper;
    /**
     * Created on the background thread inside run(); until that happens event() and visitPage()
     * send nothing.
     */
    private static Handler mSubHandle;
    /**
     * Shared by every caller; set by get(String) and reset to null by clean().
     */
    private static String actionID;
    private static HashMap<String, Object> mParamMap;
    private static HashMap<String, Object> mOutParamMap;
    private static MyThread mSubThread;
    private static final int MEVENT = 1;
    private static final String MEVENT_S = "MEvent";
    private static final int MVISIT = 2;
    private static final String MVISIT_S = "MVisit";

    /**
     * Starts the reporting thread and allocates the two maps once, since every field is static.
     */
    private EventHQHelper(){
        if(mSubThread == null) {
            mSubThread = new MyThread();
            mSubThread.start();
        }

        if(mParamMap == null){
            mParamMap = new HashMap<String, Object>();
        }
        if(mOutParamMap == null){
            mOutParamMap = new HashMap<String, Object>();
        }
    }

    /**
     * Every call wipes the previous parameters and id, so each report starts from an empty map,
     * for example get("a").putInnerParam("k","v").event().
     */
    public static EventHQHelper get(String hq_action_id){
        if(mHelper == null) {
            mHelper = new EventHQHelper();
        }
        EventHQHelper.clean();
        mHelper.setIDs(hq_action_id);
        return mHelper;
    }

    /**
     * Same reset as get(String) but leaves actionID null.
     */
    private static EventHQHelper get(){
        if(mHelper == null) {
            mHelper = new EventHQHelper();
        }
        EventHQHelper.clean();
        return mHelper;
    }

    private EventHQHelper setIDs(String actionId){
        EventHQHelper.actionID = actionId;
        return mHelper;
    }
    private static void clean(){
        if(mParamMap != null) {
            mParamMap.clear();
        }
        if(mOutParamMap != null){
            mOutParamMap.clear();
        }

        actionID = null;
    }

    /**
     * Pairs with a null name or value are skipped silently; the return value allows chaining.
     */
    public EventHQHelper putInnerParam(String name, String value){
        if(mParamMap != null && name != null && value != null) {
            mParamMap.put(name, value);
        }
        return mHelper;
    }

    /**
     * 触发event点击事件
     * @return 总是返回true
     */
    public boolean event(){
        // Builds the JSON payload here, on the caller's thread, so the next get() clearing
        // mParamMap cannot change what is reported.
        if(mSubHandle != null){
            HashMap<String, Object> out = new HashMap<String, Object>();
            out.put("id", actionID);
            out.put("params", new JSONObject(mParamMap));
            mSubHandle.obtainMessage(MEVENT, new JSONObject(out)).sendToTarget();//统计事件
        }
        return true;
    }

    /**
     * 触发页面跳转事件
     * @return 总是返回true
     */
    public boolean visitPage() {
        if(mSubHandle != null){
            // A copy of the map is sent for the same reason: the caller may clear or refill the
            // shared map while the message is still queued.
            mSubHandle.obtainMessage(MVISIT, new HashMap<String, Object>(mParamMap)).sendToTarget();//统计事件
        }
        return true;
    }

    /**
     * Looper thread that turns queued MEVENT and MVISIT messages into analytics calls.
     */
    private static class MyThread extends Thread {
        public void run() {
            // A Looper must exist on this thread before a Handler can be created here.
            Looper.prepare();
            if(mSubHandle == null) {
                // The no-argument Handler binds to this thread's Looper, so handleMessage runs on
                // this thread rather than the caller's.
                mSubHandle = new Handler() {
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MEVENT: {

                                if (actionID != null || mParamMap != null) {
                                    // The payload is built by event() on the caller's thread and
                                    // carried in the message, so later callers cannot alter it.
                                    JSONObject jsonObject = (JSONObject) msg.obj;
                                    Log.v("zk", jsonObject.toString());
                                    BfdAgent.userAction(
                                            ThinkiveInitializer.getInstance().getContext(), MEVENT_S,
                                            jsonObject
                                    );
                                }
                            }
                            break;
                            case MVISIT:{
                                // visitPage() sends a copy of the parameters as the message obj.
                                if(msg.obj!=null){
                                    BfdAgent.userAction(ThinkiveInitializer.getInstance().getContext(),MVISIT_S,(HashMap<String, Object>) msg.obj);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                };
            }
            // Blocks, dispatching messages for the life of the thread.
            Looper.loop();
        }
    }
}
