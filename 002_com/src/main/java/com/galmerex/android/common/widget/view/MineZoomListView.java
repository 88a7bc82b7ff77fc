/*
 * ListView whose header stretches when the user pulls down at the top of the list. The constructor
 * reads a header layout, its base height and a stretch flag from styled attributes, adds the
 * header and finds the refresh views inside it. onInterceptTouchEvent records the down position
 * and a ratio cap of screen height over base height. onTouchEvent then grows the header as the
 * finger moves. On release it resets the touch state and, when the header is at or above its base
 * height, starts a bounce. All zoom handling is skipped while refreshing, when zoomable is false,
 * or when no zoom view exists.
 */
package com.galmerex.android.common.widget.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;


/**
 * 重写下拉监听
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class MineZoomListView extends ListView implements AbsListView.OnScrollListener {

	static final Interpolator interpolator = new ZoomInterpolator();

	/**
	 * INVALID_POINTER_ID between gestures, so findPointerIndex gives -1 and ACTION_MOVE then does
	 * nothing.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/** 记录上次触摸的位置 */
	private float lastTouchY = -1;
	/** 缩放率(根据下滑距离动态改变) */
	private float zoomRatio = -1;
	/** 最大缩放率(根据屏幕高度动态改变) */
	private float maxZoomRatio = -1;
	/** 控制是否开启拉伸 */
	private boolean stretchEnabled = false;

	/**
	 * Created in initAttributes; started on touch down and again after a release.
	 */
	private BounceHelper bounceHelper;
	/** 缩放headerview */
	ViewGroup headerView;
	/** 真正放大的view */
	View headerZoomView;

	/** 头部放大部分的高度，单位像素 */
	int headHeightZoom;
	/** 缩放监听器 */
	ZoomListener zoomListener;

	LinearLayout refreshLayout;
	CircleProgressBar progressBar;
	TextView refreshTextView;

	String pullDownText;
	String releaseText;
	String refreshingText;

	ObjectAnimator rotateAnimator;

	RefreshListener refreshListener;

	int scrollOffset;

	private int screenWidth;

	private int screenHeight;

	/** 正在刷新数据 */
	private boolean refreshing = false;

	/**
	 * Together with refreshing and a missing zoom view, turning this off makes touches and scrolls
	 * fall through to plain ListView behaviour.
	 */
	private boolean zoomable = true;

	public MineZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run first: it inflates the header from which the refresh views and the animated
		// progress bar come.
		initAttributes(context, attrs);
		setOnScrollListener(this);
		initRotateAnimator();
		initZoomCallback();
	}

	private void initZoomCallback() {
		zoomListener = new ZoomCallbackAdapter(this);
	}

	private void initRotateAnimator() {
		// Animates the progress bar's rotation property a full turn every 400 ms, repeating
		// without end at linear speed.
		rotateAnimator = ObjectAnimator.ofFloat(progressBar, "rotation", new float[] { 0f, 360f });
		rotateAnimator.setRepeatCount(Animation.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setDuration(400);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		pullDownText = getContext().getString(R.string.refresh_down_text_index);
		releaseText = getContext().getString(R.string.refresh_release_text_index);
		refreshingText = getContext().getString(R.string.refresh_text_index);
		bounceHelper = new BounceHelper(this);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// Screen height later caps the zoom ratio and the stretched header height.
		screenHeight = dm.heightPixels;

		if (attrs != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Indices 0, 1 and 2 of CustomZoomListView are read as the header layout, the base
			// header height in pixels and the stretch flag, with defaults 0, 0 and false.
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomZoomListView);
			int resId = array.getResourceId(0, 0);
			if (resId > 0) {
				// Only the first child of the header layout is the zoomed view. Without a header
				// layout, initRefreshViews below leaves the refresh views unset.
				headerView = (ViewGroup) inflater.inflate(resId, null, false);
				headerZoomView = headerView.getChildAt(0);
			}
			headHeightZoom = array.getDimensionPixelOffset(1, 0);
			stretchEnabled = array.getBoolean(2, false);
			array.recycle();
		}
		// Both calls return early when no header layout was given.
		attachHeaderZoomView();
		initRefreshViews();
	}

	private void initRefreshViews() {
		if (headerView == null)
			return;
		refreshLayout = (LinearLayout) headerView.findViewById(R.id.layout_refresh);
		progressBar = (CircleProgressBar) headerView.findViewById(R.id.circle_progress_bar_stroke);
		refreshTextView = (TextView) headerView.findViewById(R.id.textview_refresh);
		refreshTextView.setText(refreshingText);
		// Measuring with the refreshing text and fixing that as the minimum width keeps the label
		// from shrinking when it switches to the pull-down text below.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		refreshTextView.measure(width, height);
		refreshTextView.setMinWidth(refreshTextView.getMeasuredWidth());
		refreshTextView.setText(pullDownText);
	}

	public void attachHeaderZoomView() {
		if (headerView == null)
			return;
		// A list header needs AbsListView params; full width, with the base zoom height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, headHeightZoom);
		headerView.setLayoutParams(params);
		addHeaderView(headerView);
	}

	/**
	 * 设置头部放大部分的高度
	 * 
	 * @param headHeightZoom
	 *            高度，单位是像素
	 */
	public void setHeadHeightZoom(int headHeightZoom) {
		// Updates the base height that every later ratio uses, as well as the header's own height.
		this.headHeightZoom = headHeightZoom;
		if (headerView != null) {
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
			if (params != null) {
				params.height = headHeightZoom;
			} else {
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, this.headHeightZoom);
				headerView.setLayoutParams(params);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		onTouchDown(ev);
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 拦截touch事件，进行缩放处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only in this state does the zoom handler get the event; otherwise it is normal list
		// touch handling.
		if (headerZoomView != null && !refreshing && zoomable) {
			return onZoomTouch(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerZoomView == null || refreshing || !zoomable) {
			return;
		}

		// Distance the header has scrolled off the top; with base 300 and header bottom 100 this
		// is 200, so the content shifts by 130 px for a parallax effect.
		float offset = headHeightZoom - headerView.getBottom();
		if (stretchEnabled) {
			if (offset > 0 && offset < headHeightZoom) {
				headerView.scrollTo(0, -(int) (offset * 0.65));
			} else if (headerView.getScrollY() != 0) {
				headerView.scrollTo(0, 0);
			}
		}
	}

	private boolean onZoomTouch(MotionEvent event) {

		// Masking removes the pointer index bits so multi-touch actions match the plain constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_CANCEL: {
			int index = event.getActionIndex();
			lastTouchY = event.getY(index);
			activePointerId = event.getPointerId(index);
		}
		// 继续执行松手处理
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE: {
			if (zoomListener != null) {
				// Reports the final ratio of header bottom to base height, for example 450 / 300 =
				// 1.5.
				zoomListener.onZoom(headerView.getBottom() * 1.0f / headHeightZoom);
			}
			resetTouchState();
			settleHeaderZoom();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = event.findPointerIndex(activePointerId);
			// No active pointer in this event, so nothing moves.
			if (pointerIndex == -1)
				break;
			if (lastTouchY == -1) {
				lastTouchY = event.getY(pointerIndex);
			}

			// When the header is more than 2 px above its base height, only track the finger so
			// the next zoom step starts without a jump.
			if (headerView.getBottom() - headHeightZoom < -2) {
				lastTouchY = event.getY(pointerIndex);
				break;
			}

			ViewGroup.LayoutParams lp = headerView.getLayoutParams();
			// Moves halfway from the current ratio toward the finger's target, damping the pull:
			// base 300, bottom 300, ratio 1 and a 60 px drag give target 1.2 and a new ratio of
			// 1.1.
			float newZoomRatio = ((event.getY(pointerIndex) - lastTouchY + headerView.getBottom()) / headHeightZoom - zoomRatio) / 2 + zoomRatio;
			if (zoomRatio <= 1 && newZoomRatio < zoomRatio) {// 缩放比例不大于1且继续缩小时，恢复原高度
				lp.height = headHeightZoom;
				headerView.setLayoutParams(lp);
				if (zoomListener != null) {
					zoomListener.onZoom(1, lp.height, headHeightZoom, false);
				}
				// With the header back at base height, the list scrolls normally.
				return super.onTouchEvent(event);
			}
			// Clamped to between 1 and the screen-based cap; 1.1 gives a height of 330.
			zoomRatio = Math.min(Math.max(newZoomRatio, 1), maxZoomRatio);
			lp.height = (int) (headHeightZoom * zoomRatio);
			// Heights that reach screen height are not applied, though the ratio is still stored.
			if (lp.height < screenHeight) {
				headerView.setLayoutParams(lp);
				if (zoomListener != null) {
					zoomListener.onZoom(zoomRatio, lp.height, headHeightZoom, false);
				}
			}
			lastTouchY = event.getY(pointerIndex);
			// Consuming the move keeps the list from scrolling while the header stretches.
			return true;
		}

		/** 多点触控时会调用，处理多个手指触控 */
		case MotionEvent.ACTION_POINTER_DOWN: {
			handlePointerDown(event);
			// Restart tracking from the active pointer so the new finger does not cause a jump.
			lastTouchY = event.getY(event.findPointerIndex(activePointerId));
			break;
		}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 按下时开始计算缩放比率
	 * 
	 * @param event
	 */
	private void onTouchDown(MotionEvent event) {
		if (headerZoomView == null || refreshing || !zoomable) {
			return;
		}

		// Only a first finger down or an outside touch starts a new zoom gesture.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_OUTSIDE:
			if (!bounceHelper.isBouncing()) {
				bounceHelper.startBounce();
			}
			lastTouchY = event.getY();
			activePointerId = event.getPointerId(0);
			// For example, a 1920 px screen over a 480 px base allows a ratio of up to 4.0.
			maxZoomRatio = (float) (screenHeight * 1.0 / headHeightZoom);
			zoomRatio = headerView.getBottom() / headHeightZoom;
			break;
		}
	}

	/**
	 * 多点触控
	 * 
	 * @param event
	 */
	private void handlePointerDown(MotionEvent event) {
		// Reads the index of the pointer that went down from the action's index bits.
		final int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = event.getPointerId(pointerIndex);

		// When the active id shows up at an index other than 0, tracking moves to the pointer at
		// index 0.
		if (pointerId == activePointerId && pointerIndex != 0) {
			lastTouchY = event.getY(0);
			activePointerId = event.getPointerId(0);
		}
	}

	/**
	 * 重置touch状态
	 */
	private void resetTouchState() {
		activePointerId = MotionEvent.INVALID_POINTER_ID;
		lastTouchY = -1;
		maxZoomRatio = -1;
		zoomRatio = -1;
	}

	/**
	 * 松开手后的动作
	 */
	private void settleHeaderZoom() {
		// A header pulled to or past its base height gets a bounce started with argument 200.
		if (headerView.getBottom() >= headHeightZoom) {
			bounceHelper.startBounce(200);
		}
	}

	/**
	 * headview滑动的位移
	 */
	public int getScrollYOnScrll() {
		// Estimates scroll distance assuming every row is as tall as the first visible child.
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = headerView.getHeight();
		}

		// For example, top -20, position 3, row height 100 and header height 300 give 20 + 300 +
		// 300 = 620.
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	public View getHeaderZoomView() {
		return headerView;
	}

	public void setOnCustomListRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
}
