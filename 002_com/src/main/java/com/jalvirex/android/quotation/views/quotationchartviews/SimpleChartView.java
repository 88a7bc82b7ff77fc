/*
 * Draws a quote chart by hand on its own canvas. The top 70 percent holds either a time-sharing
 * price line with an average line, or candles with moving-average lines; the rest holds volume
 * bars or indicator lines. The main chart's Y range comes from the chart bean, and with no bean,
 * or an empty or unparsable range, nothing is drawn. Touches show a cross line, drag candles
 * sideways, or pinch to change how many candles are shown. mDrawCandleIndex and mCandleShowNums
 * define the visible window that drawing, hit testing, moving and zooming all share.
 */
package com.jalvirex.android.quotation.views.quotationchartviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情图：上部主图(分时线或K线加均线)，下部成交量或指标图；十字线、左右拖动与缩放K线
 */
public class SimpleChartView extends FrameLayout {

	/**
	 * The point count decides the mode: zero means K-line, and any other value is the fixed number
	 * of time-sharing slots across the width, so FIVE_DAY has 1205.
	 */
	public enum ChartType {
		AB_ONE_DAY(241), GGT_ONE_DAY(331), FIVE_DAY(241 * 5), FF_ONE_DAY(271), FF_ONE_DAY2(271), FF_ONE_DAY3(271),
		FF_ONE_DAY4(271), FF_ONE_DAY5(271), FF_ONE_DAY6(271),
		VERTICAL_K_DAY(0), VERTICAL_K_WEEK(0), VERTICAL_K_MONTH(0),
		LANDSPACE_K_DAY(0), LANDSPACE_K_WEEK(0), LANDSPACE_K_MONTH(0);

		/** 分时图一天(或五天)的点数，K线为0 */
		final int points;

		ChartType(int points) {
			this.points = points;
		}
	}

	/**
	 * Share of the height given to the main chart; onLayout also places every child title bar on
	 * this line.
	 */
	private static final float MAIN_RATIO = 0.7f;
	private static final int DEFAULT_CANDLE_NUMS = 60;

	private ChartType mChartType = ChartType.AB_ONE_DAY;
	private StockDetailChartBean mChartBean;
	private List<String> mPrices = new ArrayList<String>();
	private List<String> mAverages = new ArrayList<String>();
	private List<Histogram.HistogramBean> mTurnovers = new ArrayList<Histogram.HistogramBean>();
	private List<CandleLine.CandleLineBean> mCandles = new ArrayList<CandleLine.CandleLineBean>();
	private List<List<String>> mMaLines = new ArrayList<List<String>>();
	/**
	 * Each array is one indicator series indexed like the candles; showIndicator fills the list
	 * and clearIndicatorChart empties it.
	 */
	private final List<String[]> mIndicatorLines = new ArrayList<String[]>();
	private boolean mShowVolume = true;
	private int mCandleShowNums = DEFAULT_CANDLE_NUMS;
	/**
	 * Index in mCandles of the first visible candle; the window runs up to mDrawCandleIndex +
	 * mCandleShowNums, cut off at the end of the list.
	 */
	private int mDrawCandleIndex = 0;
	/**
	 * Set by startPageLoading and cleared by setKLineData; while it is set, move does not ask for
	 * older candles.
	 */
	private boolean mPageLoading = false;
	private boolean mSupportTouchEvent = true;
	private boolean mIsHorizontal = false;
	private boolean mIsDoubleBuffer = false;
	private int mType = 2;
	/**
	 * Data index under the cross line, or -1 when no cross line is shown.
	 */
	private int mCrossIndex = -1;
	private float mDownX;
	/** K线上按住不动到长按时间才显示十字线，拖动则左右移动K线 */
	private final Runnable mShowKLineCross = new Runnable() {
		@Override
		public void run() {
			showCross(indexAt(mDownX));
		}
	};
	/**
	 * Horizontal gap between two fingers at the last pinch step, or -1 when no pinch is running.
	 */
	private float mPinchDistance = -1;
	private CrossLine.CrossLineCallBack mCrossLineCallBack;
	private CandleLine.CandleZoomMoveCallBack mCandleZoomMoveCallBack;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final View mTurnoverTitleView;
	private final View mKDJTitleView;
	private final View mMacdTitleView;
	private final View mBollTitleView;
	private final View mDmiTitleView;
	private final View mWrTitleView;
	private final View mObvTitleView;
	private final View mRsiTitleView;

	public SimpleChartView(Context context) {
		this(context, null);
	}

	public SimpleChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mPaint.setStrokeWidth(2);
		mPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
		mTurnoverTitleView = titleView("VOL", R.id.vol);
		mKDJTitleView = titleView("KDJ", R.id.k, R.id.d, R.id.j);
		mMacdTitleView = titleView("MACD", R.id.dif, R.id.dea, R.id.macd);
		mBollTitleView = titleView("BOLL", R.id.up, R.id.middle, R.id.down);
		mDmiTitleView = titleView("DMI", R.id.pdi, R.id.mdi, R.id.adx, R.id.adxr);
		mWrTitleView = titleView("WR", R.id.wr);
		mObvTitleView = titleView("OBV", R.id.obv);
		mRsiTitleView = titleView("RSI", R.id.rsi6, R.id.rsi12, R.id.rsi24);
		mTurnoverTitleView.setVisibility(VISIBLE);
	}

	/** 下部图的标题栏：名称与各值 */
	private View titleView(String name, int... ids) {
		LinearLayout title = new LinearLayout(getContext());
		title.setVisibility(GONE);
		TextView label = new TextView(getContext());
		label.setText(name);
		label.setTextSize(10);
		title.addView(label);
		for (int id : ids) {
			TextView value = new TextView(getContext());
			value.setId(id);
			value.setTextSize(10);
			value.setPadding(12, 0, 0, 0);
			title.addView(value);
		}
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		return title;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every child is a title bar, and each one is placed at the top of the lower chart; they
		// share this spot and only the visible one shows.
		int y = (int) ((bottom - top) * MAIN_RATIO);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	public void setChartType(ChartType chartType) {
		mChartType = chartType;
		// A new type starts at the first candle with no cross line; setKLineData later moves the
		// window to the end.
		mDrawCandleIndex = 0;
		mCrossIndex = -1;
		refreshView();
	}

	public ChartType getChartType() {
		return mChartType;
	}

	public void setmType(int type) {
		mType = type;
	}

	public void setIsHorizontal(boolean isHorizontal) {
		mIsHorizontal = isHorizontal;
	}

	public void setIsDoubleBuffer(boolean isDoubleBuffer) {
		mIsDoubleBuffer = isDoubleBuffer;
		// A software layer draws the view into an off-screen bitmap; NONE goes back to normal
		// drawing.
		setLayerType(isDoubleBuffer ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
	}

	public void setSupportTouchEvent(boolean supportTouchEvent) {
		mSupportTouchEvent = supportTouchEvent;
	}

	public void setShowCrossLineCallBack(CrossLine.CrossLineCallBack callBack) {
		mCrossLineCallBack = callBack;
	}

	public void setCandleZoomMoveCallBack(CandleLine.CandleZoomMoveCallBack callBack) {
		mCandleZoomMoveCallBack = callBack;
	}

	/** 纵坐标的最大最小值取自bean */
	public void setChartBean(StockDetailChartBean chartBean) {
		mChartBean = chartBean;
	}

	/** 坐标刻度已在bean中算好，重画 */
	public void setCoordinatesValues(StockDetailChartBean chartBean) {
		mChartBean = chartBean;
		refreshView();
	}

	/** 分时数据：价格、均价、成交量 */
	public void setLineData(List<String> prices, List<String> averages, List<Histogram.HistogramBean> turnovers) {
		mPrices = prices == null ? new ArrayList<String>() : prices;
		mAverages = averages == null ? new ArrayList<String>() : averages;
		mTurnovers = turnovers == null ? new ArrayList<Histogram.HistogramBean>() : turnovers;
		refreshView();
	}

	/** K线数据：蜡烛线、MA5/10/20/60、成交量；显示最后一屏 */
	public void setKLineData(List<CandleLine.CandleLineBean> candles, List<String> ma5, List<String> ma10,
							 List<String> ma20, List<String> ma60, List<Histogram.HistogramBean> turnovers) {
		// Null candle and turnover lists become empty. The MA lists are kept as given, nulls
		// included, because showMa and drawLine both skip null lines.
		mCandles = candles == null ? new ArrayList<CandleLine.CandleLineBean>() : candles;
		mMaLines = new ArrayList<List<String>>();
		mMaLines.add(ma5);
		mMaLines.add(ma10);
		mMaLines.add(ma20);
		mMaLines.add(ma60);
		mTurnovers = turnovers == null ? new ArrayList<Histogram.HistogramBean>() : turnovers;
		// Shows the last screen: with 100 candles and 60 shown, the window starts at 40, or at 0
		// when there are fewer candles than fit.
		mDrawCandleIndex = Math.max(0, mCandles.size() - mCandleShowNums);
		mPageLoading = false;
		refreshView();
	}

	public int getCandleShowNums() {
		return mCandleShowNums;
	}

	public int getDrawCandleIndex() {
		return mDrawCandleIndex;
	}

	public boolean isShowMa5() {
		return showMa(0);
	}

	public boolean isShowMa10() {
		return showMa(1);
	}

	public boolean isShowMa20() {
		return showMa(2);
	}

	public boolean isShowMa60() {
		return showMa(3);
	}

	private boolean showMa(int i) {
		return mMaLines.size() > i && mMaLines.get(i) != null && !mMaLines.get(i).isEmpty();
	}

	public boolean isPageLoading() {
		return mPageLoading;
	}

	public void startPageLoading() {
		mPageLoading = true;
	}

	public View getTurnoverTitleView() {
		return mTurnoverTitleView;
	}

	public View getKDJTitleView() {
		return mKDJTitleView;
	}

	public View getMacdTitleView() {
		return mMacdTitleView;
	}

	public View getBollTitleView() {
		return mBollTitleView;
	}

	public View getDmiTitleView() {
		return mDmiTitleView;
	}

	public View getWrTitleView() {
		return mWrTitleView;
	}

	public View getObvTitleView() {
		return mObvTitleView;
	}

	public View getRsiTitleView() {
		return mRsiTitleView;
	}

	public void showVolumeChart(KLineBean bean) {
		clearIndicatorChart();
		mShowVolume = true;
		mTurnoverTitleView.setVisibility(VISIBLE);
		if (bean != null) {
			mTurnovers = bean.getTurnovers();
		}
		refreshView();
	}

	public void hideVolumeChart() {
		mShowVolume = false;
		mTurnoverTitleView.setVisibility(GONE);
		refreshView();
	}

	public void showKDJ(KLineBean bean) {
		showIndicator(mKDJTitleView, bean.getK(), bean.getD(), bean.getJ());
	}

	public void showMACD(KLineBean bean) {
		showIndicator(mMacdTitleView, bean.getDIF(), bean.getEMA(), bean.getMACD());
	}

	public void showBOLL(KLineBean bean) {
		showIndicator(mBollTitleView, bean.getUp(), bean.getMiddle(), bean.getDown());
	}

	public void showDMI(KLineBean bean) {
		showIndicator(mDmiTitleView, bean.getPdi(), bean.getMdi(), bean.getAdx(), bean.getAdxr());
	}

	public void showWR(KLineBean bean) {
		showIndicator(mWrTitleView, bean.getWr());
	}

	public void showOBV(KLineBean bean) {
		showIndicator(mObvTitleView, bean.getObv());
	}

	public void showRSI(KLineBean bean) {
		showIndicator(mRsiTitleView, bean.getRsi6(), bean.getRsi12(), bean.getRsi24());
	}

	/**
	 * Only one indicator shows at a time. Earlier lines and titles are cleared, volume is turned
	 * off, and null series are skipped.
	 */
	private void showIndicator(View titleView, String[]... lines) {
		clearIndicatorChart();
		mShowVolume = false;
		mTurnoverTitleView.setVisibility(GONE);
		titleView.setVisibility(VISIBLE);
		for (String[] line : lines) {
			if (line != null) {
				mIndicatorLines.add(line);
			}
		}
		refreshView();
	}

	/** 去掉指标图与其标题 */
	public void clearIndicatorChart() {
		mIndicatorLines.clear();
		for (View v : new View[]{mKDJTitleView, mMacdTitleView, mBollTitleView, mDmiTitleView, mWrTitleView, mObvTitleView, mRsiTitleView}) {
			v.setVisibility(GONE);
		}
		refreshView();
	}

	/** 主图回到初始：取消十字线 */
	public void resetMainChart() {
		mCrossIndex = -1;
		refreshView();
	}

	public void release() {
		mPrices = new ArrayList<String>();
		mAverages = new ArrayList<String>();
		mTurnovers = new ArrayList<Histogram.HistogramBean>();
		mCandles = new ArrayList<CandleLine.CandleLineBean>();
		mMaLines = new ArrayList<List<String>>();
		mIndicatorLines.clear();
		mChartBean = null;
		refreshView();
	}

	public void refreshView() {
		postInvalidate();
	}

	private boolean isKLine() {
		return mChartType.points == 0;
	}

	private int pointCount() {
		// For K-lines, this is the candles left from the window start, capped at the window size;
		// for example, 70 candles, start 40 and 60 shown give 30. For time-sharing, it is the
		// fixed slot count whatever data exists, so a partial day fills only the left part.
		return isKLine() ? Math.min(mCandleShowNums, Math.max(0, mCandles.size() - mDrawCandleIndex)) : mChartType.points;
	}

	private static float value(List<String> list, int i) {
		try {
			return Float.parseFloat(list.get(i));
		} catch (Exception e) {
			return Float.NaN;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0 || mChartBean == null) {
			return;
		}
		float mainH = h * MAIN_RATIO;
		// Kept at 1 or more so step never divides by zero. Each point gets an equal slot of the
		// width and is drawn at the slot's centre.
		int n = Math.max(1, pointCount());
		float step = (float) w / n;
		float max = parse(mChartBean.getYMaxPrice());
		float min = parse(mChartBean.getYMinPrice());
		// Written this way so that a NaN from an unparsable string also stops drawing, not only
		// max <= min.
		if (!(max > min)) {
			return;
		}
		mPaint.setColor(Color.LTGRAY);
		canvas.drawLine(0, mainH, w, mainH, mPaint);
		if (isKLine()) {
			for (int i = 0; i < n && mDrawCandleIndex + i < mCandles.size(); i++) {
				CandleLine.CandleLineBean c = mCandles.get(mDrawCandleIndex + i);
				float x = step * i + step / 2;
				// Red when close is at or above open, green otherwise. The body runs from the
				// higher to the lower of open and close, plus 1 px so that a flat candle stays
				// visible.
				mPaint.setColor(c.getClosePrice() >= c.getOpenPrice() ? Color.parseColor("#dd3434") : Color.parseColor("#388f3c"));
				canvas.drawLine(x, y(c.getHeightPrice(), max, min, mainH), x, y(c.getLowPrice(), max, min, mainH), mPaint);
				canvas.drawRect(x - step / 3, y(Math.max(c.getOpenPrice(), c.getClosePrice()), max, min, mainH),
						x + step / 3, y(Math.min(c.getOpenPrice(), c.getClosePrice()), max, min, mainH) + 1, mPaint);
			}
			int[] colors = {Color.DKGRAY, Color.parseColor("#e0a000"), Color.MAGENTA, Color.BLUE};
			for (int m = 0; m < mMaLines.size(); m++) {
				// mMaLines holds either no lines or exactly four, one for each colour.
				drawLine(canvas, mMaLines.get(m), mDrawCandleIndex, n, step, max, min, mainH, colors[m]);
			}
		} else {
			drawLine(canvas, mPrices, 0, n, step, max, min, mainH, Color.BLUE);
			drawLine(canvas, mAverages, 0, n, step, max, min, mainH, Color.parseColor("#e0a000"));
		}
		// The lower chart starts two text heights below the divider, leaving room for the title
		// bar.
		float top = mainH + mPaint.getTextSize() * 2;
		int from = isKLine() ? mDrawCandleIndex : 0;
		if (mShowVolume) {
			float maxTurnover = parse(mChartBean.getYMaxTurnover());
			// Bars are scaled to the bean's maximum turnover, so the largest bar reaches top; a
			// zero or unparsable maximum draws no bars.
			for (int i = 0; i < n && from + i < mTurnovers.size() && maxTurnover > 0; i++) {
				Histogram.HistogramBean bean = mTurnovers.get(from + i);
				mPaint.setColor(bean.getIsUp() >= 0 ? Color.parseColor("#dd3434") : Color.parseColor("#388f3c"));
				float x = step * i + step / 2;
				canvas.drawRect(x - step / 3, h - (h - top) * bean.getTurnover() / maxTurnover, x + step / 3, h, mPaint);
			}
		} else {
			int[] colors = {Color.DKGRAY, Color.parseColor("#e0a000"), Color.MAGENTA, Color.BLUE};
			for (int l = 0; l < mIndicatorLines.size(); l++) {
				List<String> line = java.util.Arrays.asList(mIndicatorLines.get(l));
				// One range is taken across all indicator series in the visible window, so lines
				// sharing the chart share a scale; NaN entries are left out.
				float lmax = -Float.MAX_VALUE, lmin = Float.MAX_VALUE;
				for (String[] all : mIndicatorLines) {
					for (int i = from; i < from + n && i < all.length; i++) {
						float v = parse(all[i]);
						if (!Float.isNaN(v)) {
							lmax = Math.max(lmax, v);
							lmin = Math.min(lmin, v);
						}
					}
				}
				if (lmax > lmin) {
					drawLine(canvas, line, from, n, step, lmax, lmin, h - top, colors[l % colors.length], top);
				}
			}
		}
		if (mCrossIndex >= 0) {
			mPaint.setColor(Color.GRAY);
			// The cross index is a data index, so the window start is subtracted to find the slot.
			float x = step * (mCrossIndex - from) + step / 2;
			canvas.drawLine(x, 0, x, h, mPaint);
		}
	}

	private void drawLine(Canvas canvas, List<String> line, int from, int n, float step, float max, float min, float height, int color) {
		drawLine(canvas, line, from, n, step, max, min, height, color, 0);
	}

	private void drawLine(Canvas canvas, List<String> line, int from, int n, float step, float max, float min, float height, int color, float top) {
		if (line == null) {
			return;
		}
		mPaint.setColor(color);
		float lastX = Float.NaN, lastY = Float.NaN;
		// NaN values are skipped, and the next valid point joins the last valid one, so the line
		// bridges over gaps.
		for (int i = 0; i < n && from + i < line.size(); i++) {
			float v = value(line, from + i);
			if (Float.isNaN(v)) {
				continue;
			}
			float x = step * i + step / 2;
			float y = top + y(v, max, min, height);
			if (!Float.isNaN(lastX)) {
				canvas.drawLine(lastX, lastY, x, y, mPaint);
			}
			lastX = x;
			lastY = y;
		}
	}

	private static float y(float v, float max, float min, float height) {
		// Maps min to the bottom and max to the top; for example, with max 12, min 10 and height
		// 100, the value 11 gives 50.
		return height - (v - min) / (max - min) * height;
	}

	private static float parse(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return Float.NaN;
		}
	}

	/** 数据下标：分时图为点的下标，K线为全部K线中的下标 */
	private int indexAt(float x) {
		int n = Math.max(1, pointCount());
		// Finds the slot under x, clamps it into the window, then caps it at the data size; with
		// width 600 and 60 points, x 95 is slot 9. With no data the result is -1, which showCross
		// ignores.
		int i = (int) (x / ((float) getWidth() / n));
		int size = isKLine() ? mCandles.size() : mPrices.size();
		int index = (isKLine() ? mDrawCandleIndex : 0) + Math.max(0, Math.min(i, n - 1));
		return Math.min(index, size - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mSupportTouchEvent) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				if (isKLine()) {
					// A K-line shows the cross only after the long-press timeout passes without
					// sideways travel; time-sharing shows it at once.
					postDelayed(mShowKLineCross, ViewConfiguration.getLongPressTimeout());
				} else {
					showCross(indexAt(event.getX()));
				}
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				removeCallbacks(mShowKLineCross);
				mPinchDistance = Math.abs(event.getX(0) - event.getX(1));
				return true;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1 && isKLine() && mPinchDistance > 0) {
					float d = Math.abs(event.getX(0) - event.getX(1));
					// Fingers moving apart show 10 fewer candles, and a gap no larger than before
					// shows 10 more, on each move event.
					zoom(d > mPinchDistance ? -10 : 10);
					mPinchDistance = d;
				} else if (isKLine() && mCrossIndex < 0) {
					// Converts finger travel to whole candles at the current width; with width 600
					// and 60 candles, each candle is 10 px, so 25 px to the right gives 2.
					// Dragging right shows earlier candles, hence -dx. mDownX resets only after a
					// step, so travel shorter than one candle keeps adding up.
					int dx = (int) ((event.getX() - mDownX) / ((float) getWidth() / Math.max(1, mCandleShowNums)));
					if (dx != 0) {
						removeCallbacks(mShowKLineCross);
						move(-dx);
						mDownX = event.getX();
					}
				} else {
					showCross(indexAt(event.getX()));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(mShowKLineCross);
				mPinchDistance = -1;
				// Lifting or cancelling always hides the cross line and tells the callback.
				mCrossIndex = -1;
				if (mCrossLineCallBack != null) {
					mCrossLineCallBack.crossLineHideCallBack();
				}
				refreshView();
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void showCross(int index) {
		if (index < 0) {
			return;
		}
		mCrossIndex = index;
		if (mCrossLineCallBack != null) {
			mCrossLineCallBack.crossLineShowCallBack(index);
		}
		refreshView();
	}

	/** K线左右移动count根；移到最左端时加载更早的K线 */
	private void move(int count) {
		int maxIndex = Math.max(0, mCandles.size() - mCandleShowNums);
		int index = Math.max(0, Math.min(maxIndex, mDrawCandleIndex + count));
		// A push to the left while already at the first candle asks the callback for older data,
		// unless startPageLoading has marked a load as running.
		if (index == mDrawCandleIndex && count < 0 && !mPageLoading && mCandleZoomMoveCallBack != null) {
			mCandleZoomMoveCallBack.pageLoadChart();
		}
		if (index != mDrawCandleIndex) {
			mDrawCandleIndex = index;
			if (mCandleZoomMoveCallBack != null) {
				mCandleZoomMoveCallBack.calacCoordinates();
			}
			refreshView();
		}
	}

	/** 显示的K线根数增减count(20到240根)，右端对齐 */
	private void zoom(int count) {
		// Clamped to 20 to 240 candles, keeping the window's right end; for example, start 40 with
		// 60 shown ends at 100, and zooming to 70 gives start 30.
		int nums = Math.max(20, Math.min(240, mCandleShowNums + count));
		if (nums == mCandleShowNums) {
			return;
		}
		int end = mDrawCandleIndex + mCandleShowNums;
		mCandleShowNums = nums;
		mDrawCandleIndex = Math.max(0, Math.min(end, mCandles.size()) - nums);
		if (mCandleZoomMoveCallBack != null) {
			mCandleZoomMoveCallBack.calacCoordinates();
		}
		refreshView();
	}
}
