/*
 * Shows the image centre-cropped under a dark mask, with a square frame left clear in the middle.
 * clip() redraws the image alone into a bitmap and cuts out the frame's square. Both use
 * frameSide, so the crop matches what the frame shows.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture with a square frame in its middle; clip() gives the part of the picture inside the
 * frame, as it shows.
 */
public class ClipImageView extends ImageView {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
    }

    private int frameSide() {
        // The frame is 80% of the smaller side: a 1000 x 800 view gives a 640 frame at left 180,
        // top 80.
        return (int) (Math.min(getWidth(), getHeight()) * 0.8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = frameSide();
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        // Four mask strips, above, below, left and right of the frame, leave its inside undimmed.
        canvas.drawRect(0, 0, getWidth(), top, maskPaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, top, left, top + side, maskPaint);
        canvas.drawRect(left + side, top, getWidth(), top + side, maskPaint);
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }

    public Bitmap clip() {
        int side = frameSide();
        // Needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height.
        // Calling super.onDraw keeps the mask and frame out of the result.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        super.onDraw(canvas);
        return Bitmap.createBitmap(whole, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
    }
}
