/*
 * Draws a crop overlay: a square window as wide as the view minus 2 px, centered vertically, with
 * translucent black shading around it and a 2 px white border. The window's left edge sits at x =
 * 1 and its top at (height − side) / 2. For a 402 × 800 view the side is 400, the shading covers y
 * 0–200 and 600–800 plus 1 px strips at each side, and the border lines run at y 200 and 600 and
 * at x 1 and 401.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>
 * 截取图片的定制View
 * </p>
 *
 */
public class ClipView extends View
{
    /**
     * A single Paint is reused, and onDraw switches its color from the shading color to white
     * partway through each pass.
     */
    private Paint paint;

    public ClipView(Context context)
    {
        this(context, null);

    }

    public ClipView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int rectLeft = 0;
        int rectTop = 0;
        int rectRight = getWidth();
        int rectBottom = getHeight();
        // Side length of the square window; the 2 px taken off leave a 1 px shaded strip at each
        // side.
        int blankWidth = rectRight - 2;
        // 绘制阴影
        paint.setColor(0xaa000000);
        // 四个边阴影
        canvas.drawRect(rectLeft, rectTop, rectRight, (rectBottom - blankWidth) / 2, paint);
        // Bottom band, from the window's lower edge at (height + side) / 2 down to the bottom of
        // the view.
        canvas.drawRect(rectLeft, (rectBottom + blankWidth) / 2, rectRight, rectBottom, paint);
        // Left strip, 1 px wide, running the height of the window.
        canvas.drawRect(rectLeft, (rectBottom - blankWidth) / 2, rectLeft + 1, (rectBottom + blankWidth) / 2, paint);
        // Right strip, which starts at side + 1, that is width − 1.
        canvas.drawRect(rectLeft + blankWidth + 1, (rectBottom - blankWidth) / 2, rectRight, (rectBottom + blankWidth) / 2, paint);
        // 画边框
        paint.setColor(Color.WHITE);
        // Stroke width only affects the drawLine calls below; the rectangles above use the default
        // fill style.
        paint.setStrokeWidth(2f);

        // Top and bottom border lines run from x = 1 to width − 1, so they line up with the inner
        // edges of the side strips.
        canvas.drawLine(rectLeft + 1, (rectBottom - blankWidth) / 2, rectRight - 1, (rectBottom - blankWidth) / 2, paint);
        canvas.drawLine(rectLeft + 1, (rectBottom + blankWidth) / 2, rectRight - 1, (rectBottom + blankWidth) / 2, paint);
        // Left and right border lines sit on the 1 px strips at x = 1 and x = width − 1.
        canvas.drawLine(rectLeft + 1, (rectBottom - blankWidth) / 2, rectLeft + 1, (rectBottom + blankWidth) / 2, paint);
        canvas.drawLine(rectRight - 1, (rectBottom - blankWidth) / 2, rectRight - 1, (rectBottom + blankWidth) / 2, paint);

    }
}
