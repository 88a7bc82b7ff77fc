/*
 * Animates a translucent white sine wave along the view's bottom edge. While the view is attached,
 * a runnable that reposts itself adds 0.1 to the phase every 30ms and invalidates. onDraw then
 * rebuilds one filled path from Wave's static amplitude, so a change to that value shows on the
 * next frame.
 */
package com.galmerex.android.common.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving wave along the bottom of the home header.
 */
public class WaveView extends View {

    private static final long FRAME_MS = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.1f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable on detach ends the repost loop, which would otherwise keep running
        // after the view leaves the window.
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0) {
            return;
        }
        // The centre line sits one amplitude above the bottom. With amplitude 20, the crest
        // reaches 40px above the bottom edge and the trough touches it.
        float middle = height - Wave.amplitude;
        path.reset();
        path.moveTo(0, height);
        // Samples every 4px. When the width is not a multiple of 4, the last sample falls short of
        // the width, and the lineTo below closes the shape down the right edge.
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, middle + Wave.heightAt(x / (float) width, phase));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
