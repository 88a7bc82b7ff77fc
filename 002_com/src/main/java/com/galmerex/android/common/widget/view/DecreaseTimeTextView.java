/*
 * Counts down to an end time measured against the server time from UserSessionManager, redrawing
 * once a second through a Runnable posted on the view itself, and calls an optional listener when
 * the count runs out.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmerex.android.app.UserSessionManager;

import java.util.Locale;

public class DecreaseTimeTextView extends TextView{
	
	/**
	 * Milliseconds left, reduced by 1000 each tick.
	 */
	private long remainingMillis = 0;
	
	Runnable countdownRunnable = new Runnable() {
		
		@Override
		public void run() {
			// For example, 2500 ms shows 1500 and then 500 on the next ticks, and the tick after
			// that shows zeros and calls the listener.
			if (remainingMillis > 1000) {
				remainingMillis -= 1000;
				setText(formatRemaining(remainingMillis));
				postDelayed(this, 1000);				
			} else {
				setText("00:00:00");
               if (endListener != null) {
            	   endListener.onCountdownEnd();
               }
			}
			
		}
	};

	public DecreaseTimeTextView(Context context) {
		this(context, null);
	}
	
	public DecreaseTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/** 
	 * 设置自动关闭倒计时
	 */
	public void setCloseOrderTime(long endTime) {
		remainingMillis = endTime - UserSessionManager.getInstance().getServerTime();
		setText(formatRemaining(remainingMillis));

		// Removing first keeps repeated calls from running two ticking chains.
		removeCallbacks(countdownRunnable);
		postDelayed(countdownRunnable, 1000);

	}
	
	private String formatRemaining(long millis) {
		long days = millis / (1000*60*60*24);
		long hours = (millis % (1000*60*60*24)) / (1000*60*60);
		long minutes = (millis % (1000*60*60)) / (1000*60);
		long seconds = (millis % (1000*60)) / 1000;
		// For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, and shows "01天01时01分"; under a
		// day, seconds are shown instead of days.
		return days > 0 ? String.format(Locale.CHINA, "%02d天%02d时%02d分", days, hours, minutes)
				: String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds); 
	}
	
	/**
	 * Stops ticking without calling the end listener.
	 */
	public void stopCountdown() {
		removeCallbacks(countdownRunnable); 
	}
	
	public interface OnCountdownEndListener {
		public void onCountdownEnd();
	}
	
	private OnCountdownEndListener endListener;
	
	public void setDecreaseTimeEndListener(OnCountdownEndListener endListener) {
		this.endListener = endListener;
	}
	

}
