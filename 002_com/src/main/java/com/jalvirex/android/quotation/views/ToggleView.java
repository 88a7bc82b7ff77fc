/*
 * Draws a checkbox as a sliding switch made from four scaled bitmaps, and keeps the checked state
 * in its own field rather than in CompoundButton. A touch shows the pressed thumb and stops
 * parents and the swipe-back layout from taking the gesture. Dragging moves the thumb, and the
 * release either counts as a tap, which animates to the opposite state, or animates toward the
 * side the thumb is nearer. Frames run every 16 ms through a Handler message until the thumb
 * reaches an end, then setChecked fires 10 ms later, swapping the background and notifying
 * listeners.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;

/**
 * 开关控件
 */
public class ToggleView extends CheckBox
{
    /**
     * Thumb speed in dp per second; initResources turns it into pixels in animDistancePx.
     */
    private final float animDistanceDp = 350.0f;
    private final int fullAlpha = 255;

    /**
     * 255 while enabled and 85 (255 / 3) while disabled; onDraw draws the whole switch through a
     * layer with this alpha.
     */
    private int alpha = fullAlpha;

    private boolean animating;

    private boolean checked = false;


    private ClickRunnable clickRunnable;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private CompoundButton.OnCheckedChangeListener checkedChangeWidgetListener;

    private Bitmap checkedBgBitmap;

    private Bitmap uncheckedBgBitmap;

    private Bitmap thumbBitmap;

    private Bitmap pressedThumbBitmap;

    private Bitmap currentThumb;

    private Bitmap currentBg;

    private float bgWidth, bgHeight;
    private float thumbWidth;
    private float minThumbX;
    private float maxThumbX;
    private float downThumbX;

    private float animPos;

    private float animVelocity;

    private float animDistancePx;

    private float thumbX;
    private int switchWidth = 60, switchHeight = 35;

    private Paint paint;

    private int pressTimeout;
    private int touchSlop;

    private float downX, downY;

    /**
     * Set while listeners run, so a setChecked made from inside a listener changes the state
     * without notifying a second time.
     */
    private boolean notifying;

    /**
     * Set during a drag: true when the thumb was left past the middle, so a release that is not a
     * tap animates to checked.
     */
    private boolean toggleOnRelease;

    private RectF trackRect;

    public ToggleView(Context context)
    {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initResources(context, attrs);
    }

    private void clearAnimating()
    {
        animating = false;
    }

    private void initResources(Context context, AttributeSet attrs)
    {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        Resources resources = context.getResources();

        switchWidth = (int)ScreenUtil.dpToPx(context, 60);
        switchHeight = (int)ScreenUtil.dpToPx(context, 35);
        // A touch counts as a tap only if it ends within the pressed-state duration plus the tap
        // timeout.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Load the switch bitmaps
        checkedBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_blue_switch_btn_bg_green);
        uncheckedBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_blue_switch_btn_bg_white);
        thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_blue_switch_btn_normal);
        pressedThumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_blue_switch_btn_pressed);

        // Backgrounds are scaled to 60 x 35 dp and both thumbs to a 35 dp square, so the thumb
        // travels bgWidth - thumbWidth: at density 2 that is 120 - 70 = 50 px.
        checkedBgBitmap = Bitmap.createScaledBitmap(checkedBgBitmap, switchWidth, switchHeight, true);
        uncheckedBgBitmap = Bitmap.createScaledBitmap(uncheckedBgBitmap, switchWidth, switchHeight, true);
        thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, switchHeight, switchHeight, true);
        pressedThumbBitmap = Bitmap.createScaledBitmap(pressedThumbBitmap, switchHeight, switchHeight, true);

        currentThumb = thumbBitmap;
        currentBg = checked ? checkedBgBitmap : uncheckedBgBitmap;
        bgWidth = checkedBgBitmap.getWidth();
        bgHeight = checkedBgBitmap.getHeight();
        thumbWidth = thumbBitmap.getWidth();
        minThumbX = 0;
        maxThumbX = bgWidth - thumbWidth;
        thumbX = checked ? maxThumbX : minThumbX;

        // Compute a pixel animation velocity of animDistanceDp dips/sec
        final float density = resources.getDisplayMetrics().density;
        // At density 2 this is 350 * 2 = 700 px per second, or 11.2 px per 16 ms frame.
        animDistancePx = (int)(animDistanceDp * density + 0.5f);


        trackRect = new RectF(0, 0, bgWidth, bgHeight);

    }

    private void animateTo(boolean newChecked)
    {
        animating = true;
        // The sign of the velocity sets the direction, and the animation starts from the current
        // thumb position, so a drag released midway finishes from where the thumb was left.
        animVelocity = newChecked ? animDistancePx : -animDistancePx;
        animPos = thumbX;
        new AnimationStepper().run();
    }

    private void stepAnimation()
    {
        // One 16 ms step: at 700 px/s the thumb moves 11.2 px, so the 50 px travel from 0 takes
        // five frames. Reaching or passing either end stops the stepper and commits that end, and
        // setChecked ignores it if the state is unchanged.
        animPos += (animVelocity * 16 / 1000f);
        if (animPos <= minThumbX)
        {
            clearAnimating();
            animPos = minThumbX;
            setCheckedDelayed(false);
        }
        else if (animPos >= maxThumbX)
        {
            clearAnimating();
            animPos = maxThumbX;
            setCheckedDelayed(true);
        }

        thumbX = animPos;
        invalidate();
    }

    private void setCheckedDelayed(final boolean newChecked)
    {
        // setChecked runs 10 ms later from the message queue, after the final thumb position has
        // been set and invalidated.
        postDelayed(new Runnable()
        {
            public void run()
            {
                setChecked(newChecked);
            }
        }, 10);
    }

    /**
     * Sends the stepper as message 1000 with a 16 ms delay. handleMessage runs it, and
     * AnimationStepper reposts itself while animating is true.
     */
    public void postFrame(Runnable animationStepper)
    {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = animationStepper;
        handler.sendMessageDelayed(msg, 16);
    }

    /**
     * Returns the current checked state.
     */
    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.saveLayerAlpha(trackRect, alpha, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(currentBg, 0, 0, paint);
        canvas.drawBitmap(currentThumb, thumbX, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure specs are ignored, and the view always takes the size of the scaled background.
        setMeasuredDimension((int)bgWidth, (int)bgHeight);
    }

    private final class AnimationStepper implements Runnable
    {
        public void run()
        {
            // clearAnimating makes the next run return without posting, which ends the chain of
            // frames.
            if (animating)
            {
                stepAnimation();
                postFrame(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();

        final float x = event.getX();
        final float y = event.getY();

        // Distances from the last ACTION_DOWN position; only ACTION_UP uses them, to tell a tap
        // from a drag.
        final float deltaX = Math.abs(x - downX);
        final float deltaY = Math.abs(y - downY);

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Clearing this static flag on down and setting it again on up, together with
                // disallowing parent interception, keeps a drag on the switch from being taken as
                // a swipe or a scroll.
                SwipeBackLinearLayout.swipeEnabled = false;
                ViewParent p = getParent();
                if (p != null) p.requestDisallowInterceptTouchEvent(true);

                downX = x;
                downY = y;
                currentThumb = pressedThumbBitmap;
                downThumbX = checked ? maxThumbX : minThumbX;
                break;


            case MotionEvent.ACTION_UP:
                SwipeBackLinearLayout.swipeEnabled = true;
                currentThumb = thumbBitmap;
                float clickElapsed = (event.getEventTime() - event.getDownTime());
                if (deltaY < touchSlop && deltaX < touchSlop && clickElapsed < pressTimeout)
                {
                    if (clickRunnable == null)
                    {
                        clickRunnable = new ClickRunnable();
                    }
                    // post fails when the view is not attached to a window, so the click then runs
                    // directly.
                    if (!post(clickRunnable)) performClick();
                }
                else
                {
                    animateTo(toggleOnRelease);
                }
                break;


            case MotionEvent.ACTION_MOVE:
                float moveElapsed = (event.getEventTime() - event.getDownTime());
                thumbX = downThumbX + (event.getX() - downX);
                if (thumbX >= maxThumbX)
                {
                    thumbX = maxThumbX;
                }
                if (thumbX <= minThumbX)
                {
                    thumbX = minThumbX;
                }

                // True when the thumb's left edge is past half of bgWidth minus half of
                // thumbWidth: with 120 and 70 the limit is 60 - 35 = 25, so a thumb at 30 releases
                // to checked.
                toggleOnRelease = thumbX > (bgWidth / 2f) - (thumbWidth / 2f);
                break;


            default:
        }

        invalidate();

        // Every event is processed above, and the return value only reports the event as consumed
        // while the view is enabled.
        return isEnabled();
    }

    @Override
    public boolean performClick()
    {
        // super.performClick is not called, so the state changes only when the animation reaches
        // an end and calls setChecked.
        final boolean newChecked = !checked;
        animateTo(newChecked);
        return true;
    }

    @Override
    public void setChecked(boolean newChecked)
    {
        if (checked != newChecked)
        {
            checked = newChecked;
            thumbX = checked ? maxThumbX : minThumbX;
            currentBg = checked ? checkedBgBitmap : uncheckedBgBitmap;
            invalidate();

            if (!notifying)
            {
                notifying = true;
                if (checkedChangeListener != null)
                {
                    checkedChangeListener.onCheckedChanged(this, checked);
                }
                if (checkedChangeWidgetListener != null)
                {
                    checkedChangeWidgetListener.onCheckedChanged(this, checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean flag)
    {
        alpha = flag ? fullAlpha : fullAlpha / 3;
        super.setEnabled(flag);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        // Stored in this class's own field and called from setChecked, rather than handed to
        // CompoundButton.
        checkedChangeListener = listener;
    }

    /**
     * Register a callback to be invoked when the state of this Button has
     * changed.
     * 
     * @param listener
     *            the callback call on checked state change
     */
    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener)
    {
        checkedChangeWidgetListener = listener;
    }

    /**
     * Change the isChecked state of the view
     */
    @Override
    public void toggle()
    {
        // Changes the state at once, without the slide animation.
        setChecked(!checked);
    }

    private class ClickRunnable implements Runnable
    {
        public void run()
        {
            performClick();
        }
    }
    

    // 处理动画帧消息
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            // Only message 1000, sent by postFrame, is handled; its obj is the Runnable to run on
            // the thread whose Looper this handler was created with.
            switch (msg.what)
            {
                case 1000:
                    if (msg.obj != null)
                    {
                        Runnable action = (Runnable)msg.obj;
                        action.run();
                    }
                    break;
                
            }
        }
        
    };
}
