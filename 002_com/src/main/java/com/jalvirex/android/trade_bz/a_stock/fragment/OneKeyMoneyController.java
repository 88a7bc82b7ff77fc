/*
 * Routes UI events from the one-key money screen to OneKeyMoneyFragment: clicks on the transfer
 * button and on the in-account text, and list item clicks by position. register only ever sets
 * this object as a click listener, never as an item click listener.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

class OneKeyMoneyController extends AbsBaseController implements View.OnClickListener, AdapterView.OnItemClickListener {
    private OneKeyMoneyFragment moneyFragment;

    public OneKeyMoneyController(OneKeyMoneyFragment moneyFragment) {
        this.moneyFragment = moneyFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view id are ignored.
        if (id == R.id.btn_onem_transfer) {
            this.moneyFragment.onClickBtnTansfer();
        } else if (id == R.id.tv_onem_in_account) {
            this.moneyFragment.clickTransferInAccount();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the position is forwarded; the row view and the row id are dropped.
        this.moneyFragment.onListViewItemClick(position);
    }

    @Override
    public void register(int controllerType, View view) {
        switch (controllerType) {
            // Only controller type 7974913 attaches this object as the view's click listener; any
            // other type leaves the view unchanged.
            case 7974913:
                view.setOnClickListener(this);
                return;
            default:
                return;
        }
    }
}
