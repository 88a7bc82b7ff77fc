/*
 * Hooks a view up as a click source and forwards clicks on btn_pwd_click to the held fragment's
 * onClickSure.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

/**
 * 密码控制器
 */
class ChangePwdController extends AbsBaseController implements
        View.OnClickListener {
    private ChangeFundPasswordFragment mFragment;

    public ChangePwdController(ChangeFundPasswordFragment changePasswordFragment) {
        mFragment = changePasswordFragment;
    }

    @Override
    public void register(int key, View view) {
        // Views registered under any key other than 7974913 get no listener.
        switch (key) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than btn_pwd_click falls through without action.
        switch (v.getId()) {
            case R.id.btn_pwd_click:
                mFragment.onClickSure();
                break;
        }
    }
}
