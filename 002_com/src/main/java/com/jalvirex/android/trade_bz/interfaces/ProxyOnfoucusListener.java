/*
 * Adapts Android view focus events to an ExpandOnfocusChangeInterface: each change runs the
 * matching abstract hook and then records the new state, which also notifies any registered
 * listener.
 */
package com.jalvirex.android.trade_bz.interfaces;

import android.view.View;

public class ProxyOnfoucusListener implements View.OnFocusChangeListener{


    public ProxyOnfoucusListener(ExpandOnfocusChangeInterface expandOnfocusChangeInterface){

        mExpandOnfocusChangeInterface=expandOnfocusChangeInterface;
    }

    private ExpandOnfocusChangeInterface mExpandOnfocusChangeInterface;

    public ExpandOnfocusChangeInterface getExpandOnfocusChangeInterface() {
        return mExpandOnfocusChangeInterface;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus){
            mExpandOnfocusChangeInterface.onHasFocus();
        } else {
            mExpandOnfocusChangeInterface.onHasNotFocus();
        }
        // This runs after the hook, so inside onHasFocus or onHasNotFocus, isHasFocus still
        // returns the previous state.
        mExpandOnfocusChangeInterface.setHasFocus(hasFocus);
    }
}
