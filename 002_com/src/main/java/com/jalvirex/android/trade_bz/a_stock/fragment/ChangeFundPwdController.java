/*
 * Sends a button click back to the ChangeFundPasswordFragment given to the constructor. A view is
 * registered under a key and gets this object as its click listener, and a click on btn_pwd_click
 * calls the fragment's onClickSure.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

class ChangeFundPwdController extends AbsBaseController implements
        View.OnClickListener {
    private ChangeFundPasswordFragment mFragment;

    public ChangeFundPwdController(ChangeFundPasswordFragment changeFundPasswordFragment) {
        mFragment = changeFundPasswordFragment;
    }

    @Override
    public void register(int key, View view) {
        // Only key 7974913 attaches the listener; any other key leaves the view unhooked.
        switch (key) {
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with other ids do nothing.
        switch (view.getId()) {
            case R.id.btn_pwd_click:
                mFragment.onClickSure();
                break;
        }
    }
}
