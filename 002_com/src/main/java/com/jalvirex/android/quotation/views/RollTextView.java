/*
 * A LinearLayout that expands or collapses one container child by animating its height between 0
 * and the container's natural height. The two-argument constructor reads child view IDs from the
 * RollTextView attributes, onFinishInflate looks those children up, and the first onMeasure stores
 * the natural height in CONTENTHEIGHT. animate then runs a HeightAnimation that rewrites the
 * container's layout height on each frame. The one-argument constructor reads no attributes, so
 * container stays null there.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

public class RollTextView extends LinearLayout {

	public class HeightAnimation extends Animation {
		private boolean bIsUp; // 是否是打开动画
		private View mView;
		private int mNewHeight;

		public HeightAnimation(View view, int newHeight, boolean bIsUp) {
			this.mView = view;
			this.mNewHeight = newHeight;
			this.bIsUp = bIsUp;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			int newHeight = 0;
			if (bIsUp) {
				// Expanding scales up from 0 and collapsing scales down from full: with mNewHeight
				// 300 at interpolatedTime 0.25 these give 75 and 225.
				newHeight = (int) (mNewHeight * interpolatedTime);
			} else {
				newHeight = (int) (mNewHeight * (1 - interpolatedTime));
			}
			ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
			layoutParams.height = newHeight;
			// Changing the height field alone moves nothing; requestLayout makes the container be
			// measured and placed again for this frame.
			mView.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	private int CONTENTHEIGHT = 0;	//展开所需要的高度
	private Context context;

	private LinearLayout container;		//全部textView的容器
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;


	private Animation expand;
	private Animation collapse;

	private int mContainerId = 0;
	private int mTitleId = 0;
	private int mText1Id = 0;
	private int mText2Id = 0;
	private int mText3Id = 0;
	private int mText4Id = 0;
	private int mText5Id = 0;
	private int mText6Id = 0;


	/**
	 * clearAnimation stops any running animation first so the two never overlap. Each animation is
	 * created on first use and keeps the CONTENTHEIGHT of that moment.
	 */
	public void animate(boolean collapsing) {
		clearAnimation();
		// 切换展开和收起两种状态
		if (collapsing) {		// 收起
			if (collapse == null) {
				collapse = new HeightAnimation(container, CONTENTHEIGHT, false);
				collapse.setDuration(500);
			}
			collapse.setFillAfter(true);
			startAnimation(collapse);
		} else {				// 展开
			if (expand == null) {
				expand = new HeightAnimation(container, CONTENTHEIGHT, true);
				expand.setDuration(500);
			}
			expand.setFillAfter(true);
			startAnimation(expand);
		}
	}

	public RollTextView(Context context) {
		super(context);
	}

	public RollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// Attributes are read by index 0 to 7 in the order container, title, text1 to text6; a
		// missing one yields 0, which onFinishInflate treats as not set.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollTextView);
		mContainerId = a.getResourceId(0, 0);
		mTitleId = a.getResourceId(1, 0);
		mText1Id = a.getResourceId(2, 0);
		mText2Id = a.getResourceId(3, 0);
		mText3Id = a.getResourceId(4, 0);
		mText4Id = a.getResourceId(5, 0);
		mText5Id = a.getResourceId(6, 0);
		mText6Id = a.getResourceId(7, 0);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mContainerId != 0) {
			container = (LinearLayout) findViewById(mContainerId);
		}
		if (mText1Id != 0) {
			text1 = (TextView) findViewById(mText1Id);
		}
		if (mText2Id != 0) {
			text2 = (TextView) findViewById(mText2Id);
		}
		if (mText3Id != 0) {
			text3 = (TextView) findViewById(mText3Id);
		}
		if (mText4Id != 0) {
			text4 = (TextView) findViewById(mText4Id);
		}
		if (mText5Id != 0) {
			text5 = (TextView) findViewById(mText5Id);
		}
		if (mText6Id != 0) {
			text6 = (TextView) findViewById(mText6Id);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (CONTENTHEIGHT == 0 && container != null) {
			// A height spec of 0 is UNSPECIFIED, so the container reports its full natural height.
			// Skipped while container has not been found.
			container.measure(widthMeasureSpec, 0);
			// Measured only while CONTENTHEIGHT is 0, so the first non-zero height is kept even if
			// the content changes later.
			CONTENTHEIGHT = container.getMeasuredHeight();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
