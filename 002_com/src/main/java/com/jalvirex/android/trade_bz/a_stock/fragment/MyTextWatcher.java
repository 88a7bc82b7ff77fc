/*
 * Base text watcher that hands only the finished text to a subclass's doAfterChange, leaving the
 * before and during callbacks empty so subclasses implement one method.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

abstract class MyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
        doAfterChange(editable);
    }

    public abstract void doAfterChange(Editable editable);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
