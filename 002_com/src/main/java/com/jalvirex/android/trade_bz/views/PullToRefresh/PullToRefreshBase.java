/*
 * A vertical LinearLayout holding one scrollable child made by the subclass. It records where a
 * touch went down, intercepts a drag that pulls past the top or bottom edge, and on release fires
 * the matching listener call if the pull was long enough. A refresh flag blocks further callbacks
 * until a complete method is called.
 */
package com.jalvirex.android.trade_bz.views.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：子类创建可刷新的控件；在顶部向下拉过阈值后松手回调下拉刷新，
 * 在底部向上拉过阈值后松手回调上拉加载
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /**
     * Measured in raw pixels from MotionEvent, not in dp.
     */
    private static final float PULL_DISTANCE = 60;
    private final T mRefreshableView;
    private OnRefreshListener mRefreshListener;
    private boolean mPullLoadEnabled = true;
    /**
     * Set when a listener call fires and cleared only by the complete methods. If the caller never
     * reports completion, no further refresh is triggered.
     */
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This runs inside the base constructor, before subclass fields are initialised, so
        // createRefreshableView must not rely on the subclass's own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新控件已滚到顶部 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新控件已滚到底部 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /**
     * Both complete methods clear the same flag, so either one unblocks pulls in both directions.
     */
    public void onPullDownRefreshComplete() {
        mRefreshing = false;
    }

    public void onPullUpRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is kept for both the intercept test and the release distance
            // measured in onTouchEvent.
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            // A drag is taken from the child only when it pulls down at the top, or up at the
            // bottom with pull loading enabled. After that, events come to onTouchEvent.
            return (dy > 0 && isReadyForPullDown()) || (dy < 0 && mPullLoadEnabled && isReadyForPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release decides. Example: down at y 100 and up at y 180 gives dy 80, which is
        // over 60, so a list at its top calls onPullDownToRefresh.
        if (ev.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mRefreshListener != null) {
            float dy = ev.getY() - mDownY;
            // dy is measured again at release. If the child scrolled meanwhile, isReadyForPullDown
            // is checked once more.
            if (dy > PULL_DISTANCE && isReadyForPullDown()) {
                mRefreshing = true;
                mRefreshListener.onPullDownToRefresh(this);
            } else if (dy < -PULL_DISTANCE && mPullLoadEnabled && isReadyForPullUp()) {
                mRefreshing = true;
                mRefreshListener.onPullUpToRefresh(this);
            }
        }
        // All events are consumed, so once intercepted, the gesture stays with this layout.
        return true;
    }
}
