/*
 * Hosts one GIF-capable image as a floating button that can be dragged around the layout and snaps
 * to the nearer side edge when released. Its position lives only in the image's translation, which
 * moveTo clamps to the size recorded in onSizeChanged, so setBitmapMain needs the layout to have a
 * size already. Drags and releases are reported to a state listener as short-lived codes, and a
 * touch that barely moves also reaches the click listener.
 */
package com.galmerex.android.common.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.util.Tools;
import com.galmerex.android.app.UserSessionManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 悬浮按钮
 */
public class SuspendButtonLayout extends RelativeLayout implements View.OnTouchListener {
    private GifImageView imageView;

    private float viewWidth;
    private float viewHeight;
    private int childHeight;
    private int childWidth;

    /**
     * Pointer position at ACTION_DOWN, compared with the last seen position to tell a tap from a
     * drag.
     */
    private float downRawX;
    private float downRawY;

    private float lastRawX;
    private float lastRawY;

    private int touchSlop;
    private int animDuration = 100;

    private View.OnClickListener clickListener;

    /**
     * Vertical inset that release snapping keeps from the top and bottom edges.
     */
    private float minY;
    private boolean leftSide = true;


    /**
     * 0 is the resting value; in onTouch, 4 and 5 are set only long enough to be reported to the
     * listener and then set back to 0.
     */
    private int state = 0;
    private OnSuspendStateListener stateListener = null;

    public interface OnSuspendStateListener {
        void onStateChanged(int state);
    }

	public SuspendButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        imageView = new GifImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(0, 0, 0, 0);
        addView(imageView);
        imageView.setOnTouchListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (imageView != null) {
            //y轴位移量大于父容器高度，需要重新设置
            float maxPosY = viewHeight - imageView.getHeight();
            if (imageView.getTranslationY() > maxPosY) {
                imageView.setTranslationY(maxPosY);
            }
            // A button pinned to the old bottom edge stays pinned: with an old height of 1000, a
            // 100 px image at translation 900 moves to 1100 when the height becomes 1200.
            if (oldh > 0) {
                int oldMaxPosY = oldh - imageView.getHeight();
                if (imageView.getTranslationY() == oldMaxPosY) {
                    imageView.setTranslationY(maxPosY);
                }
            }

        }
    }

    public void setBitmapMain(Bitmap bitmap, GifDrawable drawable, int bitmapWidth, int bitmapHeight) {
        if (imageView != null) {
            this.childWidth = bitmapWidth;
            this.childHeight = bitmapHeight;

            LayoutParams params = new LayoutParams(bitmapWidth, bitmapHeight);
            imageView.setLayoutParams(params);

            //设置gif图片
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }

            //设置默认显示位置
            float toX = viewWidth - bitmapWidth;
            // The default spot is the right edge, 42 dp above the bottom; for example a 1080 px
            // wide layout and a 120 px bitmap give x 960.
            float toY = viewHeight - bitmapHeight - Tools.getPixelByDip(UserSessionManager.getInstance().getContext(), 42);
            moveTo(imageView, toX, toY, toX, toY, 0, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        float fromX = v.getX();  //获取当前图片的X坐标;
        float fromY = v.getY();  //获取当前图片的Y坐标;

        float X = me.getRawX(); //获取手指X坐标
        float Y = me.getRawY(); //获取手指Y坐标

        float toX;
        float toY;

        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指按下屏幕
                lastRawX = X;
                lastRawY = Y;

                downRawX = X;
                downRawY = Y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //手指离开屏幕
                //手指离开屏幕时将悬浮按钮放在靠边的位置
                if (fromX + v.getWidth() / 2 < viewWidth / 2.0f) {
                    toX = 0;
                    leftSide = true;
                } else {
                    toX = viewWidth - v.getWidth();
                    leftSide = false;
                }

                //当手指抬起时hover Y坐标过小
                if (fromY < minY) {
                    toY = minY;
                } else if (fromY + v.getHeight() > viewHeight - minY) {
                    toY = viewHeight - minY - v.getHeight();
                } else {
                    toY = fromY;
                }

                if (state == 0) {
                    moveTo(imageView, fromX, fromY, toX, toY, animDuration, false);
                    // Both axes must have moved more than 1 px between down and the last move for
                    // the release to be reported as state 5.
                    if (Math.abs(lastRawX - downRawX) > 1 && Math.abs(lastRawY - downRawY) > 1) {
                        this.state = 5;
                        if (this.stateListener != null)
                            this.stateListener.onStateChanged(state);
                        this.state = 0;
                    }
                }

                // Movement under the system touch slop on both axes counts as a tap: the state
                // hooks run first and then the click listener receives the image.
                if (Math.abs(lastRawX - downRawX) < touchSlop
                        && Math.abs(lastRawY - downRawY) < touchSlop) {
                    resetState();
                    completeState();
                    if (clickListener != null) {
                        clickListener.onClick(imageView);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: //手指在屏幕内移动
                toX = fromX + (X - lastRawX);  //这段代码的作用是确保移动时是控件图片移动，而不是手指和控件图片中心点相对移动
                toY = fromY + (Y - lastRawY);
                if (state == 0) {
                    moveTo(imageView, fromX, fromY, toX, toY, 0, false);
                    // The same more-than-1 px test on both axes reports state 4 on every move that
                    // passes it, not just the first.
                    if (Math.abs(lastRawX - downRawX) > 1 && Math.abs(lastRawY - downRawY) > 1) {
                        this.state = 4;
                        if (this.stateListener != null)
                            this.stateListener.onStateChanged(state);
                        this.state = 0;
                    }
                }
                // Updated after moving so the next event's delta is measured from this one.
                lastRawX = X;
                lastRawY = Y;
                break;
        }
        // Consuming every event keeps the whole gesture on the image.
        return true;
    }

    private void moveTo(View v, float fromX, float fromY, float toX, float toY, long duration, boolean anim) {
        // Clamps the target so the button stays inside the layout: x from 0 to viewWidth minus
        // childWidth, and y likewise with the heights.
        if (toX < 0)
            toX = 0;
        if (toX > viewWidth - childWidth)
            toX = viewWidth - childWidth;

        if (toY <= 0)
            toY = 0;
        if (toY > viewHeight - childHeight)
            toY = viewHeight - childHeight;

        // A zero duration places the button at once, as during a drag; otherwise both axes animate
        // together from the given start point.
        if (duration == 0) {
            v.setTranslationX(toX);
            v.setTranslationY(toY);
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, "translationX", fromX, toX);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, "translationY", fromY, toY);

            AnimatorSet animator = new AnimatorSet();
            animator.playTogether(animator1, animator2);
            animator.setDuration(duration);
            animator.start();
        }
    }

    public void resetState() {
        // Reports 0 to the listener only while the button is visible and already at state 0.
        if (state == 0 && imageView.getVisibility() == View.VISIBLE) {
            state = 0;
            if (stateListener != null)
                stateListener.onStateChanged(state);
        }
    }

    /**
     * 设置完成状态
     */
    public void completeState() {
        // Moves from state 1 to 2 and reports it, only while the button is visible; from any other
        // state it does nothing.
        if (state == 1 && imageView.getVisibility() == View.VISIBLE) {
            state = 2;
            if (stateListener != null)
                stateListener.onStateChanged(state);
        }
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
