/*
 * Adapter for the holder account list. When a row is picked, it closes the pre-account view,
 * stores and shows the chosen account, and redraws the rows to mark the new selection. It then
 * closes the account popup.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.widget.TextView;

import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.HolderAccountAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.LoginInfo;

import java.util.ArrayList;

/**
 * Holder account adapter that updates the shown account on a pick without reloading stock data.
 */
class BuyOrSellPreHolderAccountAdapter extends HolderAccountAdapter {
    final BuyOrSellFragment fragment;

    BuyOrSellPreHolderAccountAdapter(BuyOrSellFragment buyOrSellFragment, MultiTradeActivity mActivity, ArrayList mHolderAccountList,
                               TextView showHolderAccountsPreTv) {
        super(mActivity, mHolderAccountList, showHolderAccountsPreTv);
        fragment = buyOrSellFragment;
    }

    @Override
    protected void onItemClick(String holderAccount, int position) {
        fragment.hidePreAccountView();
        // The field shows the value returned by setSelectHolderAccount, not the raw holderAccount
        // passed in.
        fragment.mHolderAccount.setText(LoginInfo.setSelectHolderAccount(holderAccount));
        notifyDataSetChanged();
        // The isShowing check means dismiss is called only while the popup is actually visible.
        if (fragment.mAccountPopWindow.isShowing()) {
            fragment.mAccountPopWindow.dismiss();
        }
    }
}
