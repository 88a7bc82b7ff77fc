/*
 * Builds the fund-password change screen. initData creates the fragment and picks the title from
 * the launching intent's extras, then initViews attaches the fragment and shows the back button.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.ChangeFundPasswordFragment;

public class ChangeFundPwdActivity extends AbsNavBarActivity {

    private ChangeFundPasswordFragment mFragment = null;

    @Override
    protected void initData() {
        mFragment = new ChangeFundPasswordFragment();

        // 用户类型
        Bundle mBundle = this.getIntent().getExtras();
        // With no extras the fragment is still created but gets no arguments, and the title stays
        // as the base activity left it.
        if (mBundle != null) {
            mFragment.setArguments(mBundle);
            String userType = mBundle.getString("userType");
            // userType "0" picks the ordinary-trading title and "1" the credit-trading title; a
            // missing key or any other value leaves the title unchanged.
            if (userType != null && userType.equals("0")) {
                setTitleText("修改普通交易资金密码");
            }
            if (userType != null && userType.equals("1")) {
                setTitleText("修改信用交易资金密码");
            }
        }
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mFragment);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initViews adds mFragment and would otherwise pass null.
        initData();
        initViews();
    }
}
