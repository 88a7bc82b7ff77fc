/*
 * Maps custom keyboard key codes to edits of the entrust amount field. Codes -14, -13, -12 and -11
 * pass positions 1 to 4 to setAmountPos, and -29 and -28 step the amount down or up by mStoreUnit.
 * Each handled branch then calls setEdtCursor on the amount field; other codes are ignored, and an
 * empty field skips the step keys.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;

class BuyOrSellAmountKeyListener implements KeyboardManager.KeyCodeListener {
    final BuyOrSellFragment fragment;

    BuyOrSellAmountKeyListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onKeyCode(int keyCode) {
        switch (keyCode) {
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
            case -29:
                // decrease by one trading unit
                if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                    // Rounds down to a multiple of mStoreUnit before taking off one unit: 250 with
                    // unit 100 gives 250/100*100 - 100 = 100. A result of zero or less is shown as
                    // 0.
                    int amount = Integer.parseInt(fragment.mEdEntrustAmount.getText().toString()) / fragment.mStoreUnit * fragment.mStoreUnit
                            - fragment.mStoreUnit;
                    fragment.mEdEntrustAmount.setText((amount > 0 ? amount + "" : "0"));
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                }
                break;
            case -28:
                // increase by one trading unit
                if (!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText())) {
                    // Adds one unit, then rounds down to a multiple, so 250 with unit 100 gives
                    // 350/100*100 = 300, the next multiple above.
                    int amount = (Integer.parseInt(fragment.mEdEntrustAmount.getText()
                                                                            .toString()) + fragment.mStoreUnit) / fragment.mStoreUnit * fragment.mStoreUnit;
                    fragment.mEdEntrustAmount.setText(amount + "");
                    fragment.setEdtCursor(fragment.mEdEntrustAmount);
                }
                break;
            case -11:
                fragment.setAmountPos(4);
                fragment.setEdtCursor(fragment.mEdEntrustAmount);
                break;
            default:
                break;
        }
    }
}
