/*
 * Handles the reply to a request whose result carries a risk list under the key "Request301513". A
 * failure toasts the error_info message. A success either opens the buy or sell confirmation
 * dialog at once or first shows a RiskHintDialog with the risk entries.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvirex.android.trade_bz.dialog.RiskHintDialog;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;

class BuyOrSellRiskCheckAction implements IRequestAction {
    final BuyOrSellFragment fragment;

    BuyOrSellRiskCheckAction(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onFailed(Context context, Bundle bundle) {
        ToastUtils.toast(context, bundle.getString("error_info"));
    }

    @Override
    public void onSuccess(Context context, Bundle bundle) {
        ArrayList<String> riskList = bundle.getStringArrayList("Request301513");
        // The same key is read both as a string list and as a string. An empty or absent string
        // lets the list decide: no entries opens the dialog directly, otherwise RiskHintDialog
        // gets the list and 0. A non-empty string opens the dialog directly.
        String error_no = bundle.getString("Request301513");
        if (TextUtils.isEmpty(error_no)) {

            if (riskList.size() == 0) {
                fragment.showBuyOrSaleClickDialog();
            } else {
                new RiskHintDialog(fragment.getActivity(), fragment, riskList, 0).show();
            }

        } else {
            fragment.showBuyOrSaleClickDialog();
        }
    }
}
