package com.jalvirex.android.trade_bz.a_rr.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 信用账户新股申购页（H5）的容器；页面发来50114时关闭
 */
public class CreditNewStockActivity extends FragmentActivity {
}
