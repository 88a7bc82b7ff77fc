/*
 * Builds a vertical notice block in code: a 15sp dark title above 13sp grey body text. Both are
 * plain TextViews added in that order, so the title always comes first, and the two setters only
 * replace the text shown.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice of a product's detail page: a title over its text.
 */
public class ProductDetailNotice extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public ProductDetailNotice(Context context) {
        this(context, null);
    }

    public ProductDetailNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 15dp to pixels using the screen density and truncates to int, so at density 2.0
        // every side gets 30px of padding.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(15);
        addView(titleView);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF666666);
        contentView.setTextSize(13);
        addView(contentView);
    }

    public void setNoticeTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setNoticeContent(CharSequence content) {
        contentView.setText(content);
    }
}
