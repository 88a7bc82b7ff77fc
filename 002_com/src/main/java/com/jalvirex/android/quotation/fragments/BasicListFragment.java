/*
 * Abstract base for list fragments that caches the hosting activity and the ListFragment singleton
 * on attach. Visibility changes drive lazyLoad and the pause/resume hooks, and isPrepared gates
 * those hooks. registerListener wires a list-item listener to the framework scheduler, an event
 * and a module, and the cached activity.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.listeners.BaseListItemListener;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;

/**
 * 列表基类，维护几个关键成员变量
 */

public abstract class BasicListFragment extends TKFragment implements IBasicFragment{
	/**
	 * 持有的ListFragment动态引用对象
	 */
	protected ListFragment mListFragment;
	/**
	 * 持有的Activity容器
	 */
	protected TKFragmentActivity mActivity = null;
	/**
	 * Both flags start true, so onVisible and onInvisible fire the resume/pause hooks until a
	 * subclass clears isPrepared.
	 */
	protected boolean isVisible = true;
	protected boolean isPrepared = true;
	@Override
	@Deprecated
	protected void findViews(){
	}
	
	abstract protected void initModule();
	
	protected abstract void findViews(View rootView);
	
	/**
	 * 获取唯一标识
	 * @return
	 */
	public abstract String getName();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a TKFragmentActivity, or the cast throws.
		mActivity = (TKFragmentActivity) activity;
		mListFragment = ListFragment.getInstance();//此时ListFragment实例已生成
	};
	
	public void onInvisible() {
		if(isPrepared){
			onFragmentPause();
		}
	}
	
	public void onVisible() {
		// lazyLoad always runs first, even when isPrepared is false.
		lazyLoad();
		if(isPrepared){
			onFragmentResume();
		}
	}

	public abstract  void lazyLoad();
	/**
	 * 动态注册监听器
	 * @param e
	 * @param m
	 * @param listener
	 */
		public void registerListener(int e,ListModule m,BaseListItemListener listener){
		// The context is set last and comes from mActivity, which is still null if this runs
		// before onAttach.
		listener.setTaskScheduler(ThinkiveInitializer.getInstance().getScheduler());
		listener.onListItemEvent(e,m);
		listener.setContext(mActivity);
		}
	
}
