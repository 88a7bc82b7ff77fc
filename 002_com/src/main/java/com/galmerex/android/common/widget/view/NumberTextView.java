/*
 * A TextView that applies the default typeface when it is constructed, and again whenever
 * resetTypeface is called.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberTextView extends TextView {

    public NumberTextView(Context context) {

        super(context);

        applyTypeface();

    }

    public NumberTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        applyTypeface();

    }


    private void applyTypeface() {

        // isInEditMode is true in the layout editor preview, so there the typeface is left as the
        // layout set it.
        if (!isInEditMode())

        {

            setTypeface(Typeface.DEFAULT);

        }

    }

    public void resetTypeface() {
        setTypeface(Typeface.DEFAULT);
    }

}
