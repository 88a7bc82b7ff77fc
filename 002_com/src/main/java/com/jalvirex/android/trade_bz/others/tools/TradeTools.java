/*
 * Attaches the framework's digital keyboard to an EditText. It shows the keyboard on focus or
 * click, hides it on focus loss, and then forwards each event to the caller's callbacks.
 */
package com.jalvirex.android.trade_bz.others.tools;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.android.thinkive.framework.keyboard.KeyboardManager;

/**
 * 交易界面输入框的键盘：改用框架的数字键盘，得到焦点或点击时弹出，焦点变化和点击再交给界面
 */
public class TradeTools {
    public interface OnFocusChangeWithKeyboard {
        void onFocusChange(boolean hasFocus);
    }

    public interface OnClickWithKeyboard {
        void onClick();
    }

    public static void setKeyboard(Activity activity, EditText editText, final OnFocusChangeWithKeyboard onFocusChange,
                                   final OnClickWithKeyboard onClick) {
        // A new keyboard instance is made on each call and is held only by the two listeners
        // below.
        final KeyboardManager keyboard = new KeyboardManager(activity, editText, KeyboardManager.KEYBOARD_TYPE_DIGITAL);
        editText.setShowSoftInputOnFocus(false);
        // This and setOnClickListener replace listeners set on the field earlier, so the page gets
        // focus and click events only through the two callbacks, which must not be null.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyboard.show();
                } else {
                    keyboard.dismiss();
                }
                onFocusChange.onFocusChange(hasFocus);
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.show();
                onClick.onClick();
            }
        });
    }
}
