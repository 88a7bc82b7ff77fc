/*
 * A bare View subclass with only a context constructor and no drawing or behavior of its own.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.view.View;

/**
 * 字母键按下时浮在按键上方的预览窗
 */
public class KeyInputPreviewView extends View {

    public KeyInputPreviewView(Context context) {
        super(context);
    }
}
