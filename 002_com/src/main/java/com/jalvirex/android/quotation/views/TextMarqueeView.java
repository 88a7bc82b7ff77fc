/*
 * A single-line TextView that every constructor sets to marquee ellipsizing.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMarqueeView extends TextView {
    public TextMarqueeView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
    }

    public TextMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
    }

    public TextMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus at all times lets the marquee scroll without the view holding real
        // focus, since TextView runs a marquee only while focused.
        return true;
    }
}
