/*
 * A full-width, centred dialog with a title, a bottom action, a close icon and a hint text that is
 * read from the app's global configuration. onCreate, which runs on the first show(), inflates the
 * layout and binds the clicks; the title and close icon dismiss the dialog, while the bottom text
 * runs the caller's listener. setBottomClickListener must therefore be called before show().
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
import com.galmerex.android.app.AppManager;

public class SalaryLeftDialog extends Dialog {

	private TextView titleView;
	private TextView bottomView;
	private ImageView closeView;
	private TextView hintView;
	/**
	 * Copied to the bottom view once, during onCreate; setting it after the dialog has been
	 * created does not rebind the view.
	 */
	private View.OnClickListener bottomClickListener;

	public SalaryLeftDialog(Context context, int theme) {
		super(context, theme);
	}

	public SalaryLeftDialog(Context context) {
		this(context, R.style.NormalDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_salary_left);
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		Context context = this.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		lp.gravity = Gravity.CENTER;
		lp.width = dm.widthPixels;
		win.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		win.setAttributes(lp);
		// Touching outside does not close it; only the title, the close icon or the back key do.
		this.setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_top);
		bottomView = (TextView) findViewById(R.id.text_bottom);
		closeView = (ImageView) findViewById(R.id.img_close);
		hintView = (TextView) findViewById(R.id.yue_jinku_hint);
		if (titleView != null) {
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SalaryLeftDialog.this.dismiss();
				}
			});
		}
		if (bottomView != null) {
			// Passes the listener as stored, without wrapping it, so the dialog is not dismissed
			// on this click unless the listener does that itself.
			bottomView.setOnClickListener(bottomClickListener);
		}
		if (closeView != null) {
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SalaryLeftDialog.this.dismiss();
				}
			});
		}
		
		// The hint is fetched from the global configuration each time the dialog is created, so it
		// reflects the configuration at the moment of the first show().
		hintView.setText(AppManager.getGlobalText().getLimaConfig().getSalaryDelDialogHint());
		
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

	public void setBottomClickListener(View.OnClickListener bottomClickListener) {
		this.bottomClickListener = bottomClickListener;
	}
}
