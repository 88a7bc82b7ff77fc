/*
 * A full-width, centred reward dialog that shows a title and an amount, with one action that opens
 * the balance screen and one that closes. The title and amount are stored by the setters and
 * applied to the views in onCreate, which runs on the first show(), so both setters must be called
 * before that. The amount defaults to 0 and the title to null.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.common.widget.view.AutoResizeTextView;

public class SalaryRewardDialog extends Dialog {

	private TextView seeYueView;
	private ImageView closeView;
	private AutoResizeTextView rewardTitleView;
	private TextView rewardMoneyView;
	private String rewardTitle;
	private double rewardMoney = 0;
	/**
	 * The context passed to the constructor; the balance-screen action uses it to start the
	 * activity, rather than the dialog's own getContext().
	 */
	private Context context;

	public SalaryRewardDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public SalaryRewardDialog(Context context) {
		this(context, R.style.NormalDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_salary_reward);
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		Context context = this.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		lp.gravity = Gravity.CENTER;
		lp.width = dm.widthPixels;
		win.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		win.setAttributes(lp);
		// Touching outside does not close it; only the buttons or the back key do.
		this.setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		seeYueView = (TextView) findViewById(R.id.see_yue);
		closeView = (ImageView) findViewById(R.id.auto_dialog_close);
		rewardTitleView = (AutoResizeTextView) findViewById(R.id.reward_title);
		rewardMoneyView = (TextView) findViewById(R.id.reward_money);
		if (seeYueView != null) {
			seeYueView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses first, then starts the balance activity with
					// FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing
					// instance of it in the task instead of stacking a second copy.
					SalaryRewardDialog.this.dismiss();
					Intent intent = new Intent(context,
							MineBalanceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			});
		}
		if (closeView != null) {
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SalaryRewardDialog.this.dismiss();
				}
			});
		}
		// These two views are used without a null check, unlike the two buttons above.
		rewardTitleView.setText(rewardTitle);
		// The amount is formatted by NumberUtil.getDisplayNumberFractionMax2 before it is
		// displayed; with no setRewardMoney call, 0 is passed in.
		rewardMoneyView.setText(NumberUtil.getDisplayNumberFractionMax2(rewardMoney));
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

	public void setRewardTitle(String rewardTitle) {
		this.rewardTitle = rewardTitle;
	}

	public void setRewardMoney(double rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
}
