/*
 * Hosts CreditNewStockFragment in the fl_container slot under a nav bar that shows a title and a
 * visible back button; onCreate builds the fragment first and attaches it second.
 */
package com.jalvirex.android.trade_bz.a_rr.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.fragment.CreditNewStockFragment;
import com.jalvirex.android.trade_bz.a_stock.activity.AbsNavBarActivity;

/**
 * 信用账户新股申购：H5页（CreditNewStockFragment）的容器；页面发来50114时关闭
 */
public class CreditNewStockActivity extends AbsNavBarActivity {
    private CreditNewStockFragment mCreditNewStockFragment = null;

    @Override
    protected void initData() {
        mCreditNewStockFragment = new CreditNewStockFragment();
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mCreditNewStockFragment);
        setTitleText(R.string.trade_new_stock);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews, because initViews passes mCreditNewStockFragment to
        // addFragment and the field is null until initData assigns it.
        initData();
        initViews();
    }
}
