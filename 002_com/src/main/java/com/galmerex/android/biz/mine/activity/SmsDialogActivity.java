/*
 * Shows a dialog-styled screen saying that an SMS code was sent, with a resend button that stays
 * disabled through a sixty-second countdown. doCreate finds the views, sets the listeners and
 * message text, and starts the countdown. A main-thread Handler ticks once a second through
 * message 101, and a successful resend resets countdownMillis and starts a new run.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFSendSignSMSParam;

public class SmsDialogActivity extends DialogActivity implements View.OnClickListener {
	
	private Context context;
	
	private ImageView closeButton;
	private TextView contentText;
	private EditText smsCodeEdit;
	private TextView getSmsButton;
	private TextView sureButton;
	
	private String phone;
	private String maskedPhone;
	private String signature;
	
	private Handler countdownHandler = null;
	
	/**
	 * Remaining wait in milliseconds; the button label shows it divided by 1000.
	 */
	private long countdownMillis = 60 * 1000; // 60秒

	@Override
	protected void doCreate(Bundle instate) {
		
		// The zoom-in entry animation pairs with the zoom-out that finish applies.
		overridePendingTransition(R.anim.zoomin, 0);
		setContentView(R.layout.dialog_custom_sms);
		context = this;
		
		initViews();
		bindListeners();
		initPhone();
		showSmsSent();
		addCodeWatcher();
	}
	
	@Override
	public void finish() {
		// overridePendingTransition only takes effect when called right after finish, so it must
		// come after super.finish.
		super.finish();
		
		overridePendingTransition(R.anim.zoomout, 0);
	}
	
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.close_dialog);
		contentText = (TextView) findViewById(R.id.dialog_content);
		smsCodeEdit = (EditText) findViewById(R.id.edit_sms);
		getSmsButton = (TextView) findViewById(R.id.get_sms);
		sureButton = (TextView) findViewById(R.id.sure);
	}
	
	private void bindListeners() {
		closeButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		getSmsButton.setOnClickListener(this);
	}

	private void initPhone() {
		maskedPhone = "xxxx";
	}
	
	private void showSmsSent() {
		contentText.setText("已发送短信验证码至您尾号" + maskedPhone + "的手机。10分钟内有效，请及时查收。");
		
		createCountdownHandler();
		startCountdown();
	}
	
	private void addCodeWatcher() {
		smsCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Needs countdownHandler to exist already. The button stays unclickable for the whole run, so
	 * a resend can only begin after a run ends, and only one chain of 101 messages is pending at a
	 * time.
	 */
	private void startCountdown() {
		getSmsButton.setText(countdownMillis / 1000 + "秒后重新获取");
		getSmsButton.setClickable(false);
		getSmsButton.setTextColor(getResources().getColor(R.color.b6_cccccc));
		countdownHandler.sendEmptyMessageDelayed(101, 1000);
	}
	
	@SuppressLint("HandlerLeak")
	private void createCountdownHandler() {
		// Clearing the old handler's queue keeps two chains from ticking together if this runs
		// again.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
		}
		
		countdownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
				case 101:
					// Example: from 60000 the label reads 60, then 59 a second later, down to 1
					// when countdownMillis reaches 1000. The next tick fails this check, so about
					// sixty seconds after the start the button shows the resend text and becomes
					// clickable.
					if (countdownMillis > 1000) {
						countdownMillis = countdownMillis - 1000;
						getSmsButton.setText(countdownMillis / 1000 + "秒后重新获取");
						getSmsButton.setClickable(false);
						getSmsButton.setTextColor(getResources().getColor(R.color.b6_cccccc));
						sendEmptyMessageDelayed(101, 1000);
					}
					else {
						getSmsButton.setText("重新发送");
						getSmsButton.setClickable(true);
						getSmsButton.setTextColor(getResources().getColor(R.color.text_color_get_sms));
					}
					break;
				
				default:
					break;
				}
			}
		};
	}
	
	private void sendSmsCode() {
		CFSendSignSMSParam sendSMS = new CFSendSignSMSParam(phone, signature);
		CFProductService.getInstance().sendSignSMS(sendSMS, new CFBaseService.CFServiceListener<CFBaseResponse>() {
			@Override
			public void onRequestComplete(CFBaseResponse t) {
				
				// On success the countdown restarts from sixty seconds. On failure the response's
				// retdesc is shown and the button stays clickable.
				if (t.isSuccess()) {
					countdownMillis = 60 * 1000;
					startCountdown();
				} else {
					AlertMessage.show(context, t.getRetdesc());
				}
			}
		});
	}
	
	private void submitCode() {
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity because this activity is the click listener for all three.
		if (view == closeButton) {
			finish();
		}
		else if (view == sureButton) {
			submitCode();
		}
		else if (view == getSmsButton) {
			sendSmsCode();
		}
	}
}
