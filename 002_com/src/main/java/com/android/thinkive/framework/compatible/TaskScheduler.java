/*
 * Runs each callback at once on the caller's thread, passing a MessageAction with the shared
 * handler and the next serial number, starting at 1.
 */
package com.android.thinkive.framework.compatible;

import android.os.Handler;

import java.util.concurrent.Future;

public class TaskScheduler {
	int sTaskSerialNo = 0 ;
	private Handler mHandler = null ;

	public TaskScheduler(Handler handler){
		mHandler = handler ;
	}

	public synchronized Future<Integer>  start(CallBack.SchedulerCallBack action){		
		action.handler(new MessageAction(mHandler,++sTaskSerialNo));
		return null ;
	}
}
