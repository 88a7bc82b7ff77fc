/*
 * Asks for a six-digit trade password typed on an on-screen number pad before the user may change
 * the phone number that receives messages. Keys reach onClick, which feeds digits into the
 * password grid. A completed all-digit entry is sent to CFProductService.verifyTradePass. On
 * success it opens BindPhoneActivity for request 1005, and that result is passed straight back to
 * this screen's caller. Failure codes choose between a retry dialog and a plain alert, and the
 * forgot-password paths open VerifyIndentityActivity.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFVerifyTradePassResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.KeyboardHelper;

/**
 * 类描述：绑定手机号验证
 */
public class BindPhoneAuthenticateActivity extends BaseActivity {

	@Bind(R.id.pwdView)
	GridPasswordView pwdView;

	@Bind(R.id.tv_set)
	TextView tv_set;

	@Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

	@Bind(R.id.numKeyBoard)
	ViewGroup popKeyBoard;

	@Bind(R.id.text_forget_trade_password)
	TextView mForgetTradePsw;

	@Override
	protected int getLayoutId() {
		return R.layout.ac_bindphone_authenticate;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		//设置标题栏
		titleBar.setBackgroundResource(R.color.white);
		titleBar.setLeftImageResource(R.drawable.bg_black);
		titleBar.setLeftImageBackground(R.drawable.selector_click_white);
		titleBar.setTitleTextColor(Color.BLACK);
		titleBar.setTitleText("修改接收手机号");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		injectViews();
	}

	private void injectViews() {
		// Zero-size UNSPECIFIED specs let each view report its natural height regardless of the
		// screen, so the sum below estimates the full content height before layout.
		int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mLayoutContent.measure(childWidthSpec, childHeightSpec);
		int mViewHeight = mLayoutContent.getMeasuredHeight();
		popKeyBoard.measure(childWidthSpec, childHeightSpec);
		int mPopKeyBoard = popKeyBoard.getMeasuredHeight();
		int heightPixels = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		// For example, content 500px, keypad 300px and title bar 120px give 920px, which becomes
		// the content layout height.
		int allHeight=mViewHeight+mPopKeyBoard+heightPixels;
		mLayoutContent.getLayoutParams().height=allHeight;

		// Only when that estimate is taller than the screen are tv_set's margins set to 10dp on
		// top and 6dp below.
		if (allHeight>DeviceInfo.getScreenHeight(activity)) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_set.getLayoutParams();
			layoutParams.topMargin= Tools.getPixelByDip(this,10);
			layoutParams.bottomMargin=Tools.getPixelByDip(this,6);
		}
		// Bottom padding equal to the keypad height reserves that much space at the end of the
		// content.
		mLayoutContent.setPadding(0, 0, 0, mPopKeyBoard);
		mForgetTradePsw.setOnClickListener(this);
		// The keypad is given this activity, whose onClick handles the digit and delete keys.
		KeyboardHelper.bindKeyboard(popKeyBoard,this);
		// With its edit listener cleared and focus and clicks turned off, the grid only changes
		// through appendNumber and deleteNumber in onClick.
		pwdView.setEditOnClickListener(null);
		pwdView.setFocusable(false);
		pwdView.setClickable(false);
		pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				// Any non-digit rejects the whole entry and clears the grid. Otherwise only
				// exactly six characters start verification, so "12a456" alerts while "123456" is
				// verified.
				Pattern p = Pattern.compile("[^0-9]");
				Matcher m = p.matcher(psw);
				if (m.find()) {
					showAlertMessage("请输入6位数字交易密码");
					pwdView.clearPassword();
				} else if (psw != null && psw.length() == 6) {
					verifyTradePassword(pwdView.getPassWord());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The Integer-tag test runs first, so any tagged view counts as a digit key even if its id
		// is bt_num_del.
		if(v.getTag()!=null&&v.getTag() instanceof Integer){
			pwdView.appendNumber(((Integer) v.getTag()).intValue());
		}else if(v.getId()==R.id.bt_num_del){
			pwdView.deleteNumber();
		}else if(v==mForgetTradePsw){
			initLayout();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1005 is only the bind-phone screen. Whatever result code and data it returns are
		// handed to this screen's caller, and this screen closes.
		if (requestCode == 1005) {
			setResult(resultCode,data);
			finish();
		}
	}

	private void verifyTradePassword(String tradePass) {
		CFProductService.getInstance().verifyTradePass(tradePass, new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleVerifyResponse((CFVerifyTradePassResponse)response);
			}

			public void handleVerifyResponse(CFVerifyTradePassResponse response) {
				if (response.isSuccess()) {
					// The grid is cleared before leaving, so coming back from the bind screen
					// shows an empty entry.
					pwdView.clearPassword();

					Intent intent = new Intent();
					intent.setClass(activity,BindPhoneActivity.class);
					intent.putExtra("authenticate",true);
					startActivityForResult(intent,1005);
				} else {
					int errorTime;
					String timeErrorMessage = new String();
					String errorMessage = new String();
					if (response.getRetcode() == 407) {
						errorTime = Integer.parseInt(response.getData().getErrorTimes());
					}
					// Code 413 offers a re-enter button, and 411 or 428 an acknowledge button. In
					// those dialog cases the grid is cleared only when a dialog button is pressed.
					// Every other code clears at once and shows retdesc as an alert.
					if(response.getRetcode() == 413) {
						errorMessage = response.getRetdesc();
						showRetryDialog(errorMessage,"重新输入");
					} else if (response.getRetcode() == 411 || response.getRetcode() == 428) {
						showRetryDialog(response.getRetdesc(),"我知道了");
					} else {
						pwdView.clearPassword();
						showAlertMessage(response.getRetdesc());
					}
				}
			}
		});
	}

	/**
	 * Both buttons clear the grid. Only the cancel button, labelled for password recovery, goes on
	 * to the identity-verification screen.
	 */
	private void showRetryDialog(String msg,String okButtonText) {
		new CustomDialog.CustomDialogBuilder(activity)
				.setMessage((CharSequence) msg)
				.setCancelButton("找回密码", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pwdView.clearPassword();
						initLayout();
					}
				})
				.setOkButton(okButtonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pwdView.clearPassword();
					}
				}).build().show();
	}

	/**
	 * Unlike the bind-phone flow, this starts identity verification without a request code, so its
	 * result never reaches onActivityResult.
	 */
	private void initLayout() {
		Intent verifyIntent=new Intent(activity, VerifyIndentityActivity.class);
		startActivity(verifyIntent);
	}

}
