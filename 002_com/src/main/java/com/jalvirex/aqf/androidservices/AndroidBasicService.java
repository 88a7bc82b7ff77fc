/*
 * Base Service that runs at most one repeating TimerTask per subclass on a single Timer thread. It
 * also hands work to the framework's shared task scheduler. Binding is not supported, since onBind
 * returns null. Subclasses call startTimer in onCreate and stopTimer in onDestroy.
 */
package com.jalvirex.aqf.androidservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.TaskScheduler;

import java.util.Timer;
import java.util.TimerTask;

public class AndroidBasicService extends Service
{
	/** 定时器 刷新服务 */
	private Timer mTimer = new Timer();
	private TimerTask mTimerTask;

	/**
	 * 启动定时器任务
	 * @param task 定时任务
	 * @param delay 延迟
	 * @param period 间隔
	 */
	protected void startTimer(TimerTask task, long delay, long period)
	{
		// Cancels any earlier task first, so a second startTimer call replaces the running task
		// instead of adding to it.
		stopTimer();
		try
		{
			mTimerTask = task;
			// Timer.schedule throws IllegalStateException if the same TimerTask instance was
			// already scheduled or cancelled. That exception is caught and printed here, so
			// reusing a task object silently schedules nothing.
			mTimer.schedule(mTimerTask, delay, period);
			Log.i("DEBUG", getClass().getSimpleName() + "服务开启");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 关闭定时器任务
	 */
	protected void stopTimer()
	{
		try
		{
			if(mTimerTask != null)
			{
				// Only the task is cancelled; the Timer and its thread stay alive.
				mTimerTask.cancel();
			}
			Log.i("DEBUG", getClass().getSimpleName() + "服务关闭");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	private TaskScheduler getTaskScheduler()
	{
		return ThinkiveInitializer.getInstance().getScheduler();
	}
	
	/**
	 * Fetches the scheduler from the ThinkiveInitializer singleton on every call and passes the
	 * callback straight to it.
	 */
	public void startTask(CallBack.SchedulerCallBack callBack)
	{
		getTaskScheduler().start(callBack);
	}

}
