package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

/**
 * Amount keyboard listener for when no stock is chosen; any key clears the amount and asks for a
 * stock first.
 */
class RCreditBuyFragmentClosure12 implements KeyboardManager.KeyCodeListener {

    final RCreditBuyFragment fragment;

    RCreditBuyFragmentClosure12(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onKeyCode(int keyCode) {
        fragment.mEdEntrustAmount.setText("");
        ToastUtils.toast(fragment.mActivity, fragment.mResources.getString(R.string.trade_toast_select_stock_first));
    }
}
