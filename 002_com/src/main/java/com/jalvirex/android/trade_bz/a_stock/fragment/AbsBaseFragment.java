/*
 * Declares the setup steps that trading fragments implement, plus a helper that registers a view
 * with a ListenerController for one event type and then gives the controller the current activity
 * as its context.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;

/**
 * 交易界面的Fragment基类：子类依次 findViews、initData、setListeners、initViews，控件监听经控制器注册
 */
public abstract class AbsBaseFragment extends Fragment {

    protected abstract void findViews(View rootView);

    protected abstract void initData();

    protected abstract void setListeners();

    protected abstract void initViews();

    protected abstract void setTheme();

    public void registerListener(int eventType, View view, ListenerController listenerController) {
        listenerController.register(eventType, view);
        listenerController.setContext(getActivity());
    }
}
