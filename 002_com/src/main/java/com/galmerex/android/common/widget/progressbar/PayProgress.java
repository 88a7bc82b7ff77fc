/*
 * Draws a circle that spins a 270-degree blue arc while the state is Progressing, and a full green
 * or red ring for a result. setState drives everything: it posts either a spin loop or a delayed
 * finish call on the view's handler. Both runnables read the shared state field when they run, and
 * setState cancels both first, so only work for the newest state stays queued. Until a state is
 * set, nothing is drawn.
 */
package com.galmerex.android.common.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The payment circle: it turns while the payment runs, then shows the result in a colour of its
 * own and, a moment later, tells the listener that the result has been shown.
 */
public class PayProgress extends View {

    public enum State {
        Progressing, Success, Fail, Timeout
    }

    public interface ProgressListener {
        void onSuccessFinished();

        void onFailFinished();
    }

    /**
     * A result ring stays on screen this long before the listener hears of it.
     */
    private static final long RESULT_SHOW_MS = 500;
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private State state;
    private ProgressListener listener;
    private int angle;

    /**
     * Runs RESULT_SHOW_MS after a result state is set; Timeout reports as a failure, and with no
     * listener nothing happens.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (state == State.Success) {
                listener.onSuccessFinished();
            } else if (state == State.Fail || state == State.Timeout) {
                listener.onFailFinished();
            }
        }
    };

    /**
     * Each frame turns the arc by 10 degrees, so a full turn takes 36 frames, about 576 ms at 16
     * ms each; the loop stops itself once the state leaves Progressing.
     */
    private final Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == State.Progressing) {
                angle = (angle + 10) % 360;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public PayProgress(Context context) {
        this(context, null);
    }

    public PayProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        removeCallbacks(spinRunnable);
        removeCallbacks(finishRunnable);
        if (state == State.Progressing) {
            post(spinRunnable);
        } else {
            postDelayed(finishRunnable, RESULT_SHOW_MS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the whole stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (state == State.Success) {
            paint.setColor(0xFF43A047);
            canvas.drawArc(oval, 0, 360, false, paint);
        } else if (state == State.Fail || state == State.Timeout) {
            paint.setColor(0xFFE53935);
            canvas.drawArc(oval, 0, 360, false, paint);
        } else if (state == State.Progressing) {
            paint.setColor(0xFF1E88E5);
            canvas.drawArc(oval, angle, 270, false, paint);
        }
    }
}
