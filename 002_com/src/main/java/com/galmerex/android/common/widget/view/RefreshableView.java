/*
 * Wraps content in a pull-to-refresh container: a header row is kept as the first child and
 * revealed by changing its top margin, with hiddenMargin as the fully hidden value.
 * onInterceptTouchEvent takes over vertical drags when the inner scrollable view is at its top, or
 * when the header is already partly shown. onTouchEvent then moves the header through moveHeader.
 * On release, a margin above 0 starts a refresh and calls RefreshListener; a smaller margin is
 * animated back with the Scroller, which computeScroll applies frame by frame. Callers must enable
 * refreshing with setRefreshEnabled and end each refresh with stopRefresh, which also saves the
 * refresh time under a preference key built from cacheId. Independently, dispatchTouchEvent
 * reports up and down drags to an optional scroll listener.
 */
package com.galmerex.android.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.Log.AppLog;
import com.common.perference.BasePerference;
import com.common.util.DateUtil;
import com.common.util.Tools;
import com.galmerex.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可刷新的View
 */
public class RefreshableView extends LinearLayout {
    private static final String TAG = RefreshableView.class.getSimpleName();
    /**
     * state becomes STATE_RELEASE once the header margin passes 0 and goes back to STATE_NORMAL
     * below it.
     */
    private static int STATE_RELEASE = 1, STATE_NORMAL = 0;
    private OnCustomScrollListener scrollListener;
    /** 头部的View **/
    private LinearLayout headerView;
    private ImageView indicatorView;
    private TextView hintView;
    /** 额外信息，如"共xx条" **/
    private TextView extraInfoView;
    /** 上次刷新的时间 **/
    private TextView timeView;
    /** 头部需要隐藏的滑动距离 **/
    private int hiddenMargin;
    /**
     * Animates the header's top margin, not the view's scroll position; computeScroll copies its
     * current y into topMargin.
     */
    private Scroller scroller;
    private RefreshListener refreshListener;

    /**
     * The system minimum drag distance; a vertical move must exceed it before an intercept
     * decision is made.
     */
    private int touchSlop;
    /** 是否正在刷新 **/
    private boolean refreshing = false;
    private String pullDownText;
    private String releaseText;
    private String refreshingText;
    private String lastUpdateText;
    private boolean refreshEnabled = false;
    private int state = STATE_NORMAL;
    private Long refreshTime = null;
    private int layoutResId = -1;
    /**
     * Suffix of the preference key for the saved refresh time; it stays -1 (key "updated_at-1")
     * until setRefreshListener supplies an id.
     */
    private int cacheId = -1;
    private long lastUpdateMillis;
    private ViewGroup loadingLayout;
    /**
     * Used when saveUpdateTime writes the time view; lastUpdateFormat below formats the text built
     * in loadLastUpdateText.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private boolean showUpdateTime = false;
    private View scrollableView;
    private SimpleDateFormat lastUpdateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    /**
     * Integer.MIN_VALUE means no y has been recorded; the first move event then only stores its
     * position.
     */
    private int downY = Integer.MIN_VALUE;
    // 手指按下时的X坐标
    private int downX = 0;

    private boolean dragging = false;
    /**
     * Shared threshold in pixels: small header moves are ignored below it, and the scroll listener
     * fires only past it.
     */
    private final int moveThreshold = 6;
    /**
     * Baseline and latest raw y for notifyScrollListener only; they are separate from downY so
     * header dragging does not disturb them.
     */
    private float lastDownY = 0;
    private float currentY = 0;
    private boolean listenScroll = true;

    /**
     * In edit mode nothing is set up, so fields such as headerView stay null.
     */
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RefreshableView,
                    R.attr.refreshableViewStyle, 0);

            if (array != null) {
                // Only the styled attribute whose index matches is read, as an integer layout id;
                // the default -1 later makes setLayout do nothing.
                int count = array.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int attr = array.getIndex(i);

                    switch (attr) {
                        case 4:// 刷新内容的布局
                            layoutResId = array.getInteger(attr, -1);
                            break;

                        default:
                            break;
                    }
                }
            }

            if (array != null) {
                array.recycle();
            }

            // initViews must run first because setLayout re-adds headerView, which initViews
            // creates.
            initViews();

            setLayout(layoutResId);
        }
    }

    private void initViews() {
        scroller = new Scroller(getContext());// 实例化滚动对象

        if (!isInEditMode()) {// 非可视编辑模式

            // Inflating against this parent without attaching makes the header carry
            // LinearLayout.LayoutParams, which every cast to LayoutParams in this class relies on.
            headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.refresh_item, this, false);// 头部UI

            indicatorView = (ImageView) headerView.findViewById(R.id.indicator);// 指示箭头
            loadingLayout = (ViewGroup) headerView.findViewById(R.id.loading_layout);// 读取中UI

            // The indicator starts scaled to 0 and only grows as moveHeader reveals the header.
            indicatorView.setScaleX(0);
            indicatorView.setScaleY(0);
            state = STATE_NORMAL;// 默认是常规状态
            extraInfoView = (TextView) headerView.findViewById(R.id.refresh_extra_info_text);// 如"共xx条"
            hintView = (TextView) headerView.findViewById(R.id.refresh_hint);// 显示刷新、拉动等信息
            timeView = (TextView) headerView.findViewById(R.id.refresh_time);// 显示刷新时间
            // Negative pixel value of 55 dp; e.g. at density 3 it is -165, the top margin at which
            // the header counts as hidden.
            hiddenMargin = -Tools.getPixelByDip(getContext(), 55);// 需要隐藏的距离
            addView(headerView);// 添加到主UI

            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();// 触发移动事件的最短距离，中间可能会有一些误差

            pullDownText = getContext().getString(R.string.refresh_down_text);// 下拉刷新
            releaseText = getContext().getString(R.string.refresh_release_text);// 释放刷新
            refreshingText = getContext().getString(R.string.refresh_text);// 正在刷新

            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Runs while cacheId is still -1, so it reads the "updated_at-1" key; later calls from
            // moveHeader use the id set by setRefreshListener.
            loadLastUpdateText();
        }
    }

    @Override
    protected void onFinishInflate() {// 布局导入完成之后回调
        super.onFinishInflate();

        // Runs after children declared in XML are attached, and picks the first scrollable
        // descendant found depth-first.
        scrollableView = findScrollableView(this);
    }

    /**
     * Overrides the automatic search; isChildScrolled and onTouchEvent both read this view.
     */
    public void setScorllableView(View view) {
        scrollableView = view;
    }

    /**
     * 设置加载中条目的显隐性
     * 
     * @param visible
     */
    public void setLoadingLayoutVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the header keeps its height and hiddenMargin still
        // matches it.
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();

        // The time is saved even when the header is already hidden.
        saveUpdateTime();

        // Animates from the current margin to hiddenMargin; e.g. from 0 with hiddenMargin -165 the
        // scroll delta is -165.
        if (layoutParams.topMargin > hiddenMargin) {
            scroller.startScroll(0, layoutParams.topMargin, 0, hiddenMargin - layoutParams.topMargin);
            requestLayout();
            invalidate();
        }

        stopArrowAnimation();
        // Cleared last; while it is true both touch handlers pass every event on without dragging.
        refreshing = false;
    }

    /**
     * @return 是否正在刷新
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 设置显示预期提取内容
     * 
     * @param visible
     * @param text 如"共xx条"
     */
    public void setExtraInfoText(boolean visible, String text) {
        // When shown, null or empty text is displayed as an empty string.
        if (visible) {
            extraInfoView.setVisibility(View.VISIBLE);
            extraInfoView.setText(TextUtils.isEmpty(text) ? "" : text);
        } else {
            extraInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示上次提取内容
     * 
     * @param visible
     * @param text
     */
    public void setLastUpdateInfo(boolean visible, String text) {
        if (visible) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TextUtils.isEmpty(text) ? "" : text);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 开启更新时间
     */
    public void enableUpdateTime() {
        showUpdateTime = true;
    }

    /**
     * 关闭更新时间
     */
    public void disableUpdateTime() {
        showUpdateTime = false;
    }

    /**
     * 缓存下拉刷新的时间到本地
     */
    public void saveUpdateTime() {
        long currentTime = System.currentTimeMillis();
        // One key per cacheId, so separate lists keep separate times; e.g. id 2 gives
        // "updated_at2".
        String cacheTimeKey = "updated_at" + cacheId;// updated_at1,updated_at2,updated_at3
        BasePerference.getInstance().save(cacheTimeKey, currentTime);

        AppLog.debug(TAG, "[cacheTimeKey] = " + cacheTimeKey + "\n[currentTime] = " + currentTime);

        // The saved time is always written, but the label is only updated when enableUpdateTime
        // was called.
        if (showUpdateTime) {
            if (timeView.getVisibility() != View.VISIBLE) {
                timeView.setVisibility(View.VISIBLE);
            }
            timeView.setText(String.format(Locale.CHINA, "上次更新时间  %s", timeFormat.format(new Date(currentTime))));
        }
    }

    /**
     * 设置刷新是否可用
     * 
     * @param enabled
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * 设置刷新视图
     * 
     * @param layoutResId
     */
    public void setLayout(int layoutResId) {
        // Ids of 0 or less are ignored, so the default -1 keeps the current children.
        if (layoutResId > 0) {
            this.layoutResId = layoutResId;

            // All children are removed and the header is added back first, so it stays on top of
            // the new content.
            removeAllViews();

            addView(headerView);// 复用

            // With a null root the content layout's own layout_ attributes are not applied and it
            // receives this container's default params. scrollableView is not searched again here.
            addView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
        }
    }

    /**
     * 设置刷新的时间
     * 
     * @param time
     */
    public void setRefreshTime(Long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        String times = DateUtil.parseDate(time + "", dateFormat);
        // Appends to the current text instead of replacing it; refreshTime is kept so moveHeader
        // can reapply it.
        lastUpdateText = lastUpdateText + times;
        refreshTime = time;
    }

    /**
     * 加载上一次更新的时间
     */
    private void loadLastUpdateText() {
        String cacheTimeKey = "updated_at" + cacheId;
        lastUpdateMillis = BasePerference.getInstance().getLong(cacheTimeKey, -1);

        // -1 is the default for a missing key and means no refresh has been saved yet.
        if (lastUpdateMillis == -1) {
            lastUpdateText = "未刷新";
        } else {
            lastUpdateText = "上次刷新: " + lastUpdateFormat.format(new Date(lastUpdateMillis));
        }

    }

    /**
     * 设置下滑时的提示文本
     * 
     * @param text
     */
    public void setDownText(String text) {
        pullDownText = text;
    }

    /**
     * 设置需要释放时的提示文本
     * 
     * @param text
     */
    public void setReleaseText(String text) {
        releaseText = text;
    }

    /**
     * 设置正在刷新时的提示文本
     * 
     * @param text
     */
    public void setRefreshText(String text) {
        refreshingText = text;
    }

    /**
     * 移动HeaderView，包括文本提示状态的改变
     * 
     * @param delta
     */
    private void moveHeader(int delta) {
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();

        if (delta > 0) {// 往下移
            // Downward moves are damped to 30% and truncated by the compound int assignment; e.g.
            // delta 20 adds 6, while delta 3 adds 0.
            layoutParams.topMargin += delta * 0.3f;
            headerView.setLayoutParams(layoutParams);
            headerView.invalidate();
            invalidate();
        } else if (delta < 0) {// 往上移
            // Upward moves apply in full but stop at hiddenMargin, so the header never goes
            // further above its hidden position.
            if (layoutParams.topMargin > hiddenMargin) {
                layoutParams.topMargin += delta;
                layoutParams.topMargin = Math.max(layoutParams.topMargin, hiddenMargin);
                headerView.setLayoutParams(layoutParams);
                headerView.invalidate();
                invalidate();
            }
        }

        // The indicator grows as the header appears; e.g. margin -110 with hiddenMargin -165 gives
        // (165-110)/165 ≈ 0.33, and margin 0 gives 1.
        float alpha = (Math.abs(hiddenMargin) - Math.abs(layoutParams.topMargin)) * 1.0f / Math.abs(hiddenMargin);
        indicatorView.setScaleX(alpha);
        indicatorView.setScaleY(alpha);

        if (refreshTime != null) {
            setRefreshTime(refreshTime);
        }
        loadLastUpdateText();
        // 此处判断是否要处于释放状态，为了避免伪释放状态的出现，下拉箭头变回来之后并没有显示正在刷新，而只是箭头渐渐消失
        // 所以这里有两种状态，正在刷新和箭头消失两种状态
        if (layoutParams.topMargin > 0) {// 完全显示了Header
            hintView.setText(releaseText);
            startArrowAnimation();
            indicatorView.setScaleX(1);
            indicatorView.setScaleY(1);
            if (state != STATE_RELEASE) {// 是在下拉拽还是已经加载好
                state = STATE_RELEASE;
            }
        } else {
            hintView.setText(pullDownText);
            stopArrowAnimation();
            if (state != STATE_NORMAL) {
                state = STATE_NORMAL;
            }
        }
    }

    /**
     * 判断滚动区是否已经有数据拉动
     * 
     * @return
     */
    private boolean isChildScrolled() {
        // Returns true when the content is not at its top, so a downward drag should scroll the
        // content instead of pulling the header. A null or unsupported view returns false.
        if (scrollableView instanceof ScrollView) {
            if (((ScrollView) scrollableView).getScrollY() != 0) {
                return true;
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() > 0) {
                // A list counts as at the top when its first item is position 0 and lies within 3
                // px of the list's top padding.
                if (Math.abs(listView.getChildAt(0).getTop() - listView.getListPaddingTop()) < 3
                        && listView.getFirstVisiblePosition() == 0) {
                    return false;
                }
                return true;
            }
        } else if (scrollableView instanceof GridView) {
            GridView gridView = (GridView) scrollableView;
            if ((gridView.getChildCount() > 0) && (gridView.getFirstVisiblePosition() == 0)
                    && (gridView.getChildAt(0).getTop() == gridView.getListPaddingTop())) {
                return false;
            }
            return true;
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Only LinearLayoutManager (and its subclasses) can report the top position; any other
            // manager leaves the result true, so the header cannot be pulled down.
            if (layoutManager instanceof LinearLayoutManager) {
                if (recyclerView.getChildCount() > 0) {
                    if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                        View view = recyclerView.getChildAt(0);
                        AppLog.error("info", "view.getTop():" + view.getTop() + "   recyclerView.getTop():"
                                + recyclerView.getTop() + "  recyclerView.getPaddingTop():"
                                + recyclerView.getPaddingTop());
                        if (view.getTop() == recyclerView.getPaddingTop()) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
        return false;
    }

    /**
     * 递归寻找给定view中的可滚动view
     * 
     * @param view
     */
    public View findScrollableView(ViewGroup view) {
        // Depth-first: returns the view itself if it is scrollable, otherwise the first match
        // among its descendants in child order, or null if there is none.
        View tmp = null;

        if (view instanceof ScrollView || view instanceof ListView || view instanceof GridView
                || view instanceof RecyclerView) {
            tmp = view;
        } else {
            int count = view.getChildCount();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View child = view.getChildAt(i);

                    if (child instanceof ScrollView || child instanceof ListView || child instanceof GridView
                            || view instanceof RecyclerView) {// 可滚动的view
                        // ,确保所有children可见，不支持能滚动的children被nested
                        tmp = child;
                        break;
                    } else if (child instanceof ViewGroup) {// 包含children的ViewGroup
                        tmp = findScrollableView((ViewGroup) child);
                        if (tmp != null) {
                            break;
                        }
                    }
                }
            }
        }

        return tmp;
    }

    /**
     * 设置状态消息的字体颜色
     * 
     * @param color
     */
    public void setTextHintColor(int color) {
        if (hintView != null) {
            hintView.setTextColor(color);
        }
    }

    /**
     * 开始刷新并移动Header
     */
    public void startRefresh() {
        // Can also be called directly; it shows the header and invokes the listener without any
        // touch gesture.
        state = STATE_NORMAL;
        indicatorView.setScaleX(1);
        indicatorView.setScaleY(1);
        startArrowAnimation();
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        hintView.setText(refreshingText);
        // Animates the margin to exactly 0, the fully shown position; e.g. from 90 the delta is
        // -90.
        scroller.startScroll(0, layoutParams.topMargin, 0, 0 - layoutParams.topMargin);
        requestLayout();
        invalidate();
        // Set before the listener runs, so a listener that calls stopRefresh synchronously leaves
        // the flag false.
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 开始箭头动画
     */
    private void startArrowAnimation() {
        // Requires the indicator's drawable to be an AnimationDrawable; any other drawable fails
        // the cast.
        AnimationDrawable an = (AnimationDrawable) indicatorView.getDrawable();
        if (!an.isRunning()) {
            an.start();
        }
    }

    /**
     * 停止箭头动画
     */
    private void stopArrowAnimation() {
        AnimationDrawable an = (AnimationDrawable) indicatorView.getDrawable();
        // Rewinds to the first frame so the next start begins from the same image.
        an.selectDrawable(0);
        an.stop();
    }

    /**
     * 松开，显示Header，隐藏Header即可操作时调用
     */
    private void onTouchRelease() {
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();

        // Release has three outcomes: margin above 0 starts a refresh, margin between hiddenMargin
        // and 0 slides the header back, and an already hidden header is left alone.
        if (layoutParams.topMargin > 0) {
            startRefresh();
        } else if (layoutParams.topMargin > hiddenMargin) {
            scroller.startScroll(0, layoutParams.topMargin, 0, hiddenMargin - layoutParams.topMargin);
            requestLayout();
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, every event goes to the children.
        if (refreshing || !refreshEnabled) {
            return false;
        }

        int action = event.getAction();

        // Once a drag is claimed, all later moves are intercepted without recomputing.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();

        int x = 0;
        int y = 0;

        // Raw screen coordinates are used so the distances do not change while the header shifts
        // the content; onTouchEvent uses the same kind.
        x = (int) event.getRawX();
        y = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                downY = y;
                downX = x;

                // If the header is partly visible, a new touch stops any running animation and
                // claims the gesture at once.
                if (layoutParams.topMargin > hiddenMargin) {// 已经显示Header
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }

                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {// 移动事件,判断是否可以拖动
                int spanY = Math.abs(y - downY);
                int spanX = Math.abs(x - downX);

                // Mostly horizontal moves are left to the children; e.g. spanX 40 and spanY 15
                // gives 15 < 20, so the event is not intercepted.
                if (spanY < spanX / 2) {// 不是上下滑
                    return false;
                }

                // Past the slop, the decision depends on direction; a move with exactly zero net y
                // keeps dragging true.
                if (spanY > touchSlop) {
                    dragging = true;

                    // Upward drags are claimed only while there is visible header to push back.
                    if ((y - downY) < 0) {// 向上滑
                        if (layoutParams.topMargin > hiddenMargin) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                    } else if ((y - downY) > 0) {// 向下滑
                        // Downward drags are claimed only when the content is already at its top.
                        if (!isChildScrolled()) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                    }

                }

                break;
            }
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When refreshing or disabled the view behaves like a plain LinearLayout.
        if (refreshing || !refreshEnabled) {
            return super.onTouchEvent(event);
        }

        // The base handler's result is ignored; returning true below keeps this view receiving the
        // rest of the gesture.
        super.onTouchEvent(event);

        int action = event.getAction();

        int x = 0;
        int y = 0;

        x = (int) event.getRawX();
        y = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                onTouchRelease();
                break;
            }
            case MotionEvent.ACTION_DOWN: {// 第一次按下时的Y坐标记录
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {// 移动时动态更新Header的位置

                // downY can come from onInterceptTouchEvent or from the previous applied move, so
                // spanY is the distance since the last header update.
                if (downY != Integer.MIN_VALUE) {
                    int spanY = y - downY;

                    boolean enablePull = true;
                    int[] location = new int[] { 0, 0 };

                    if (scrollableView != null) {
                        scrollableView.getLocationInWindow(location);
                        if (x > scrollableView.getWidth() - location[0]
                                && y < scrollableView.getHeight() - scrollableView.getScrollY()) {
                            enablePull = true;
                        } else {
                            enablePull = false;
                        }
                    }

                    // 移动距离过小，或滚动区域可见且不在拖动状态时不移动Header
                    if ((spanY < moveThreshold && spanY >= -2)
                            || (!dragging && scrollableView != null && enablePull && scrollableView.getVisibility() == View.VISIBLE)) {
                        break;
                    }
                    // Reached only when the move passed the filter above; spans from -2 up to 5 px
                    // are skipped without moving the baseline, so e.g. moves of 4 px then 3 px add
                    // up to 7 and are applied together.
                    moveHeader(spanY);
                    // Resetting the baseline makes each moveHeader call receive only the new
                    // increment.
                    downY = y;

                } else {
                    downY = y;
                }

                break;
            }
            default:
                break;
        }

        // Every event is consumed while refreshing is enabled and not in progress.
        return true;
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }

        // Runs during drawing; invalidate keeps requesting frames until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int newY = scroller.getCurrY();
            LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
            // Clamped so the animation never pushes the header above its hidden margin.
            layoutParams.topMargin = Math.max(newY, hiddenMargin);
            headerView.setLayoutParams(layoutParams);
            headerView.invalidate();
            invalidate();
        }
    }

    /**
     * 刷新监听器
     * 
     * @return the refreshListener
     */
    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * 刷新监听器
     * 
     * @param refreshListener
     *            the refreshListener to set
     * @param id
     */
    public void setRefreshListener(RefreshListener refreshListener, int id) {
        // The id selects the preference key for saved times; the last-update text picks it up on
        // the next moveHeader call.
        this.refreshListener = refreshListener;
        this.cacheId = id;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before intercepting, so direction reports still arrive while a child consumes the
        // scroll.
        if (listenScroll) {
            notifyScrollListener(ev);
        }

        // Notifying the listener never changes how the event is dispatched.
        return super.dispatchTouchEvent(ev);
    }

    private void notifyScrollListener(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getRawY();
                // The baseline moves only when a report fires; e.g. from a down at 500, a move to
                // 497 reports nothing, and a move to 493 (-7) reports up and sets the baseline to
                // 493.
                if (currentY - lastDownY < -moveThreshold) { // 向上滑动
                    if (scrollListener != null) {
                        scrollListener.onScrollUp();
                    }
                    lastDownY = currentY;
                } else if (currentY - lastDownY > moveThreshold) { // 向下滑动
                    if (scrollListener != null) {
                        scrollListener.onScrollDown();
                    }
                    lastDownY = currentY;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新监听器
     */
    public interface RefreshListener {
        public void onRefresh(RefreshableView refreash);
    }

    public void setOnCustomScrollListener(OnCustomScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 自定义的scroll监听器
     */
    public interface OnCustomScrollListener {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * Turns direction reporting on or off; it is on by default.
     */
    public void setListenOpen(boolean canScroll) {
        listenScroll = canScroll;
    }

    /**
     * Exposes the header row itself, so callers can style it.
     */
    public View getRefreshView() {
        return headerView;
    }
}
