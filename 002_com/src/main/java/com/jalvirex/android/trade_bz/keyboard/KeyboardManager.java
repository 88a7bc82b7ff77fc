/*
 * Builds an on-screen keypad from two parallel tables, labels and codes, and attaches it to the
 * bottom of the activity's content view when the EditText gains focus or is clicked. Each button
 * carries its code as a tag. onClick edits the text for digits and delete, closes the pad for 完成,
 * and then passes every code on to the KeyCodeListener. mShowing records whether the pad is
 * attached, so show and dismiss can be called repeatedly.
 */
package com.jalvirex.android.trade_bz.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 交易数量键盘：输入框得到焦点时在页面底部弹出；数字、删除、完成由键盘处理，
 * 每个按键（含全仓-14、1/2 -13、1/3 -12、1/4 -11、加一手-28、减一手-29）再交给 KeyCodeListener
 */
public class KeyboardManager implements View.OnClickListener {
    public interface KeyCodeListener {
        void onKeyCode(int keyCode);
    }

    /**
     * Each entry must line up with KEY_CODES at the same row and index; the last row has only two
     * keys, so each takes half the width.
     */
    private static final String[][] KEY_TEXTS = {{"1", "2", "3", "全仓"}, {"4", "5", "6", "1/2"}, {"7", "8", "9", "1/3"},
            {"-", "0", "+", "1/4"}, {"删除", "完成"}};
    private static final int[][] KEY_CODES = {{'1', '2', '3', -14}, {'4', '5', '6', -13}, {'7', '8', '9', -12},
            {-29, '0', -28, -11}, {-5, -3}};

    private Activity mActivity;
    private EditText mEditText;
    private LinearLayout mKeyboardView;
    private KeyCodeListener mKeyCodeListener;
    private boolean mShowing;

    public KeyboardManager(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
        mKeyboardView = new LinearLayout(activity);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
        for (int row = 0; row < KEY_TEXTS.length; row++) {
            LinearLayout line = new LinearLayout(activity);
            for (int i = 0; i < KEY_TEXTS[row].length; i++) {
                Button key = new Button(activity);
                key.setText(KEY_TEXTS[row][i]);
                key.setTag(KEY_CODES[row][i]);
                key.setOnClickListener(this);
                // A width of 0 with weight 1 shares the row equally among its keys.
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            mKeyboardView.addView(line);
        }
        // 不弹系统键盘，得到焦点或点击时弹出本键盘
        editText.setShowSoftInputOnFocus(false);
        // 页面自己的焦点监听会占用 setOnFocusChangeListener，所以在视图树上监听焦点
        editText.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Only gaining focus is handled here; losing focus leaves the pad on screen until
                // 完成 or dismiss.
                if (newFocus == mEditText) {
                    show();
                }
            }
        });
        // Replaces any click listener set on the EditText earlier.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    public void setKeyCodeListener(KeyCodeListener keyCodeListener) {
        mKeyCodeListener = keyCodeListener;
    }

    public void show() {
        // The guard stops the same view being added twice, which Android rejects because the view
        // would already have a parent.
        if (!mShowing) {
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mKeyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mShowing = true;
        }
    }

    public void dismiss() {
        if (mShowing) {
            ((ViewGroup) mKeyboardView.getParent()).removeView(mKeyboardView);
            mShowing = false;
        }
    }

    @Override
    public void onClick(View v) {
        int keyCode = (Integer) v.getTag();
        // Selection indexes are -1 when the field has no selection, and start can exceed end for a
        // backward selection, hence the clamp here and the min/max below.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if (keyCode >= '0' && keyCode <= '9') {
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) keyCode));
        } else if (keyCode == -5) {
            if (start != end) {
                mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                mEditText.getText().delete(start - 1, start);
            }
        } else if (keyCode == -3) {
            dismiss();
        }
        // Codes reach the listener after the local edit, so it sees the updated text; the portion
        // and lot keys are handled only by the listener.
        if (mKeyCodeListener != null) {
            mKeyCodeListener.onKeyCode(keyCode);
        }
    }
}
