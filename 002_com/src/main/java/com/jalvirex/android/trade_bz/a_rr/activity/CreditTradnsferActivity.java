/*
 * Hosts CreditTransferFragment in fl_container under a titled nav bar with the back button shown;
 * the fragment is created in initData and attached in initViews.
 */
package com.jalvirex.android.trade_bz.a_rr.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.fragment.CreditTransferFragment;
import com.jalvirex.android.trade_bz.a_stock.activity.AbsNavBarActivity;

/**
 * 信用账户银证转账页（H5，CreditTransferFragment）的容器；页面发来50114时关闭
 */
public class CreditTradnsferActivity extends AbsNavBarActivity {
    private CreditTransferFragment mCreditTransferFragment = null;

    @Override
    protected void initData() {
        mCreditTransferFragment = new CreditTransferFragment();
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mCreditTransferFragment);
        setTitleText(R.string.trade_bank_transfer);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews calls addFragment with mCreditTransferFragment, which would
        // still be null if initData had not run first.
        initData();
        initViews();
    }
}
