/*
 * Draws a ring of colored arcs whose sizes come from data fractions. setDatas turns each fraction
 * into degrees (360 × value), adds any rounding remainder to the first non-zero segment so the
 * sweeps total 360, and lays the arcs out clockwise starting from -90 degrees, the top of the
 * circle. onDraw sizes the ring from the view's width and draws it only after setDatas has
 * supplied data. Colors come from setColors and repeat by index when there are fewer colors than
 * segments.
 */
package com.galmerex.android.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.common.util.Tools;

/**
 * 环状图
 */
public class RingChart extends View {
    /**
     * Per-segment sweep in degrees, filled by computeAngles together with startAngles; both always
     * have count entries.
     */
    private float[] sweepAngles;
    private int count;

    /**
     * Bounds of the arc centerline, rebuilt in every onDraw from the current size.
     */
    private RectF oval = new RectF();
    private int centerX, centerY;
    private int radius;

    private float sweepProgress;

    private double[] datas;
    private float[] startAngles = null;

    private String[] colors;
    private int strokeWidth;
    private Paint paint;

    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {

        int frameIndex = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (frameIndex + 1 >= animDuration / animInterval) {
                        sweepProgress = 360;
                    } else {
                        sweepProgress += (animInterval * 360f / animDuration);
                    }

                    invalidate();
                    frameIndex++;

                    if (frameIndex < animDuration / animInterval) {
                        animHandler.sendEmptyMessageDelayed(0, animInterval);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private int animDuration = 500;
    private int animInterval = 20;// 每帧间隔毫秒数

    private boolean animating = false;

    public RingChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokeWidth = Tools.getPixelByDip(context, 21);

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#5ebae0"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius uses only the width, and half the stroke is subtracted so the stroke's outer
        // edge stays inside; e.g. width 300 and stroke 63 px give radius 150 - 31 = 119.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = centerX - strokeWidth / 2;

        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Nothing is drawn until setDatas has run.
        if (animating) {
            drawRings(canvas);
        }
    }

    private void drawRings(Canvas canvas) {
        // No data means an empty view.
        if (count == 0) {
            return;
        }

        // setDatas sets the progress to 360, so all segments are drawn in one pass.
        if (sweepProgress == 360) {
            for (int i = 0; i < count; i++) {
                drawSegment(canvas, i, sweepAngles[i]);
            }
        }

    }

    private void drawSegment(Canvas canvas, int index, float sweepAngle) {

        // A null or unparsable color array is caught, and the segment is drawn with the paint's
        // previous color (initially the constructor's default).
        try {
            paint.setColor(Color.parseColor(colors[index % colors.length]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawArc(oval, startAngles[index], sweepAngle, false, paint);
    }

    /**
     * 设置各个扇形区的颜色值
     * 
     * @param colors
     */
    public void setColors(String[] colors) {
        this.colors = colors;
    }

    /**
     * 设置各个扇形区的数据值
     * 
     * @param datas
     */
    public void setDatas(double[] datas) {
        // Null or empty data is ignored and the previous chart stays.
        if (datas == null || datas.length == 0) {
            return;
        }

        count = datas.length;

        this.datas = datas;
        computeAngles(count, this.datas);
        animating = true;

        sweepProgress = 360;

        invalidate();
    }

    private void computeAngles(int count, double[] sweepAngles) {

        this.sweepAngles = new float[count];

        // Index of the first non-zero segment, which absorbs the rounding remainder; it stays -1
        // when every value is 0.
        int sweepIndex = -1;

        float tmpAngle = 0f;

        for (int i = 0; i < sweepAngles.length; i++) {
            double angle = sweepAngles[i];

            // Values are fractions of the whole; e.g. 0.333 becomes 119.88 degrees.
            float tmp = (float) (360 * angle);

            this.sweepAngles[i] = tmp;

            tmpAngle = tmpAngle + tmp;

            if (angle != 0 && sweepIndex == -1)
                sweepIndex = i;
        }

        // The remainder can be negative when the values add up to more than 1, which shrinks the
        // chosen segment.
        tmpAngle = 360 - tmpAngle;

        // Example: {0, 0.333, 0.333, 0.333} sums to 359.64, so segment 1 gets 119.88 + 0.36 =
        // 120.24.
        if (sweepIndex != -1) {
            this.sweepAngles[sweepIndex] = this.sweepAngles[sweepIndex] + tmpAngle;
        }

        startAngles = new float[count];

        // Starting at -90 puts the first arc at 12 o'clock; in the example above the start angles
        // are -90, -90, 30.24 and 150.12, since a zero-width segment shares its start with the
        // next one.
        float startAngle = -90;

        for (int i = 0; i < count; i++) {

            startAngles[i] = startAngle;

            startAngle = startAngle + this.sweepAngles[i];
        }
    }
}
