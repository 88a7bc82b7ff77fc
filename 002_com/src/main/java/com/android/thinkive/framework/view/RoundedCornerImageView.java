/*
 * Draws the image on top of a rounded rectangle GradientDrawable whose radius, color and alpha
 * come from the setters. On every draw, padding is raised to at least the radius so the image sits
 * inside the rounded area. The drawable is then painted at full view size before the image itself.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.thinkive.framework.util.ScreenUtil;

public class RoundedCornerImageView extends ImageView {

	private GradientDrawable mRoundedCornerBG = new GradientDrawable();
	private int mCornerRadius = 0;

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int bottom = getPaddingBottom();
		int right = getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();

		// Each side's padding becomes the larger of its own value and the radius: with a radius of
		// 24, a left padding of 10 becomes 24, while 30 stays 30.
		int _bottom = bottom < mCornerRadius ? mCornerRadius : bottom;
		int _left = left < mCornerRadius ? mCornerRadius : left;
		int _right = right < mCornerRadius ? mCornerRadius : right;
		int _top = top < mCornerRadius ? mCornerRadius : top;

		setPadding(_left, _top, _right, _bottom);

		if (mCornerRadius > 0) {
			// The view's own background is drawn before onDraw, so it is made transparent to let
			// the rounded corners of the drawable show.
			setBackgroundColor(Color.TRANSPARENT);
		}

		// Bounds are set again on every draw so the drawable follows the view's current size.
		mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
		mRoundedCornerBG.draw(canvas);
		super.onDraw(canvas);
	}

	public void setCornerRadius(int cornerRadius) {
		// The stored radius is the ScreenUtil.dpToPx result cut to an int, and it is used both as
		// the drawable's radius and as the minimum padding.
		mCornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
		mRoundedCornerBG.setCornerRadius(mCornerRadius);
	}
	
	public void setRoundedCornerBgColor(int color) {
		mRoundedCornerBG.setColor(color);
	}
	
	/**
	 * GradientDrawable alpha runs from 0, fully clear, to 255, fully opaque.
	 */
	public void setRoundedCornerBgAlpha(int alpha) {
		mRoundedCornerBG.setAlpha(alpha);
	}
}
