/*
 * Declares callback contracts: a varargs result handler, plus nested handlers for
 * context-and-bundle messages and for scheduler MessageAction delivery.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * 回调接口。只有以上两种需求的情况下，不要定义其它的接口。
 * 
 */
public interface CallBack {
	public void handler(Object... result);
	
	public static interface MessageCallBack {
		public void handler(Context context ,int messageWhat, Bundle data);
	}
	
	public static interface SchedulerCallBack {
		public void handler(MessageAction messageAction);
	}
}
