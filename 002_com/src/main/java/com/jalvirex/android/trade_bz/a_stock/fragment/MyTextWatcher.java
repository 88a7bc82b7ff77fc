package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher base that only needs doAfterChange. It gets each edit after it is applied, and the
 * other two callbacks do nothing.
 */
abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable paramEditable) {
        doAfterChange(paramEditable);
    }

    public abstract void doAfterChange(Editable paramEditable);

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
