/*
 * Builds the chosen keyboard layout inside a FrameLayout container. show attaches the container to
 * the bottom of the activity's content view, and dismiss detaches it. Every key press arrives
 * through onKeyEvent. Non-negative codes edit the bound EditText's text at the selection. Negative
 * codes close the keyboard, delete text, insert a dot, or swap to another layout inside the same
 * container. The most recently constructed manager is the one getInstance returns.
 */
package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 安全键盘管理：在页面底部弹出自绘键盘，把按键写入绑定的输入框
 */
public class KeyboardManager implements KeyboardEventListener {
    /** 键盘高度，单位dp */
    public static final int KEYBOARD_HEIGHT = 216;

    public static final short KEYBOARD_TYPE_ALPHABET = 1;
    public static final short KEYBOARD_TYPE_DIGITAL = 2;
    public static final short KEYBOARD_TYPE_RANDOM_DIGITAL = 3;
    public static final short KEYBOARD_TYPE_SIGN = 4;
    public static final short KEYBOARD_TYPE_SIGN_DIGITAL = 5;

    /**
     * Each constructor call overwrites this, so getInstance reaches only the newest instance.
     */
    private static KeyboardManager sInstance;

    private Activity mActivity;
    private EditText mEditText;
    /**
     * The same container is kept across layout switches, so a showing keyboard changes layout in
     * place without being reattached.
     */
    private FrameLayout mContainer;
    private boolean mShowing;

    public KeyboardManager(Activity activity, EditText editText, short keyboardType) {
        mActivity = activity;
        mEditText = editText;
        mContainer = new FrameLayout(activity);
        switchKeyboard(keyboardType);
        sInstance = this;
    }

    /** 当前的键盘管理，未创建过时为null */
    public static KeyboardManager getInstance() {
        return sInstance;
    }

    private void switchKeyboard(short keyboardType) {
        View view;
        switch (keyboardType) {
            case KEYBOARD_TYPE_DIGITAL: {
                IOSDigitalKeyboard keyboard = new IOSDigitalKeyboard(mActivity);
                keyboard.setOnKeyboardActionListener(this);
                view = keyboard.getView();
                break;
            }
            case KEYBOARD_TYPE_RANDOM_DIGITAL: {
                IOSDigitalRandomKeyboard keyboard = new IOSDigitalRandomKeyboard(mActivity);
                keyboard.setOnKeyboardActionListener(this);
                view = keyboard.getView();
                break;
            }
            case KEYBOARD_TYPE_SIGN: {
                IOSSignKeyboard keyboard = new IOSSignKeyboard(mActivity);
                keyboard.setOnKeyboardActionListener(this);
                view = keyboard.getView();
                break;
            }
            case KEYBOARD_TYPE_SIGN_DIGITAL: {
                IOSSignDigitalKeyboard keyboard = new IOSSignDigitalKeyboard(mActivity);
                keyboard.setOnKeyboardActionListener(this);
                view = keyboard.getView();
                break;
            }
            // Any value not matched above, including KEYBOARD_TYPE_ALPHABET and unknown types,
            // gives the alphabet keyboard.
            default: {
                IOSAlphabetKeyboard keyboard = new IOSAlphabetKeyboard(mActivity);
                keyboard.setOnKeyboardActionListener(this);
                view = keyboard.getView();
                break;
            }
        }
        // The old layout is removed first so the container never holds two keyboard views.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    public View getKeyboardView() {
        return mContainer;
    }

    public void show() {
        // mShowing prevents adding the container twice; a view can have only one parent, so a
        // second addView would throw.
        if (!mShowing) {
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(mContainer, params);
            mShowing = true;
        }
    }

    public void dismiss() {
        if (mShowing) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void onKeyEvent(int keyCode) {
        // A selection index of -1 means there is no selection; clamping it to 0 makes edits go at
        // the start of the text.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        switch (keyCode) {
            case -3: // 确认
                dismiss();
                break;
            case -5: // 删除
                // A selected range is deleted whole, and min/max also handle a selection made
                // backwards: start 5 and end 2 deletes 2 to 5.
                if (start != end) {
                    mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    mEditText.getText().delete(start - 1, start);
                }
                break;
            case -26: // 小数点
                // Replaces the selection, or inserts at the caret when start equals end.
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end), ".");
                break;
            case -15: // 数字
                switchKeyboard(KEYBOARD_TYPE_DIGITAL);
                break;
            case -16: // ABC
            // -16 and -19 both switch to the alphabet layout.
            case -19: // 完整键盘
                switchKeyboard(KEYBOARD_TYPE_ALPHABET);
                break;
            case -17: // 符号
                switchKeyboard(KEYBOARD_TYPE_SIGN);
                break;
            case -18: // 123符号
                switchKeyboard(KEYBOARD_TYPE_SIGN_DIGITAL);
                break;
            default:
                // Non-negative codes are cast to a char, so 65 inserts "A" and 49 inserts "1".
                // Negative codes not listed above are ignored.
                if (keyCode >= 0) {
                    mEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                            String.valueOf((char) keyCode));
                }
                break;
        }
    }
}
