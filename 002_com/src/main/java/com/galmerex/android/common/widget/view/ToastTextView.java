/*
 * A plain TextView subclass with only the constructor used when inflating from XML.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示toast提示
 */
public class ToastTextView extends TextView{
    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
