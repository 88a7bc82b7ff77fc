package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An amount that the eye button hides behind stars. With close blink on the text is a hint, not an
 * amount, and is never hidden.
 */
public class AssetsEyeTextView extends AutoResizeTextView {

    private static final String HIDDEN_TEXT = "****";
    private CharSequence value;
    private boolean valueHidden;
    private boolean closeBlink;

    public AssetsEyeTextView(Context context) {
        super(context);
    }

    public AssetsEyeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseBlink(boolean closeBlink) {
        this.closeBlink = closeBlink;
    }

    public void showValue(CharSequence text, boolean hidden) {
        value = text;
        setValueHidden(hidden);
        if (closeBlink && value != null) {
            setText(value);
        }
    }

    public void setValueHidden(boolean hidden) {
        valueHidden = hidden;
        if (value == null || closeBlink) {
            return;
        }
        setText(valueHidden ? HIDDEN_TEXT : value);
    }
}
