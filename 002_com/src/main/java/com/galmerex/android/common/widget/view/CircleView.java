/*
 * A plain view that fills an anti-aliased circle, gray by default. setColor parses a color string,
 * stores it in the shared Paint and requests a redraw.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View
{
    private Paint paint;

    public CircleView(Context context)
    {
        super(context);
        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getWidth();
        // The circle is sized from the width only and centered at (radius, radius); for a width of
        // 41 the radius is 20 and the circle covers 0 to 40. A view shorter than it is wide cuts
        // off the bottom.
        int radius = width / 2;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius, radius, radius, paint);

    }

    public void setColor(String color)
    {

        // Color.parseColor throws IllegalArgumentException for an unknown string; the exception is
        // caught here, so the old color stays and no redraw is requested.
        try
        {
            paint.setColor(Color.parseColor(color));
            invalidate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
