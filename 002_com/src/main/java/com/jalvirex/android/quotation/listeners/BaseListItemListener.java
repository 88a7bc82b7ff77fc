/*
 * Abstract base for list listeners: it keeps the framework adapter's task scheduler and adds a
 * callback that subclasses implement to handle a tap on a list module at a given position.
 */
package com.jalvirex.android.quotation.listeners;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;

public abstract class BaseListItemListener extends ListenerControllerAdapter{

	@Override
	public TaskScheduler getTaskScheduler() {
		return super.getTaskScheduler();
	}
	
	/**
	 * 列表类型模块单击事件处理
	 */
	public abstract void onListItemEvent(int position, ListModule module);
}
