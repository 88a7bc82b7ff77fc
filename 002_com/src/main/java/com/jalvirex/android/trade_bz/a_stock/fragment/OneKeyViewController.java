/*
 * Forwards clicks on btn_onek_click to OneKeyFragment.onClickBtnOneKey and ignores clicks on any
 * other view id; register attaches it as a listener only for one controller type.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

class OneKeyViewController extends AbsBaseController implements View.OnClickListener {
    private OneKeyFragment mFragment;

    public OneKeyViewController(OneKeyFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_onek_click) {
            this.mFragment.onClickBtnOneKey();
        }
    }

    @Override
    public void register(int controllerType, View view) {
        switch (controllerType) {
            // For any type other than 7974913 the view gets no listener from this controller.
            case 7974913:
                view.setOnClickListener(this);
                return;
            default:
                return;
        }
    }
}
