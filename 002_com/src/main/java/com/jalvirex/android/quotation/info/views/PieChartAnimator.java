/*
 * Runs a 0-to-1 ValueAnimator and keeps the latest overall and sweep progress in fields that views
 * read while drawing, and passes each frame on to an optional listener.
 */
package com.jalvirex.android.quotation.info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * 图表动画的进度：getProgress为整个动画的进度，getSweepProgress为延迟之后扫过部分的进度(0到1)
 */
public class PieChartAnimator {
	private ValueAnimator.AnimatorUpdateListener mListener;
	/**
	 * Both values start at 1, so a chart drawn before any animation runs appears complete.
	 */
	private float mProgress = 1f;
	private float mSweepProgress = 1f;

	public PieChartAnimator() {
	}

	public PieChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
		mListener = listener;
	}

	/**
	 * @param duration 整个动画的时长(毫秒)
	 * @param delay    扫过部分的时长(毫秒)，在整个动画的最后
	 */
	public void startAnimation(final long duration, final long delay, TimeInterpolator interpolator) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				// Worked example: duration 1000 with delay 400 gives start 0.6, so a progress of
				// 0.8 gives a sweep of 0.5. When the delay is not less than the duration, start is
				// 0 and the sweep equals the progress.
				float start = duration > delay ? (float) (duration - delay) / duration : 0f;
				mSweepProgress = mProgress <= start ? 0f : (mProgress - start) / (1f - start);
				// The no-argument constructor leaves the listener null, so frames then only update
				// the two fields.
				if (mListener != null) {
					mListener.onAnimationUpdate(animation);
				}
			}
		});
		animator.start();
	}

	public float getProgress() {
		return mProgress;
	}

	public float getSweepProgress() {
		return mSweepProgress;
	}
}
