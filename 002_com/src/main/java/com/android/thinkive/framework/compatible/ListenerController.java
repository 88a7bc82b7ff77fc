/*
 * A screen gives an implementation a task scheduler and a context, then binds it to a view under a
 * message code.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.view.View;

/**
 * 界面控件的监听控制器：由界面注册到控件上，通过任务调度器发起任务
 */
public interface ListenerController {
	void setTaskScheduler(TaskScheduler taskScheduler);

	void register(int messageWhat, View view);

	void setContext(Context context);
}
