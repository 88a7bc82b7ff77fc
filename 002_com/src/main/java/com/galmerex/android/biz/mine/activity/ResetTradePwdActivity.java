/*
 * Runs the final step of recovering the trade password. The user enters a six-digit password twice
 * on a custom number keyboard, and a matching pair is sent together with identity data from the
 * launching intent. inputStep counts the entries still expected and is shared by the password
 * listener, the delayed handler tasks and the server callback; each of them resets it to 2 to
 * restart entry. On success the activity returns RESULT_OK with the password after a two-second
 * wait, and one specific server return code ends it with a different result.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFForgetTradePasswordParam;

import unnamed.KeyboardHelper;
import unnamed.PasswdToast;

/**
 * 重置交易密码
 */
public class ResetTradePwdActivity extends BaseActivity {
	
	@Bind(R.id.lin_set_trade_pwd) LinearLayout lin_set_trade_pwd;
	@Bind(R.id.img_step_one) ImageView img_step_one;
	@Bind(R.id.text_set_trade_pwd) TextView text_set_trade_pwd;
	@Bind(R.id.lin_bind_card) LinearLayout lin_bind_card;
	@Bind(R.id.img_step_two) ImageView img_step_two;
	@Bind(R.id.text_bind_card) TextView text_bind_card;
	@Bind(R.id.newer_coupon) TextView newer_coupon;
	@Bind(R.id.repwdView) GridPasswordView repwdView;
	@Bind(R.id.tv_reset) TextView tv_reset;
	@Bind(R.id.numKeyBoard) ViewGroup popKeyBoard;

	/**
	 * Identity values are read from the intent extras name, id, card_num, tel and ver_num. All go
	 * into the reset request unchanged except cardNumber, whose spaces are removed.
	 */
	private String userName;
	private String userId;
	private String cardNumber;
	private String telephone;
	private String verifyNumber;

	private String firstPassword;
	private String secondPassword;

	// 剩余的输入次数：2 为首次输入，1 为再次确认
	private int inputStep;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_reset_tradepwd;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setBackgroundResource(R.color.white);
		titleBar.setLeftImageResource(R.drawable.icon_close_black_cuohao);
		titleBar.setLeftImageBackground(R.drawable.selector_click_white);
		titleBar.setTitleTextColor(Color.BLACK);
		titleBar.setTitleText("找回交易密码");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		injectViews();
	}

	private void injectViews() {
		// Sets step one to the grey background, step-over icon and grey text, and step two to the
		// blue background with white text.
		newer_coupon.setVisibility(View.GONE);
		lin_set_trade_pwd.setBackgroundResource(R.drawable.bg_set_trade_pwd_grey);
		img_step_one.setImageResource(R.drawable.icon_step_over);
		text_set_trade_pwd.setTextColor(getResources().getColor(R.color.b3_999));
		text_set_trade_pwd.setText("验证身份");
		lin_bind_card.setBackgroundResource(R.drawable.bg_bind_card_blue);
		img_step_two.setImageResource(R.drawable.icon_step_two_white);
		text_bind_card.setTextColor(getResources().getColor(R.color.white));
		text_bind_card.setText("找回交易密码");

		inputStep = 2;

		Intent intent = getIntent();

		userName = (String)intent.getStringExtra("name");
		userId = (String)intent.getStringExtra("id");
		cardNumber = (String)intent.getStringExtra("card_num");
		telephone = (String)intent.getStringExtra("tel");
		verifyNumber = (String)intent.getStringExtra("ver_num");

		KeyboardHelper.bindKeyboard(popKeyBoard, this);

		// The grid takes no focus, clicks or edit taps, so digits reach it only through
		// appendNumber and deleteNumber in onClick.
		repwdView.setEditOnClickListener(null);
		repwdView.setFocusable(false);
		repwdView.setClickable(false);
		repwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {

				// Each finished entry lowers the count. Going from 2 to 1 stores the first
				// password and clears the grid; going from 1 to 0 compares the second entry with
				// the first.
				inputStep --;
				if(inputStep == 1) {
					// The first entry is read inside this task, 150 ms after input finishes, not
					// at the moment the sixth digit arrives.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							firstPassword = repwdView.getPassWord();
							repwdView.clearPassword();
							tv_reset.setText("请再次确认6位数字密码");
						}
					}, 150);
				} else if(inputStep == 0) {
					secondPassword = repwdView.getPassWord();
					if(!firstPassword.equals(secondPassword)) {
						showAlertMessage("密码不一致,请重新输入");
						// Until this task runs, inputStep stays 0. A further finished entry in
						// that window takes it below zero and matches neither branch.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								repwdView.clearPassword();
								inputStep = 2;
								tv_reset.setText("请输入6位数字密码");
							}
						}, 2000);
					} else {
						// 直接提交重置密码
						submitResetPassword(firstPassword);
					}
				}
			}
		});
	}

	/**
	 * Created with the activity on the main thread; every delayed UI step in this class is posted
	 * here.
	 */
	private Handler handler = new Handler();

	// 找回交易密码提交
	private void submitResetPassword(final String password) {
		// Spaces are stripped from the card number before sending, so "6222 0200" becomes
		// "62220200".
		final CFForgetTradePasswordParam param = new CFForgetTradePasswordParam(
				cardNumber.replace(" ", ""), userId, verifyNumber, userName,
				telephone, password);
		CFProductService.getInstance().forgetTradePassword(param,
				new CFBaseService.CFServiceListener<CFBaseResponse>() {
					@Override
					public void onRequestComplete(CFBaseResponse result) {
						if(result.isSuccess()) {
							// The keyboard hides at once, while setting the result and finishing
							// wait 2 seconds so the toast stays on screen.
							PasswdToast.showPasswdToast(activity, "设置交易密码成功", R.drawable.white_right);
							popKeyBoard.setVisibility(View.GONE);

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent();
									intent.putExtra("result_password", password);
									setResult(RESULT_OK, intent);
									finish();
								}
							}, 2000);
						} else if(result.getRetcode() == 433) {
							// For return code 433, the server message is shown in a dialog whose
							// button ends the activity with result code 103 rather than offering a
							// retry.
							inputStep = 2;
							new CustomDialog.CustomDialogBuilder(activity)
								.setMessage((CharSequence) result.getRetdesc())
								.setOkButton("我知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										setResult(103, intent);
										finish();
									}
								})
								.build()
								.show();
						} else {
							// Any other failure shows the server message and restarts entry from
							// the first password.
							showAlertMessage(result.getRetdesc());
							repwdView.clearPassword();
							inputStep = 2;
							tv_reset.setText("请输入6位数字密码");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Digit keys carry their number as an Integer tag, and the delete key is recognised by its
		// ID. A view with an Integer tag is therefore always treated as a digit.
		Object pwdChar = v.getTag();
		if(pwdChar != null && pwdChar instanceof Integer) {
			repwdView.appendNumber(((Integer)pwdChar).intValue());
		} else if(v.getId() == R.id.bt_num_del) {
			repwdView.deleteNumber();
		}
	}

}
