/*
 * A keyboard view uses this single callback to report each pressed key as an int code.
 */
package com.android.thinkive.framework.keyboard;

/**
 * 键盘按键回调，keyCode为按键的tag：字符的ASCII码，或负数的功能键
 */
public interface KeyboardEventListener {
    void onKeyEvent(int keyCode);
}
