package com.jalvirex.android.trade_bz.a_stock.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 普通账户新股申购页（H5）的容器；页面发来50114时关闭
 */
public class NormalNewstockActivity extends FragmentActivity {
}
