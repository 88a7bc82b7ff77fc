/*
 * Stores the scheduler and context it is given and returns them to subclasses. Its register does
 * nothing, so a subclass overrides it to attach itself to the view.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.view.View;

/**
 * ListenerController的默认实现，子类在register中把自己设为控件的监听器
 */
public class ListenerControllerAdapter implements ListenerController {
	private TaskScheduler mTaskScheduler;
	private Context mContext;

	@Override
	public void setTaskScheduler(TaskScheduler taskScheduler) {
		mTaskScheduler = taskScheduler;
	}

	public TaskScheduler getTaskScheduler() {
		return mTaskScheduler;
	}

	/**
	 * TKFragmentActivity.registerListener calls this before setContext, so on a first registration
	 * getContext is still unset while register runs.
	 */
	@Override
	public void register(int messageWhat, View view) {
	}

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
