/*
 * A number label that shows a value with two decimals and a leading "+" when the value is
 * positive. When the value is NaN and emptyText is not empty, it shows emptyText instead, and when
 * numberShown is false it shows a fixed placeholder.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CountView extends NumberTextView
{
    public final String placeholderText = "*_*";

    double number = 0;

    /**
     * Starts at -1 and is returned by getOriginalNumber; setNumber leaves it unchanged.
     */
    double originalNumber = -1;

    private boolean numberShown = true;

    private String emptyText = "--";

    public CountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public double getNumber()
    {
        return number;
    }

    public double getOriginalNumber()
    {
        return originalNumber;
    }

    @Override
    public void setNumber(double to)
    {
        // The raw value is stored before the display branch, so getNumber returns it even while
        // the placeholder or emptyText is showing.
        number = to;
        // When numberShown is false, this shows the placeholder.
        if (numberShown)
        {
            // A value that is not a number shows a non-empty emptyText instead.
            if (Double.isNaN(to) && !TextUtils.isEmpty(emptyText))
            {
                setText(emptyText);
            }
            else
            {
                setText(formatNumber(to));
            }
        }
        else
        {
            setText(placeholderText);
        }
    }

    private String formatNumber(double d)
    {
        // 3.456 gives "+3.46", -2 gives "-2.00", 0 gives "0.00" with no sign, and NaN gives "NaN".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return d > 0 ? "+" + String.format("%1.2f", d) : String.format("%1.2f", d);
    }

}
