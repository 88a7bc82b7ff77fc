/*
 * Holder-account list adapter whose item clicks switch the fragment to the chosen account and
 * close the account popup.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.widget.TextView;

import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.HolderAccountAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.LoginInfo;

import java.util.ArrayList;

class BuyOrSellHolderAccountAdapter extends HolderAccountAdapter {
    final BuyOrSellFragment fragment;

    BuyOrSellHolderAccountAdapter(BuyOrSellFragment buyOrSellFragment, MultiTradeActivity activity, ArrayList list,
                               TextView textView) {
        super(activity, list, textView);
        fragment = buyOrSellFragment;
    }

    @Override protected void onItemClick(String holderAccount, int position) {
        fragment.hidePreAccountView();
        // The shown text is the return value of LoginInfo.setSelectHolderAccount; the adapter is
        // then notified so its rows redraw.
        fragment.mHolderAccount.setText(LoginInfo.setSelectHolderAccount(holderAccount));
        notifyDataSetChanged();
        if (fragment.mAccountPopWindow.isShowing()) {
            fragment.mAccountPopWindow.dismiss();
        }
        try {
            // Re-runs onStockLengthMax with the first six characters of the code field, so
            // "600000(name)" becomes "600000". A code shorter than six characters makes substring
            // throw, and the empty catch ignores that.
            fragment.onStockLengthMax(fragment.mEdStockCode.getText().toString().trim().substring(0, 6), fragment.mEdStockCode);
        } catch (Exception e) {
        }
    }
}
