/*
 * Adds no behaviour of its own. Every layout rule, including how tags wrap onto new rows, comes
 * from AutoChangeLineLayout, whose two constructors it forwards.
 */
package com.galmerex.android.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.galmerex.android.common.widget.view.AutoChangeLineLayout;

/**
 * Tags in rows that wrap.
 */
public class EasyFlowLayout extends AutoChangeLineLayout {

    public EasyFlowLayout(Context context) {
        super(context);
    }

    public EasyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
