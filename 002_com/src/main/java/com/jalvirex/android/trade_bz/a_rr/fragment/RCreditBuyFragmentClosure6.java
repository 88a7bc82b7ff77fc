package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Amount field watcher.
 */
class RCreditBuyFragmentClosure6 implements TextWatcher {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure6(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onListenerEdtNum();
        // An empty amount hides the real-number layout and the clear icon. Any text shows the
        // icon, whatever the focus.
        if (TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
            fragment.hideRealNumLayout();
        }
        if (TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
            fragment.mEdEntrustAmount.setClearIconVisible(false);
        } else {
            fragment.mEdEntrustAmount.setClearIconVisible(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
