/*
 * A SurfaceView that draws a white frame the shape of a card over the camera preview and passes
 * the coordinates of each touch down and up to a listener. setWillNotDraw(false) is what makes
 * onDraw run, because a SurfaceView skips drawing by default.
 */
package com.galmerex.android.common.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera preview with the frame that the card is to be placed in; it reports where the user
 * touches it.
 */
public class CameraPreviewView extends SurfaceView {

    public interface PreviewListener {
        void onPreviewTouchDown(int x, int y);

        void onPreviewTouchUp(int x, int y);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PreviewListener previewListener;
    private int promptViewType;
    private int drawMode;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp converted to pixels, for example 9 px at density 3.
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
    }

    public void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }

    /** Which card the frame is for (608, 609, 610). */
    public void setPromptViewType(int type) {
        promptViewType = type;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void release() {
        // Dropping the listener stops the reports, but the view still consumes touches.
        previewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a card's proportions (85.6 x 54 mm), centred, 80% of the width
        float width = getWidth() * 0.8f;
        // For example, a view 1000 px wide gives a frame 800 px by about 504.7 px, with its left
        // edge at 100.
        float height = width * 54f / 85.6f;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawRect(left, top, left + width, top + height, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                previewListener.onPreviewTouchDown((int) event.getX(), (int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                previewListener.onPreviewTouchUp((int) event.getX(), (int) event.getY());
            }
        }
        // Returns true even without a listener, so the view keeps receiving the whole gesture,
        // including the up event. Moves and other actions are consumed silently.
        return true;
    }
}
