/*
 * Draws a rounded background and a rounded overlay behind the text, both sized to the whole view
 * on each draw. The setters change the shapes or colors and then request a redraw.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.thinkive.framework.util.ScreenUtil;

/**
 * 圆角背景的按键文本：背景色之上再画一层前景色（按下时的遮罩）
 */
public class RoundedCornerTextView extends TextView {
	private GradientDrawable mRoundedCornerBG = new GradientDrawable();
	private GradientDrawable mRoundedCornerFG = new GradientDrawable();

	public RoundedCornerTextView(Context context) {
		super(context);
		// The overlay starts transparent, so only the background shows until a foreground color is
		// set.
		mRoundedCornerFG.setColor(Color.TRANSPARENT);
	}

	public RoundedCornerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRoundedCornerFG.setColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Order matters: background, then overlay, then super.onDraw draws the text on top. Bounds
		// are reset on each draw so they follow size changes.
		mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
		mRoundedCornerBG.draw(canvas);
		mRoundedCornerFG.setBounds(0, 0, getWidth(), getHeight());
		mRoundedCornerFG.draw(canvas);
		super.onDraw(canvas);
	}

	public void setCornerRadius(int cornerRadius) {
		// The radius is given in dp and cut to whole pixels; for example, 4 dp at density 3.0
		// gives 12 px.
		int radius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
		mRoundedCornerBG.setCornerRadius(radius);
		mRoundedCornerFG.setCornerRadius(radius);
		// invalidate schedules onDraw so the change shows.
		invalidate();
	}

	public void setRoundedCornerBgColor(int color) {
		mRoundedCornerBG.setColor(color);
		invalidate();
	}

	public void setRoundedCornerFgColor(int color) {
		mRoundedCornerFG.setColor(color);
		invalidate();
	}
}
