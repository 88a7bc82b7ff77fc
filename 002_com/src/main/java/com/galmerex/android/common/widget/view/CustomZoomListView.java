/*
 * Turns the list's zoom header into a pull-to-zoom area that also drives pull-to-refresh. A down
 * is recorded in onInterceptTouchEvent, moves are handled in onTouchEvent and a release in
 * dispatchTouchEvent. Moves change the header's layout height, and each change goes to an internal
 * OnZoomListener that updates a CircleRefreshView and forwards the ratio to the client
 * OnRefreshListener. A release at 1.5 times the base height or more can start a refresh. Two
 * ValueAnimators either shrink the header back to its base height or park it at 1.5 times, storing
 * that height in savedHeight until finishRefresh runs. The list is its own scroll listener, so
 * scrolls feed a header parallax and the parked height before reaching any listener set with
 * setOnListViewScrollListener.
 */
package com.galmerex.android.common.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galmerex.android.R;

import unnamed.AnimatorEndListener;

@SuppressLint("ClickableViewAccessibility")
public class CustomZoomListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Client scroll listener; it gets each callback after this view's own onScroll handling,
	 * because the list's single OnScrollListener slot holds this class.
	 */
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * When true, a triggered refresh parks the header at 1.5 times its base height instead of
	 * shrinking it back, and drags stop zooming while it is parked.
	 */
	protected boolean refreshStay = true;

	/** resources **/
	private ViewGroup headerZoomView;
	/**
	 * First child of the inflated header; when null, every touch zoom path and the parallax are
	 * skipped.
	 */
	private View zoomChild;

	private CircleRefreshView refreshView;
	private boolean refreshing;

	/**
	 * Enables the surprise stage: indicator state and callback at ratio 1.85 and above, plus a few
	 * pixels of extra tolerance and shortfall in the zoom code.
	 */
	private boolean pullDownSurprise;

	/** measures **/
	private int screenHeight, screenWidth;
	private int headHeight;

	/** touch state **/
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/**
	 * -1 means no gesture is being tracked; a move that sees it takes its start Y from the current
	 * event.
	 */
	private float lastTouchY = -1;
	/**
	 * Ratio of header bottom to headHeight at the last step: 1 is unzoomed, -1 is not tracking.
	 */
	private float zoomRatio = -1;
	/**
	 * Set on each down to screenHeight / headHeight, e.g. 1920 / 300 = 6.4, so a drag cannot grow
	 * the header past the screen.
	 */
	private float maxZoomRatio = -1;

	/**
	 * Third styleable attribute; turns on the parallax scroll of the header content in onScroll.
	 */
	private boolean scrollHeaderEnabled = false;

	/** listeners **/
	private OnRefreshListener refreshListener;

	ZoomBackAnimator zoomBackAnimator;
	private OnZoomListener zoomListener;
	private OnSurpriseListener surpriseListener;

	protected RefreshReleaseAnimator refreshReleaseAnimator;

	/**
	 * Non-zero while the header is parked at its refresh height; set when RefreshReleaseAnimator
	 * ends and cleared to 0 by finishRefresh.
	 */
	private int savedHeight;

	/**
	 * True from setAutoRefreshing until finishRefresh, for a refresh started by code rather than
	 * by a drag.
	 */
	protected boolean autoRefreshing;

	/**
	 * 锁定所有TouchEvent。
	 */
	private boolean touchLocked = false;

	/**
	 * As with touchLocked, false skips the zoom handling but still lets ListView process the
	 * event; release handling in dispatchTouchEvent runs either way.
	 */
	private boolean touchEnabled = true;

	/**
	 * An entry of 0 means that header's height is not cached yet; getScrollYOnScrll fills the
	 * entries.
	 */
	private int[] headerHeights = new int[16]; // cache 16 header heights

	public CustomZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		// Because the list listens to itself, clients must use setOnListViewScrollListener; a
		// later setOnScrollListener call would replace this and stop the parallax and the
		// parked-height handling.
		setOnScrollListener(this);
		initZoomListener();
	}

	private void initZoomListener() {
		zoomListener = new OnZoomListener() {

			// Whether the last reported release reached 1.5; it keeps the release animations from
			// redrawing the indicator after a refresh was triggered.
			boolean triggered;

			@Override
			public void onZoomProgress(float progress) {
				// Called on release and by setAutoRefreshing with bottom / headHeight, e.g. 480 /
				// 300 = 1.6 triggers, 420 / 300 = 1.4 does not.
				if (progress >= 1.5f) {
					triggered = true;
					if (refreshView != null) {
						refreshView
								.setRefreshState(CircleRefreshView.RefreshState.STATE_REFRESH);
					}
					// The refreshing flag makes onRefresh fire once per refresh even if several
					// releases pass 1.5 before finishRefresh.
					if (refreshListener != null && !refreshing) {
						refreshing = true;
						refreshListener.onRefresh();
					}
					// This check does not look at refreshing, so in surprise mode each release at
					// 1.85 or more calls onSurprise.
					if (surpriseListener != null && isPullDownSurprise()
							&& progress >= 1.85f) { // surprise case
						surpriseListener.onSurprise();
					}
				} else {
					triggered = false;
				}
			}

			@Override
			public void onZoomUpdate(float ratio, int height,
					int headHeight, boolean byProgramme) {
				// The indicator follows user drags while no refresh runs, and follows animation
				// frames only when the last release did not trigger; the client listener gets
				// every update together with this flag.
				boolean triggerRefreshing = !refreshing && (!byProgramme || !triggered);

				if (triggerRefreshing) {
					updateRefreshIndicator(ratio);
				}

				if (refreshListener != null) {
					refreshListener.onZoomUpdate(ratio, height, headHeight,
							byProgramme, triggerRefreshing);
				}
			}

			private void updateRefreshIndicator(float ratio) {
				// refresh indicator
				if (refreshView != null) {
					// Below 1.1 the indicator is stopped; from 1.1 it is shown, switching from
					// down to up at 1.5 and to surprise at 1.85 when that stage is enabled.
					if (ratio < 1.1f) {
						refreshView
								.setRefreshState(CircleRefreshView.RefreshState.STATE_STOP);
					} else {
						refreshView.setVisibility(View.VISIBLE);
						if (ratio < 1.5f) {
							refreshView
									.setRefreshState(CircleRefreshView.RefreshState.STATE_DOWN);
						} else {
							refreshView
									.setRefreshState(CircleRefreshView.RefreshState.STATE_UP);
						}

						if (isPullDownSurprise() && ratio >= 1.85f) {
							refreshView
									.setRefreshState(CircleRefreshView.RefreshState.STATE_SURPRISE);
						}

						// map 1 ~ 1.5f to 0 ~ 100, capped at 95
						int progress = (int) ((ratio - 1f) * 100 / 0.5f);
						// For example, ratio 1.3 gives 0.3 * 100 / 0.5 = 60, and ratio 1.5 gives
						// 100, which is capped to 95.
						final int MAX = 95; // max progress
						progress = progress > MAX ? MAX : progress;
						refreshView.setProgress(progress);
					}

				}
			}
		};

	}

	/**
	 * 关闭刷新动画，并刷新头布局
	 */
	public void finishRefresh() {

		// Cleared first so that a later drag can start another refresh and the indicator follows
		// drags again.
		refreshing = false;
		resetRefreshView();
		resetTouchState();

		// In surprise mode the header is animated only when its height differs from headHeight;
		// the delayed runnable below then fixes it at headHeight.
		if (isPullDownSurprise()) {
			if (headerZoomView.getLayoutParams().height != headHeight) {
				animateHeaderBack();
			}
		} else {
			animateHeaderBack();
		}

		// Clearing savedHeight ends the parked state, so onScroll and handleTouch stop pinning the
		// header.
		savedHeight = 0;
		autoRefreshing = false;

		if (isPullDownSurprise()) {
			removeCallbacks(restoreHeightRunnable);
			// 305 ms is just past the 300 ms animator duration, so the forced headHeight lands
			// after the zoom-back frames; removing first keeps repeated calls from stacking
			// runnables.
			postDelayed(restoreHeightRunnable, 305);
		}
	}

	private void resetRefreshView() {
		if (refreshView != null) {
			refreshView.reset();
		}

	}

	/**
	 * Init from attributes.
	 */
	private void initAttributes(Context aContext, AttributeSet aAttrs) {
		DisplayMetrics metrics = aContext.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		int layoutRes = 0;

		if (null != aAttrs) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Attributes are read by index: 0 is the header layout, 1 its base height in pixels, 2
			// the parallax switch.
			TypedArray a = getContext().obtainStyledAttributes(aAttrs,
					R.styleable.CustomZoomListView);
			layoutRes = a.getResourceId(0, 0);
			if (layoutRes > 0) {
				// Inflated with no parent, so its layout params are supplied later by
				// addHeaderZoomView.
				headerZoomView = (ViewGroup) inflater.inflate(layoutRes, null,
						false);
				zoomChild = headerZoomView.getChildAt(0);
			}
			headHeight = a.getDimensionPixelOffset(1, 0);
			scrollHeaderEnabled = a.getBoolean(2, false);
			a.recycle();
		}

		// Runs after the attributes are read so the header gets the configured height; does
		// nothing when no layout was inflated.
		addHeaderZoomView();

		zoomBackAnimator = new ZoomBackAnimator();
		refreshReleaseAnimator = new RefreshReleaseAnimator();
	}

	public void setCircleRefreshView(CircleRefreshView refreshView) {
		// The indicator being replaced is reset so it does not stay in a refresh state.
		if (this.refreshView != null && this.refreshView != refreshView) {
			this.refreshView.reset();
		}
		this.refreshView = refreshView;
	}

	public void addHeaderZoomView() {
		if (null != headerZoomView) {
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, headHeight);
			headerZoomView.setLayoutParams(layoutParams);

			addHeaderView(headerZoomView);
		}
	}

	public void setHeadHeightZoom(int headAppHeight) {
		if (headHeight == headAppHeight) {
			return;
		}
		headHeight = headAppHeight;
		if (headerZoomView != null) {
			LayoutParams layoutParams = (LayoutParams) headerZoomView
					.getLayoutParams();
			// Existing params are edited in place; new params are created only when the header has
			// none.
			if (null != layoutParams) {
				layoutParams.height = headAppHeight;
			} else {
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						headHeight);
				headerZoomView.setLayoutParams(layoutParams);
			}
		}

	}

	public int getHeadHeightZoom() {
		return headHeight;
	}

	// /////////////////////////////////////////////////////////////////////
	// OnScrollListener
	// /////////////////////////////////////////////////////////////////////


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 手指抬起或取消时处理松开操作。
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent aEvent) {

		// Release is handled before the event reaches the list, on every UP or CANCEL, even when
		// touch zoom is locked or disabled.
		switch (aEvent.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onTouchRelease();
			break;
		}
		return super.dispatchTouchEvent(aEvent);

	}

	/**
	 * Handle down event on intercepter.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent aEvent) {
		// Only records down and cancel state; whether to intercept is still decided by ListView.
		onTouchDown(aEvent);
		return super.onInterceptTouchEvent(aEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent aEvent) {
		if (null == zoomChild || touchLocked || !touchEnabled) { //在此情况下不再处理
			return super.onTouchEvent(aEvent);
		}

		return handleTouch(aEvent);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (null != zoomChild && !touchLocked && touchEnabled) {
			// Pixels of the header hidden above the list top, e.g. headHeight 300 and bottom 200
			// give 100.
			float height = headHeight - headerZoomView.getBottom(); // top edge
			if (scrollHeaderEnabled) {
				if (height > 0 && height < headHeight) {
					// Shifts the header content down by 65% of the hidden amount, e.g. 100 hidden
					// gives scrollTo(0, -65), so the content leaves more slowly than the list.
					headerZoomView.scrollTo(0, (int) -(height * 0.65));
				} else if (headerZoomView.getScrollY() != 0){
					headerZoomView.scrollTo(0, 0);
				}
			}
		}

		if (refreshStay && (refreshing || autoRefreshing) && savedHeight > 0) {  //保持状态
			ViewGroup.LayoutParams layoutParams = headerZoomView.getLayoutParams();
			// The height is written into the existing params, holding the parked size while the
			// list scrolls.
			if (layoutParams.height != savedHeight) {
				layoutParams.height = savedHeight;
			}
		}

		if (null != scrollListener) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	private boolean handleTouch(MotionEvent aEvent) {
		boolean handled = false;
		switch (aEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {
			if (refreshStay && (refreshing || autoRefreshing)
					&& savedHeight > 0) {
				// 刷新停留时不缩放
				return super.onTouchEvent(aEvent);
			}

			// The active pointer comes from onTouchDown or the pointer updates; when it is absent
			// from this event, the move goes to ListView.
			final int pointerIndex = aEvent.findPointerIndex(activePointerId);
			if (-1 == pointerIndex) {
				break;
			}

			if (-1 == lastTouchY) {
				lastTouchY = aEvent.getY(pointerIndex);
			}

			/** just go ahead if zooming up. */
			if (headerZoomView.getBottom() - headHeight >= - (isPullDownSurprise() ? 4 : 2)) {
				// Reached only while the header is fully on screen, within 2 px (4 in surprise
				// mode, where zoom-back frames run 2 px short); otherwise the move scrolls the
				// list.
				ViewGroup.LayoutParams layoutParams = headerZoomView
						.getLayoutParams();
				// Finger travel since the last event plus the current bottom, over headHeight,
				// e.g. (60 + 300) / 300 = 1.2.
				float newRatio = (aEvent.getY(pointerIndex) - lastTouchY
						+ headerZoomView.getBottom())
						/ headHeight;
				// From zoomRatio 1.0 a raw 1.2 becomes 1.1, so the header grows at half the
				// finger's speed.
				newRatio = (newRatio - zoomRatio) / 2 + zoomRatio; // 缩放变化减半。

				// Pushing up on an unzoomed header pins it at base height and lets the list scroll
				// instead.
				if (zoomRatio <= 1 && newRatio < zoomRatio) {
					layoutParams.height = headHeight;
					headerZoomView.setLayoutParams(layoutParams);
					if (null != zoomListener) {
						zoomListener.onZoomUpdate(1f, layoutParams.height,
								headHeight, false);
					}
					return super.onTouchEvent(aEvent);
				}

				// Kept between 1 and the screen-derived maximum.
				zoomRatio = Math.min(Math.max(newRatio, 1.0f), maxZoomRatio);

				// While a refresh runs, the header follows the finger only above 1.5 times its
				// base height.
				if (!autoRefreshing && !refreshing || zoomRatio > 1.5f) {
					layoutParams.height = (int) (headHeight * zoomRatio);
					// A height that reaches the screen height is not applied and the previous size
					// stays.
					if (layoutParams.height < screenHeight) {
						headerZoomView.setLayoutParams(layoutParams);

						if (null != zoomListener) {
							zoomListener.onZoomUpdate(zoomRatio,
									layoutParams.height, headHeight, false);
						}
					}
				}
				// Updated on both branches so the next move measures only new travel.
				lastTouchY = aEvent.getY(pointerIndex);
				// Consuming the move keeps ListView from scrolling while the header zooms.
				handled = true;
			} else {
				lastTouchY = aEvent.getY(pointerIndex);
				handled = false;
			}
		}
			break;
		case MotionEvent.ACTION_CANCEL:
			int pointerIndex = aEvent.getActionIndex();
			lastTouchY = aEvent.getY(pointerIndex);
			activePointerId = aEvent.getPointerId(pointerIndex);
			break;
		// A second finger re-reads lastTouchY from the active pointer so the zoom does not jump;
		// an exception, such as from a missing pointer, is printed and ignored.
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				updateActivePointer(aEvent);
				final int currActivePointerIndex = aEvent
						.findPointerIndex(activePointerId);
				lastTouchY = aEvent.getY(currActivePointerIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		// Unhandled events fall through to ListView's own touch handling.
		return handled ? handled : super.onTouchEvent(aEvent);
	}

	/**
	 * 触摸结束或终止
	 */
	private void onTouchRelease() {
		if (null == headerZoomView) {
			return;
		}
		// For an auto refresh only a release at 1.5 or more needs the parking animation; smaller
		// heights are left as they are.
		if (autoRefreshing) {
			if (headerZoomView.getBottom() >= headHeight * 1.5f) {
				refreshReleaseAnimator.startRelease();
			}
		} else {
			if (zoomListener != null) {
				// Reported before the refreshing check below, since onZoomProgress may set
				// refreshing, and the same release then parks the header.
				float f = 1.0f * headerZoomView.getBottom() / headHeight;
				zoomListener.onZoomProgress(f);
			}
			if (refreshStay) {
				// Parking needs a running refresh and a header at 1.5 or more; otherwise the
				// header shrinks back unless it is already parked or the parking animation is
				// running.
				if (refreshing && headerZoomView.getBottom() >= headHeight * 1.5f) {
					refreshReleaseAnimator.startRelease();
				} else if (savedHeight == 0 && refreshReleaseAnimator.isIdle()) {
					resetTouchState();
					animateHeaderBack();
				}
			} else {
				resetTouchState();
				animateHeaderBack();
			}
		}
	}

	public void setAutoRefreshing() {
		// Needs a refresh listener and no running refresh; the header view must exist.
		if (refreshListener == null || refreshing) {
			return;
		}
		autoRefreshing = true;
		ViewGroup.LayoutParams layoutParams = headerZoomView.getLayoutParams();
		// For example, headHeight 300 gives 450, exactly the 1.5 threshold, so
		// onZoomProgress(1.5f) below starts the refresh.
		layoutParams.height = (int) (headHeight * 1.5f);

		headerZoomView.setLayoutParams(layoutParams);
		if (null != zoomListener) {
			zoomListener.onZoomProgress(1.5f);
		}
	}

	public boolean isAutoRefreshing() {
		return autoRefreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Sets the header to exactly headHeight; finishRefresh posts it in surprise mode.
	 */
	private Runnable restoreHeightRunnable = new Runnable() {

		@Override
		public void run() {
			if (headerZoomView != null) {
				ViewGroup.LayoutParams layoutParams = headerZoomView
						.getLayoutParams();
				layoutParams.height = headHeight;
				headerZoomView.setLayoutParams(layoutParams);
			}
		}
	};

	/**
	 * 手指触摸、按下，触摸事件可传播
	 */
	private void onTouchDown(MotionEvent aEvent) {
		if (null == zoomChild || touchLocked || !touchEnabled) {
			return;
		}

		/** last and active pointer index */
		switch (aEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops the zoom-back animation; per ValueAnimator, cancelling also runs
			// its end listener, which resets the height to headHeight.
			if (!zoomBackAnimator.isIdle()) {
				zoomBackAnimator.cancelAnimation();
			}
			lastTouchY = aEvent.getY();

			// The first pointer is tracked until a pointer update changes it.
			activePointerId = aEvent.getPointerId(0);

			/** max ratio limited by screen height */

			maxZoomRatio = (float) (screenHeight * 1.0 / headHeight);
			// Starting ratio for the damping in handleTouch.
			zoomRatio = headerZoomView.getBottom() / headHeight;

			break;
		case MotionEvent.ACTION_CANCEL:
			int pointerIndex = aEvent.getActionIndex();
			lastTouchY = aEvent.getY(pointerIndex);
			activePointerId = aEvent.getPointerId(pointerIndex);
			break;
		}

	}

	private void updateActivePointer(MotionEvent aEvent) {
		// Index of the pointer this event is about, taken from the action's pointer index bits.
		final int pointerIndex = aEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = aEvent.getPointerId(pointerIndex);
		// If that pointer is the active one and not at index 0, tracking moves to pointer 0 and
		// its Y.
		if (pointerId == activePointerId && pointerIndex != 0) {
			lastTouchY = aEvent.getY(0);
			activePointerId = aEvent.getPointerId(0);
		}

	}

	/**
	 * Returns to the no-gesture values that handleTouch checks.
	 */
	private void resetTouchState() {
		activePointerId = MotionEvent.INVALID_POINTER_ID;
		lastTouchY = -1;
		maxZoomRatio = -1;
		zoomRatio = -1;

	}

	private void animateHeaderBack() {
		// A header at or above base height is animated down; a shorter one, such as one partly
		// scrolled off, is set to headHeight at once after stopping any parking animation.
		if (headerZoomView.getBottom() >= headHeight) {
			zoomBackAnimator.startReset();
		} else {
			refreshReleaseAnimator.cancelAnimation();
			resetHeaderHeight();
		}
	}

	private void resetHeaderHeight() {
		ViewGroup.LayoutParams layoutParams = headerZoomView.getLayoutParams();
		layoutParams.height = headHeight;
		headerZoomView.setLayoutParams(layoutParams);

		if (zoomListener != null) {
			zoomListener.onZoomUpdate(1f, headerZoomView.getLayoutParams().height, headHeight, false);
		}
	}

	/**
	 * Approximate vertical scroll offset of the list in pixels, built from cached header heights
	 * and the first visible child.
	 */
	public int getScrollYOnScrll(){
		int headheightCount = 0;
		//获取屏幕内的第一个Item
		View childView = this.getChildAt(0);
		if(childView != null){
			//获取Header的数量
			int topHeaderNumber = this.getHeaderViewsCount();
			int firstBlockNumber = this.getFirstVisiblePosition();
			// Caching runs only while a header is on screen and the last header's height is still
			// 0.
			if(topHeaderNumber > 0 && firstBlockNumber < topHeaderNumber && headerHeights[topHeaderNumber-1] == 0){
				//缓存头部View的高度
				for(int i=0;i<topHeaderNumber;i++){
					// Visible child i is list position i + firstBlockNumber; only header positions
					// with an empty entry are filled.
					if((i+firstBlockNumber) < topHeaderNumber && headerHeights[i+firstBlockNumber] == 0){
						headerHeights[i+firstBlockNumber] = this.getChildAt(i)==null ? 0: this.getChildAt(i).getHeight();
					}
				}
			}
			// For a normal row every item is assumed to be as tall as the first visible child,
			// e.g. headers 300 and 100, first position 5, top -40 and item height 80 give 40 + 400
			// + 3 * 80 = 680.
			int top = childView.getTop();
			//如果第一个Item位置小于 Header的数量，那么肯定会被遮挡住。这里值统计下被遮挡部分的值
			if(firstBlockNumber<topHeaderNumber){
				// The first row is a header: its hidden part plus all headers above it.
				headheightCount = -top+sumHeights(headerHeights,firstBlockNumber);
			}else{
				//统计总Header的高度+主要的Item（除去头部和底部的Item的）那么
				//如果是1个Item那么就是距离，第一个Item的距离（除去遮挡住的），或者就是正常的
				headheightCount = -top+sumHeights(headerHeights,topHeaderNumber)+(firstBlockNumber-topHeaderNumber)*childView.getHeight();
			}
		}
		return headheightCount; 
	}
	
	/**
	 * Sum of the first arraySize entries; 0 for an empty array or a size of 0 or less.
	 */
	private int sumHeights(int[] height,int arraySize){
		int resultH = 0;
		if(height.length != 0 && arraySize >0){
			// The count is capped at the array length, so at most 16 heights are summed.
			if(arraySize > height.length)
				arraySize = height.length;
			for(int i=0;i<arraySize;i++){
				resultH += height[i];
			}
		}
		return resultH;
	}

	public View getHeaderZoomView() {
		return headerZoomView;
	}

	// /////////////////////////////////////////////////////////////////////
	// Zoom back animator.
	// /////////////////////////////////////////////////////////////////////
	class ZoomBackAnimator {
		/**
		 * Animates the zoom ratio, not the height; each frame multiplies the ratio by headHeight.
		 */
		ValueAnimator animator = new ValueAnimator();

		ZoomBackAnimator() {
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator aAnimation) {
					float animatedValue = (Float) aAnimation.getAnimatedValue();

					ViewGroup.LayoutParams layoutParams = headerZoomView
							.getLayoutParams();
					layoutParams.height = (int) (headHeight * animatedValue);
					// In surprise mode the frames stay 2 px under the target height; the end
					// listener then sets the exact headHeight.
					layoutParams.height -= (isPullDownSurprise() ? 2 : 0);
					headerZoomView.setLayoutParams(layoutParams);

					if (null != zoomListener) {
						zoomListener.onZoomUpdate(animatedValue,
								layoutParams.height, headHeight, true);
					}
				}
			});

			animator.addListener(new AnimatorEndListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Also runs when the animation is cancelled, so a cancelled zoom-back still
					// snaps to headHeight and reports ratio 1.
					resetHeaderHeight();
				}
			});

		}

		public void cancelAnimation() {
			animator.cancel();
		}

		public boolean isIdle() {
			return animator.isRunning() ? false : true;
		}

		public void startReset() {
			if (animator.isRunning()) {
				return;
			}

			if (null == zoomChild) {
				return;
			}

			// Stops any parking animation first so that two animators do not write the height at
			// once.
			refreshReleaseAnimator.cancelAnimation();
			// For example, bottom 600 at headHeight 300 animates 2.0 down to 1.0 over 300 ms.
			float current = (float) headerZoomView.getBottom() / headHeight;
			animator.setFloatValues(current, 1.0f);
			animator.start();
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// 停留在刷新状态上又恢复
	// /////////////////////////////////////////////////////////////////////
	class RefreshReleaseAnimator {
		/**
		 * Ratio at which the header is parked during a refresh.
		 */
		protected float refreshRatio = 1.5f;

		ValueAnimator animator = new ValueAnimator();

		RefreshReleaseAnimator() {
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator aAnimation) {
					float animatedValue = (Float) aAnimation.getAnimatedValue();

					ViewGroup.LayoutParams layoutParams = headerZoomView
							.getLayoutParams();
					layoutParams.height = (int) (headHeight * animatedValue);
					headerZoomView.setLayoutParams(layoutParams);

					if (null != zoomListener) {
						zoomListener.onZoomUpdate(animatedValue,
								layoutParams.height, headHeight, true);
					}

				}
			});

			animator.addListener(new AnimatorEndListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					ViewGroup.LayoutParams layoutParams = headerZoomView
							.getLayoutParams();
					// The final height (1.5 times base, or the height at the moment of a cancel)
					// becomes savedHeight, which pins the header until finishRefresh.
					savedHeight = layoutParams.height;
				}
			});

		}

		public void cancelAnimation() {
			animator.cancel();
		}

		public boolean isIdle() {
			return animator.isRunning() ? false : true;
		}

		public void startRelease() {
			if (animator.isRunning()) {
				return;
			}

			// Requires the header at 1.5 or more; e.g. bottom 600 at headHeight 300 animates 2.0
			// to 1.5 and ends at 450.
			if (null == zoomChild
					|| headerZoomView.getBottom() < headHeight * 1.5f) {
				return;
			}

			float current = (float) headerZoomView.getBottom() / headHeight;
			if (current <= refreshRatio) {
				current = refreshRatio;
			}
			animator.setFloatValues(current, refreshRatio);
			animator.start();
		}

	}

	/**
	 * Client callbacks: every header height change with its ratio, base height, whether an
	 * animation made it and whether the indicator followed it, plus onRefresh once per triggered
	 * refresh.
	 */
	public interface OnRefreshListener {
		void onZoomUpdate(final float aZoomRatio, final int aValue,
				final int aInitValue, final boolean autoScroll,
				boolean triggerRefreshing);

		void onRefresh();
	}

	/**
	 * Internal link from the touch and animation code to the indicator and the client listener.
	 */
	public interface OnZoomListener {
		void onZoomProgress(final float aFraction);

		void onZoomUpdate(final float aZoomRatio, final int aValue,
				final int aInitValue, final boolean autoScroll);
	}

	public void setOnCustomListRefreshListener(
			OnRefreshListener aRefreshListener) {
		refreshListener = aRefreshListener;
	}

	public void setOnListViewScrollListener(
			AbsListView.OnScrollListener aScrollListener) {
		scrollListener = aScrollListener;
	}

	/**
	 * Takes effect at the next release or scroll.
	 */
	public void setrefreshStay(boolean aStay) {
		refreshStay = aStay;
	}

	public void setPullDownSurprise(boolean pullDownSurprise) {
		this.pullDownSurprise = pullDownSurprise;
	}

	public void setOnSurpriseListener(
			OnSurpriseListener aOnSurpriseListener) {
		surpriseListener = aOnSurpriseListener;
	}

	public boolean isPullDownSurprise() {
		return pullDownSurprise;
	}

	public interface OnSurpriseListener {
		void onSurprise();
	}
}
