/*
 * Adapts TextWatcher into the smaller TextChangeListener: each before-change and on-change
 * callback is forwarded with the watched EditText and the whole text as a String, dropping the
 * position arguments, while afterTextChanged does nothing. ClearableEditText installs one in init
 * with itself as both arguments.
 */
package com.galmerex.android.common.widget.droidparts;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * EditTextWatcher 对文字变化监听的包装类
 */
public class EditTextWatcher implements TextWatcher {

    /**
     * 需要监听的EditText
     */
    private final EditText editText;
    /**
     * 监听文字变化的监听器
     */
    private final TextChangeListener listener;

    public EditTextWatcher(EditText editText, TextChangeListener logic) {
        this.editText = editText;
        // The listener is dereferenced on every change without a null check, so it must be
        // non-null.
        listener = logic;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In onTextChanged, s already holds the edited text, so listeners receive the new
        // contents.
        listener.onTextChanged2(editText, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        listener.beforeTextChanged2(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 文字变化的监听器
     *
     */
    public interface TextChangeListener {
        /**
         * 监听 EditText 文字变化
         *
         * @param s    文字改变的输入框
         * @param text 变化后的文字
         */
        void onTextChanged2(EditText s, String text);

        /**
         * 输入框内容变化之前的回调
         *
         * @param editText 文字改变的输入框
         * @param text     改变前的文字
         */
        void beforeTextChanged2(EditText editText, String text);
    }

}
