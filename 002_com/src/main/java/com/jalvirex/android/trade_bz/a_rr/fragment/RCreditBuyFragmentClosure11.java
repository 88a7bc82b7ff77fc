package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;

/**
 * Custom keyboard handler for the entrust amount field; negative key codes are action keys.
 */
class RCreditBuyFragmentClosure11 implements KeyboardManager.KeyCodeListener {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure11(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onKeyCode(int keyCode) {
        switch (keyCode) {
            default:
                break;
            // Snaps the amount down to a multiple of mStoreUnit, then subtracts one unit. With
            // unit 100, 250 becomes 100 and 300 becomes 200. Results of zero or below show "0".
            case -29:
                if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                    // Text that is not an integer makes parseInt throw. A mStoreUnit of zero makes
                    // the division throw.
                    int entrustAmount = (Integer.parseInt(fragment.mEdEntrustAmount.getText().toString()) / fragment.mStoreUnit) * fragment.mStoreUnit - fragment.mStoreUnit;
                    if (entrustAmount > 0) {
                        fragment.mEdEntrustAmount.setText((new StringBuilder(entrustAmount + "")).toString());
                    } else {
                        fragment.mEdEntrustAmount.setText("0");
                    }
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                }
                
                break;
            case -28:
                // Rounds up to the next whole multiple of mStoreUnit. With unit 100, 250 becomes
                // 300 and 300 becomes 400.
                if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                    int entrustAmount1 = (Integer.parseInt(fragment.mEdEntrustAmount.getText().toString()) + fragment.mStoreUnit) / fragment.mStoreUnit * fragment.mStoreUnit;
                    fragment.mEdEntrustAmount.setText((new StringBuilder(entrustAmount1 + "")).toString());
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                }
                break;
            // These four keys pick a preset amount position, 1 to 4.
            case -14:
                fragment.setAmountPos(1);
                fragment.setEdtCursor(fragment.mEdEntrustAmount);
                break;
            case -13:
                fragment.setAmountPos(2);
                fragment.setEdtCursor(fragment.mEdEntrustAmount);
                break;
            case -12:
                fragment.setAmountPos(3);
                fragment.setEdtCursor(fragment.mEdEntrustAmount);
                break;
            case -11:
                fragment.setAmountPos(4);
                fragment.setEdtCursor(fragment.mEdEntrustAmount);
                break;
        }
    }
}
