/*
 * Abstract base that keeps a static handle to the most recently constructed container and declares
 * the hooks that other quotation code calls on it.
 */
package com.jalvirex.android.quotation.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.aqf.views.NavigaterView;

import java.util.List;

/**
 * 行情列表页的容器。列表页(BasicListFragment)在 onAttach 时通过 getInstance() 取得已生成的容器,
 * 刷新时让容器的标题栏进入/结束刷新状态, 显示时让容器收起或显示自选的编辑按钮;
 * ListFragmentController 让容器的导航条、翻页与标题同步。
 */
public abstract class ListFragment extends TKFragment {
	private static ListFragment instance;

	/**
	 * Every subclass constructor passes through here, so getInstance returns the container built
	 * last, or null before any has been constructed.
	 */
	protected ListFragment() {
		instance = this;
	}

	public static ListFragment getInstance() {
		return instance;
	}

	/** 收起自选的编辑按钮 */
	public abstract void hideOptionalEdit();

	/** 显示自选的编辑按钮 */
	public abstract void showOptionalEdit();

	/** 标题栏进入刷新状态 */
	public abstract void startRefresh();

	/** 标题栏结束刷新状态 */
	public abstract void stopRefresh();

	public abstract NavigaterView getNavigater();

	public abstract ViewPager getPager();

	/** 各页的列表, 顺序与导航条一致 */
	public abstract List<Fragment> getFragmentList();

	public abstract void setTitleStr(String title);

	/** 让第 index 页恢复, 其余页暂停 */
	public abstract void notifyFragmentIsResume(int index);
}
