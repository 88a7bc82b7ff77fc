/*
 * Draws one bar per RectItem in equal-width slots, with each bar's height scaled by the item's
 * ratio and by the animator's progress, its value above the bar and its label below.
 * setRectChartPiems replaces the items and redraws. animateChart replays the growth, and every
 * animation frame calls postInvalidate.
 */
package com.jalvirex.android.quotation.info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向柱状图：每根柱子一个日期，流入为红、流出为绿，柱长按比例
 */
public class RectChartView extends View {

	public static class RectItem {
		private String label;
		private float value;
		/**
		 * A flow of zero is drawn in the same colour as positive flows; only a negative value
		 * switches the colour.
		 */
		private int flow;
		/**
		 * This is the fraction of the bar area the bar fills: 1 fills the whole area, and NaN is
		 * drawn as 0.
		 */
		private float ratio;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public float getValue() {
			return value;
		}

		public void setValue(float value) {
			this.value = value;
		}

		public int getFlow() {
			return flow;
		}

		public void setFlow(int flow) {
			this.flow = flow;
		}

		public float getRatio() {
			return ratio;
		}

		public void setRatio(float ratio) {
			this.ratio = ratio;
		}
	}

	private List<RectItem> mItems = new ArrayList<RectItem>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PieChartAnimator mAnimator;

	public RectChartView(Context context) {
		this(context, null);
	}

	public RectChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(DimensionUtil.dpToPx(context, 12));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mAnimator = new PieChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				postInvalidate();
			}
		});
	}

	public void setRectChartPiems(List<RectItem> items) {
		// A null argument becomes an empty list, so onDraw never sees null; a given list is kept
		// by reference, so later changes to it show on the next draw.
		mItems = items == null ? new ArrayList<RectItem>() : items;
		invalidate();
	}

	public List<RectItem> getRectItems() {
		return mItems;
	}

	public void animateChart(int duration, int delay, TimeInterpolator interpolator) {
		mAnimator.startAnimation(duration, delay, interpolator);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mItems.isEmpty()) {
			return;
		}
		// Example: a width of 300 with 5 items gives 60 px slots and 30 px bars centred at 30, 90
		// and so on; a text size of 36 px gives a textHeight of 54, which leaves the height minus
		// 108 for the tallest bar.
		float textHeight = mPaint.getTextSize() * 1.5f;
		float slot = (float) getWidth() / mItems.size();
		float maxBar = getHeight() - textHeight * 2;
		for (int i = 0; i < mItems.size(); i++) {
			RectItem item = mItems.get(i);
			float cx = slot * i + slot / 2;
			// Progress stays at 1 until an animation runs, so bars are drawn at full height;
			// during an animation they grow from 0.
			float barHeight = maxBar * (Float.isNaN(item.getRatio()) ? 0 : item.getRatio()) * mAnimator.getProgress();
			float bottom = getHeight() - textHeight;
			mPaint.setColor(item.getFlow() >= 0 ? Color.parseColor("#dd3434") : Color.parseColor("#388f3c"));
			canvas.drawRect(cx - slot / 4, bottom - barHeight, cx + slot / 4, bottom, mPaint);
			// The value text sits half a text size above the top of the bar, so it moves up as the
			// bar grows.
			canvas.drawText(String.valueOf(item.getValue()), cx, bottom - barHeight - mPaint.getTextSize() / 2, mPaint);
			// The paint turns gray for the label, and the next item sets its bar colour again.
			mPaint.setColor(Color.GRAY);
			// The label baseline sits a third of the text size above the bottom of the view, and a
			// null label is drawn as an empty string.
			canvas.drawText(item.getLabel() == null ? "" : item.getLabel(), cx, getHeight() - mPaint.getTextSize() / 3, mPaint);
		}
	}
}
