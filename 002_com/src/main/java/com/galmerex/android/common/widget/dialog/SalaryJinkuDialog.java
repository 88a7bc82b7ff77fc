/*
 * A full-width, centred dialog that shows a rate text and closes when its title or close icon is
 * tapped. Its views are built in onCreate, which runs on the first show(), so setRateText must be
 * called before that to take effect.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

public class SalaryJinkuDialog extends Dialog {

	private TextView titleView;
	private ImageView closeView;
	private TextView rateView;
	/**
	 * Starts as "", so the rate view is cleared rather than left with layout text when no rate was
	 * set.
	 */
	private String rateText = "";

	public SalaryJinkuDialog(Context context, int theme) {
		super(context, theme);
	}

	public SalaryJinkuDialog(Context context) {
		this(context, R.style.NormalDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_salary_jinku);
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		Context context = this.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		lp.gravity = Gravity.CENTER;
		lp.width = dm.widthPixels;
		// Sets the window's alternate input-method focus flag, which changes how the window
		// interacts with the soft keyboard.
		win.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		win.setAttributes(lp);
		// Touching outside does not close it; only the title, the close icon or the back key do.
		this.setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_top);
		closeView = (ImageView) findViewById(R.id.img_close);
		rateView = (TextView) findViewById(R.id.salary_jinku_rate);
		// Every view is null-checked, so a layout without one of these ids just skips the matching
		// binding.
		if (titleView != null) {
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SalaryJinkuDialog.this.dismiss();
				}
			});
		}
		if (closeView != null) {
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SalaryJinkuDialog.this.dismiss();
				}
			});
		}
		if(rateView != null)
		{
			rateView.setText(rateText);
		}
	}

	/**
	 * Exceptions raised while dismissing are printed and swallowed instead of crashing the click
	 * handler.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRateText(String rateText) {
		this.rateText = rateText;
	}
}
