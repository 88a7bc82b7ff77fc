/*
 * A pull-to-refresh indicator that pairs a circular progress bar with a status label, driven from
 * outside through setProgress and setRefreshState. Construction inflates the child layout, binds
 * the three children, loads the down, release and refresh strings, and builds a looping rotation
 * animator, leaving the view invisible. STATE_REFRESH is the only state that shows the view: it
 * pins progress at 95, shows the refresh text and spins the bar. STATE_STOP and reset zero the
 * progress, hide the view and end the spin. The text setters only replace stored strings, and the
 * label changes at the next setRefreshState call.
 */
package com.galmerex.android.common.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class CircleRefreshView extends RelativeLayout
{

    private LinearLayout refreshLayout;

    private CircleProgressBar progressBar;

    private TextView refreshTextView;

    private ObjectAnimator rotateAnimator;

    private String downText;

    private String releaseText;

    private String refreshText;

    private String surpriseText;

    public CircleRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CircleRefreshView(Context context)
    {
        super(context);
        init();
    }

    /**
     * The order matters: bindViews can only find the children after inflateLayout has added them,
     * and setupState uses the bound views.
     */
    private void init()
    {
        inflateLayout();
        setupGravity();
        bindViews();
        setupState();
    }

    private void setupState()
    {
        // In the layout editor nothing is inflated, so the strings and the animator are left
        // unset.
        if (isInEditMode())
        {
            return;
        }
        downText = getContext().getString(R.string.refresh_down_text_index);
        releaseText = getContext().getString(R.string.refresh_release_text_index);
        refreshText = getContext().getString(R.string.refresh_text_index);
        // set refreshTextView's min with,no jump while refresh tag changing
        refreshTextView.setText(refreshText);
        // With UNSPECIFIED specs of size 0 the TextView reports the full natural width of the
        // refresh text, and that width becomes its minimum.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        refreshTextView.measure(widthSpec, heightSpec);
        refreshTextView.setMinWidth(refreshTextView.getMeasuredWidth());

        refreshTextView.setText(downText);
        // The bar turns from 0 to 360 degrees every 400 ms at constant speed, repeating until
        // stopRotate ends it.
        rotateAnimator = ObjectAnimator.ofFloat(progressBar, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(400);
        setVisibility(View.INVISIBLE);
    }

    private void setupGravity()
    {
        setGravity(Gravity.CENTER);
    }

    private void bindViews()
    {
        // These ids must exist in view_cricle_refresh; in edit mode no layout is inflated, so all
        // three stay null.
        refreshLayout = (LinearLayout) findViewById(R.id.layout_refresh);
        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar_stroke);
        refreshTextView = (TextView) findViewById(R.id.textview_refresh);
    }

    private void inflateLayout()
    {
        if (!isInEditMode())
        {
            LayoutInflater.from(getContext()).inflate(R.layout.view_cricle_refresh, this, true);
        }
    }

    public void setProgress(int progress)
    {
        progressBar.setProgress(progress);
    }

    public void stopRotate()
    {
        rotateAnimator.end();
    }

    public void startRotate()
    {
        // Calling start on a running animator would restart it from 0 degrees, so repeated
        // STATE_REFRESH calls would make the spin jump.
        if (!rotateAnimator.isRunning())
        {
            rotateAnimator.start();
        }
    }

    /**
     * Returns the inner layout instead of this view, so callers can size or move only the visible
     * body.
     */
    public View getRefreshBody()
    {
        return refreshLayout;
    }

    /**
     * Does the same as STATE_STOP in setRefreshState.
     */
    public void reset()
    {
        progressBar.setProgress(0);
        setVisibility(View.INVISIBLE);
        stopRotate();
    }

    public void setRefreshState(RefreshState state)
    {
        switch (state)
        {
        case STATE_DOWN:
            setRefreshingText(downText);

            break;
        case STATE_REFRESH:
            // Whatever progress the drag reached, the ring is set to 95 while refreshing; the
            // check skips a redundant setProgress call.
            if (progressBar.getProgress() != 95)
            {
                progressBar.setProgress(95);
            }

            // STATE_DOWN, STATE_UP and STATE_SURPRISE change only the label and leave visibility
            // unchanged.
            setVisibility(View.VISIBLE);
            setRefreshingText(refreshText);
            startRotate();
            break;
        case STATE_UP:
            setRefreshingText(releaseText);
            break;
        case STATE_SURPRISE:
            setRefreshingText(surpriseText);
            break;
        case STATE_STOP:
            progressBar.setProgress(0);
            setVisibility(View.INVISIBLE);
            stopRotate();
            break;
        default:
            break;
        }
    }

    private void setRefreshingText(String text)
    {
        refreshTextView.setText(text);

    }

    /**
     * Leaves surpriseText unchanged and does not update the label that is showing now.
     */
    public void setAllStateText(String text)
    {
        downText = text;
        releaseText = text;
        refreshText = text;
    }

    public void setDownText(String text)
    {
        downText = text;
    }

    public void setReleaseText(String text)
    {
        releaseText = text;
    }

    public void setRefreshText(String text)
    {
        refreshText = text;
    }

    public void setSurpriseText(String text)
    {
        surpriseText = text;
    }

    /**
     * The same color is used for the label text and the ring's progress color.
     */
    public void setColor(int color)
    {

        refreshTextView.setTextColor(color);
        progressBar.setRingProgressColor(color);
    }

    public enum RefreshState
    {
        STATE_DOWN, STATE_REFRESH, STATE_UP, STATE_STOP, STATE_SURPRISE
    }
}
