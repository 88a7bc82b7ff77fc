/*
 * Reports soft keyboard changes to one registered listener by watching this layout's height: a
 * shrink counts as the keyboard shown, and any other height change counts as hidden.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据布局高度变化通知软键盘的显示与隐藏
 */

public class BaseWebViewLinearlayout extends LinearLayout {
    private OnSoftKeyboardListener onSoftKeyboardListener;
    public BaseWebViewLinearlayout(Context context) {
        super(context);
    }

    public BaseWebViewLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebViewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips when no listener is set, or when oldh is 0, as on the first layout pass, where
        // there is no earlier height to compare with.
        if (onSoftKeyboardListener == null || oldh == 0) {
            return;
        }
        // For example, a height going from 1800 to 1000 calls onShown and 1000 back to 1800 calls
        // onHidden; a width-only change with equal heights also calls onHidden.
        if (oldh > h) {
            onSoftKeyboardListener.onShown();
        } else {
            onSoftKeyboardListener.onHidden();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }


    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();
    }
}
