/*
 * Routes navigation-bar clicks to the owning activity. Components registered through register with
 * the one handled type code get this controller as their click listener, and onClick maps the
 * clicked view's id to one of three activity callbacks.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.trade_bz.R;

class AbsNavBarController extends ListenerControllerAdapter implements View.OnClickListener {

    private AbsNavBarActivity mActivity;

    public AbsNavBarController(AbsNavBarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the back button, logout button and right image fall through with no
        // action.
        int id = v.getId();
        if (id == R.id.btn_back) {
            mActivity.onBackEvent();
        } else if (id == R.id.btn_logout) {
            mActivity.onLogouBtEvent();
        } else if (id == R.id.im_right) {
            mActivity.onLogouImEvent();
        }
    }

    @Override
    public void register(int type, View component) {
        switch (type) {
            case 7974913:
                // Any other type code is ignored, so that component gets no listener from this
                // controller.
                component.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
}
