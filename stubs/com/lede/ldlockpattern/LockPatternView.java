// Stand-in for the lock-pattern views (com.lede.ldlockpattern): a 3x3 grid of dots; a stroke over them gives
// the pattern as the dots' numbers (0-8) in the order they were touched.
package com.lede.ldlockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class LockPatternView extends View {
    private final StringBuilder pattern = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private int dotAt(float x, float y) {
        int col = (int) (x * 3 / Math.max(1, getWidth()));
        int row = (int) (y * 3 / Math.max(1, getHeight()));
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        return row * 3 + col;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(event.getX(), event.getY());
                if (dot >= 0 && pattern.indexOf(String.valueOf(dot)) < 0) {
                    pattern.append(dot);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                String done = pattern.toString();
                pattern.setLength(0);
                invalidate();
                if (done.length() > 0) {
                    onPatternDone(done);
                }
                return true;
            default:
                return true;
        }
    }

    protected abstract void onPatternDone(String pattern);

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.indexOf(String.valueOf(i)) >= 0 ? Color.rgb(0x2f, 0x80, 0xed) : Color.GRAY);
            canvas.drawCircle(w * (i % 3) + w / 2, h * (i / 3) + h / 2, Math.min(w, h) / 6, paint);
        }
    }
}
