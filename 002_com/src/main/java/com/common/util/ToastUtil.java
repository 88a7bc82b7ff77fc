/*
 * Shows short messages centred on screen. The public show methods build a standard Toast, mapping
 * this class's second-based durations to the platform's short or long length. A second path keeps
 * its own queue: activateQueue takes the next CustomToast only while no message is active, and
 * showInternal adds a text view as an overlay window, then posts a delayed task that removes it
 * after the duration in seconds, clears the active flag and pulls the next message. cancelAll
 * empties that queue.
 */
package com.common.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedList;

/**
 * 
 * 
 * 自定义Toast组件
 * 
 */
class ToastUtil {

	/**
	 * Durations are in seconds: showInternal multiplies them by 1000, so LENGTH_LONG stays up for
	 * 4000 ms.
	 */
	public static final int LENGTH_SHORT = 2;
	public static final int LENGTH_LONG = 4;

	/**
	 * One queued message: its text, its duration in seconds and the context used to build its view
	 * and reach the window manager.
	 */
	static class CustomToast {//自定义Toast实体类
		private String text;
		private int duration;
		private Context context;

		public CustomToast(Context context, String text, int duration) {
			this.text = text;
			this.duration = duration;
			this.context = context;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}
	}

	/**
	 * True from when showInternal adds an overlay until its delayed removal runs; while true,
	 * activateQueue starts nothing.
	 */
	static boolean activating = false;
	/**
	 * Messages waiting their turn, taken first in, first out by activateQueue.
	 */
	static LinkedList<CustomToast> messageQueue = new LinkedList<CustomToast>();

	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses the
	 * class.
	 */
	static Handler handler = new Handler();

	public static void show(final Context context, final int resId,
			final int duration) {
		show(context, context.getResources().getString(resId), duration);
	}

	public static void show(final Context context, final String text,
			final int duration) {
        // Anything above 2 seconds becomes Toast.LENGTH_LONG: 4 maps to long, while 2 or less maps
        // to short.
        createToast(context, text, duration > ToastUtil.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

    private static Toast createToast(final Context context, final String text, final int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        return  toast;
    }


	/**
	 * Covers the window of the screen with a non-touchable, non-focusable overlay, so touches pass
	 * through to the views below while the text shows.
	 */
	@SuppressWarnings("deprecation")
	private static void showInternal(final CustomToast toasttoast) {
		
		// 浮窗布局块　
		final LinearLayout layout = new LinearLayout(toasttoast.getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 浮窗内的文本数据
		final TextView textView = new TextView(toasttoast.getContext());
		textView.setBackgroundColor(0xCC000000);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setTextColor(0xFFFFFFFF);
		textView.setGravity(Gravity.CENTER);
		textView.setText(toasttoast.getText());
		// 内间距
		int padding = Tools.getPixelByDip(toasttoast.getContext(), 10);
		textView.setPadding(padding, padding, padding, padding);
		int margin = Tools.getPixelByDip(toasttoast.getContext(), 20);
		 android.widget.LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		layout.addView(textView,lp);

		final  WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.CENTER;
		windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.packageName = toasttoast.getContext().getPackageName();
		windowParams.windowAnimations = android.R.style.Animation_Toast;

		// The window manager is taken from the application context when there is one, and from the
		// given context otherwise.
		Context appContext = toasttoast.getContext().getApplicationContext();
		if (null == appContext) {
			appContext = toasttoast.getContext();
		}

		final WindowManager windowManager = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(layout, windowParams);

		// 激活状态
		ToastUtil.activating = true;
		// 控制浮窗显示的时间
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Removes the view only while it is still attached, so the delayed task does not
				// fail when the view is already gone.
				if (layout.getParent() != null) {
					windowManager.removeView(layout);
				}
				ToastUtil.activating = false;
				ToastUtil.activateQueue();
			}
		}, toasttoast.getDuration() * 1000);
	}

	/**
	 * Does nothing while a message is showing; the delayed task of the current message calls this
	 * again once it clears the flag.
	 */
	private static void activateQueue() {
		if (!ToastUtil.activating) {
			final CustomToast toast = ToastUtil.messageQueue.poll();
			if (null != toast) {
				ToastUtil.showInternal(toast);
			}
		}
	}

	/**
	 * Only drops messages still waiting; a message already on screen is removed by its own delayed
	 * task.
	 */
	public static void cancelAll() {
		ToastUtil.messageQueue.clear();
	}
}
