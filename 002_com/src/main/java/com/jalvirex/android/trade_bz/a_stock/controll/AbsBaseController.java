package com.jalvirex.android.trade_bz.a_stock.controll;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;

/**
 * 交易界面控件的监听控制器，子类在register中按类型给控件设监听
 */
public abstract class AbsBaseController extends ListenerControllerAdapter {
}
