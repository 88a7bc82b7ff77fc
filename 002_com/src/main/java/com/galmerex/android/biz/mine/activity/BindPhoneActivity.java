/*
 * Lets a logged-in user set or change a notification phone number confirmed by an SMS code.
 * Whether the session user already has a common phone picks the title mode, and views are wired
 * only after login succeeds. Text watchers cap the phone at 11 characters and the code at 6, and
 * afterTextChanged toggles the clear icons and the two buttons. A successful code request starts
 * two handler chains: a 60-second resend countdown and a once-per-second counter that, at 300,
 * makes the bind button show an expired-code toast instead of submitting. A successful bind
 * updates the session phone, shows a toast and finishes with RESULT_OK after 2 seconds.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFSecurityPhoneParam;
import com.galmerex.android.service.param.CFVerityMessageParam;

import java.lang.ref.WeakReference;

import unnamed.ServiceLocator;

public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Index 0 is "set receiving phone" for a user with no phone, and index 1 is "change receiving
     * phone".
     */
    private final static String[] titles = {"设置接收手机号", "修改接收手机号"};
    private int titleMode = 0;
    private EditText phoneEdit = null;
    private ImageView clearPhoneBtn = null;
    private EditText validateEdit = null;
    private ImageView clearValidateBtn = null;
    private TextView bindTips = null;
    private TextView getValidateBtn = null;
    private TextView bindBtn = null;

    /**
     * Seconds shown on the resend button; it goes back to 60 when a tick finds it at 0.
     */
    private int countdown = 60;
    /**
     * Counts one-second ticks since the last successful code send; at 300 or more the bind button
     * no longer submits.
     */
    private int failCount = 0;
    /**
     * True while the resend countdown runs, which stops afterTextChanged from re-enabling the
     * get-code button.
     */
    private boolean codeSent = false;

    private ActivityHandler handler;
    /**
     * Holds the activity weakly so pending delayed ticks do not keep it alive. Message 101
     * advances the resend countdown and 102 advances failCount.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<BindPhoneActivity> activityRef = null;

        public ActivityHandler(BindPhoneActivity activity) {
            activityRef = new WeakReference<BindPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            BindPhoneActivity activity = activityRef.get();

            // Once the activity has been collected, drops every pending message so both chains
            // stop.
            if (activity == null) {
                removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case 101:
                    activity.updateCountdown();
                    break;
                case 102:
                    activity.setupContentView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
	protected int getLayoutId() {
		return R.layout.ac_bindphone;
	}
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.bindBackButton();
        String oriPhoneNum;
        try {
            // Any exception, for example from missing user info, counts as having no phone, which
            // gives mode 0.
            oriPhoneNum = UserSessionManager.getInstance().getUserInfo().getCommonPhone();
        } catch (Exception e) {
            oriPhoneNum = null;
        }

        // injectViews reads titleMode, which is set here.
        titleMode = StringUtil.isEmpty(oriPhoneNum) ? 0 : 1;
        titleBar.setTitleText(titles[titleMode]);
		titleBar.setBackgroundResource(R.color.white);
		titleBar.setTitleTextColor(Color.BLACK);
		titleBar.setLeftImageResource(R.drawable.bg_black);
		titleBar.setLeftImageBackground(R.drawable.selector_click_white);
        return true;
    }
	@Override
	protected void initData(Bundle savedInstanceState) {
		// When logged out, views are not wired and handler stays null until the login result comes
		// back as RESULT_OK.
		if(!UserSessionManager.getInstance().isLoggedIn()) {
			startActivityForResult(new Intent(this, LoginActivity.class), 1001);
		}else{
			injectViews();
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored; a cancelled login closes the screen.
		if(requestCode == 1001){
			if(resultCode == Activity.RESULT_OK){
				injectViews();
			}else{
				finish();
			}
		}
	}
	private void injectViews() {
        // Created before any click can call setupLayout, which posts to it.
        handler = new ActivityHandler(this);
        findViewById(R.id.layout_root_body).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.edit_phonenum);
        phoneEdit.requestFocus();
        clearPhoneBtn = (ImageView) findViewById(R.id.clear_phonenum);
        clearValidateBtn = (ImageView) findViewById(R.id.clear_validate);
        validateEdit = (EditText) findViewById(R.id.edit_validate);
        bindTips = (TextView) findViewById(R.id.bind_tips);
        getValidateBtn = (TextView) findViewById(R.id.btn_get_validate);
        bindBtn = (TextView) findViewById(R.id.btn_bind);

        if (titleMode == 1) {
            bindTips.setVisibility(View.GONE);
            View headView = findViewById(R.id.layout_bind_head);
            // In change mode the tip is hidden, and the header appears only when the caller passed
            // "authenticate" as true.
            if (getIntent().getBooleanExtra("authenticate", false)) {
                headView.setVisibility(View.VISIBLE);
            } else
                headView.setVisibility(View.GONE);
        } else {
            bindTips.setVisibility(View.VISIBLE);
        }

        bindTips.setText("设置接收手机，用于接收平台给您发的重要通知哦~");

        phoneEdit.setHint("请输入接收手机号");
		// The activity's own watcher is added before the truncating one; the truncating setText
		// fires both watchers again with the shortened text.
		phoneEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: pasting 13 digits keeps the first 11 and moves the cursor to the end.
				// The nested setText then sees length 11, so it does not loop.
				if(s.toString().length() > 11){
					CharSequence limit = s.toString().subSequence(0, 11);
					phoneEdit.setText(limit);
					phoneEdit.setSelection(limit.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        validateEdit.addTextChangedListener(this);

        // 焦点变化事件
        phoneEdit.setOnFocusChangeListener(this);
        validateEdit.setOnFocusChangeListener(this);
		validateEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Any edit resets the code colour to normal, undoing the red set for error codes
				// 432 or 433.
				validateEdit.setTextColor(getResources().getColor(R.color.b1_333));
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().length()>6){
					CharSequence limit = s.toString().subSequence(0, 6);
					validateEdit.setText(limit);
					validateEdit.setSelection(limit.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        getValidateBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);

        phoneEdit.setOnClickListener(this);
        clearPhoneBtn.setOnClickListener(this);
        clearValidateBtn.setOnClickListener(this);
        validateEdit.setOnClickListener(this);
	}

    /**
     * 根据当前是否有焦点状态，更新界面元素的状态
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields share this watcher, and it recomputes everything from the current text. The
        // phone counts as valid only when non-empty, accepted by isMobileNO and starting with "1".
        // The get-code button is then enabled unless a countdown is running. Bind is enabled only
        // for a code of exactly 6 characters, so five digits leave it off and the sixth turns it
        // on. An invalid phone disables both buttons, even mid-countdown.
        String phoneNum = phoneEdit.getText().toString();
        String validate = validateEdit.getText().toString();
        if (phoneEdit.hasFocus() && phoneNum.length() > 0) {
            clearPhoneBtn.setVisibility(View.VISIBLE);
        } else {
            clearPhoneBtn.setVisibility(View.INVISIBLE);
        }
        if (validateEdit.hasFocus() && validate.length() > 0) {
            clearValidateBtn.setVisibility(View.VISIBLE);
        } else {
            clearValidateBtn.setVisibility(View.INVISIBLE);
        }
        if (StringUtil.isNotEmpty(phoneNum) && StringUtil.isMobileNO(phoneNum)&&phoneNum.startsWith("1")) {
            if (!codeSent) {
                getValidateBtn.setEnabled(true);
            }
            if (validate.length() == 6) {
                bindBtn.setEnabled(true);
            } else {
                bindBtn.setEnabled(false);
            }
        } else {
            getValidateBtn.setEnabled(false);
            bindBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void onClick(View v) {
		// Calls the base handler first, then dispatches on which view was tapped.
		super.onClick(v);
        if (v == getValidateBtn) {
            // Clears any old code and opens the keyboard on the code field before requesting a new
            // SMS.
            validateEdit.setText("");
            validateEdit.requestFocus();
            openInputMethod(validateEdit);
            setupLayout();
        } else  if (v == bindBtn) {
            hideSoftInputFromFocus();
            // Before any send, failCount is 0 and the code is submitted. About 300 seconds after
            // the last successful send, the button only shows the expired-code toast.
            if (failCount >= 300) {
                showResult(false, 0);
            } else {
                initLayout();
            }
        } else if (v == validateEdit || v == phoneEdit) {
        } else if (v == clearPhoneBtn) {
            phoneEdit.setText("");
        } else if (v == clearValidateBtn) {
            validateEdit.setText("");
        } else if (v.getId() == R.id.layout_root_body){
            hideSoftInputFromFocus();
        }
    }

    /**
     * Submits the code and phone and hides the loading indicator when the response arrives.
     * Retcode 200 calls buildCall(null), stores the phone in the session user info and shows the
     * success toast. Any other code shows the server's retdesc as a step-1 failure.
     */
    private void initLayout() {
        final String pin = validateEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        CFSecurityPhoneParam params = new CFSecurityPhoneParam(pin, phone);
        showLoading();
        CFProductService.getInstance().setSecurityPhone(params, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse response1) {
                    dismissLoading();
                    CFBaseResponse response = response1;
                    if (response.getRetcode() == 200) {// 成功
                        ServiceLocator.getInstance().getHttpApi().buildCall(null);
                        UserSessionManager.getInstance().getUserInfo().setCommonPhone(phone);
                        showResult(true, 0);
                    } else {// 失败
                        String error = response.getRetdesc();
                        showResultToast(false, 1, error, response.getRetcode());
                    }
                }
            });

    }

    /**
     * Requests an SMS for the phone under the "commonPhone" type, without a loading indicator. A
     * failure shows retdesc in an alert and starts no timers.
     */
    private void setupLayout() {

        final String phone = phoneEdit.getText().toString();
        CFVerityMessageParam params = new CFVerityMessageParam(phone,"commonPhone");
        CFProductService.getInstance().sendVerifyMessage(params, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse response1) {
                    CFBaseResponse response = response1;
                    if (response.getRetcode() == 200) {
                        getValidateBtn.setEnabled(false);
                        getValidateBtn.setText(countdown + "秒后重新获取");
                        codeSent = true;
                        // Sent with no delay, so the first tick runs at once, turns 60 into 59 and
                        // schedules the next tick one second later.
                        handler.sendEmptyMessage(101);
                        // Removing any pending tick before zeroing failCount restarts the expiry
                        // window from this send.
                        handler.removeMessages(102);
                        failCount = 0;
                        handler.sendEmptyMessage(102);
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }
            });
    }

    /**
     * Example: the immediate tick shows 59, and later ticks count down to 0; the tick after that
     * resets to 60, shows "resend" and clears codeSent. It re-enables the button only when
     * isMobileNO accepts the phone, without the "1" prefix check used in afterTextChanged.
     */
    private void updateCountdown() {
        // 60秒后重新获取
        if(countdown==0){
            countdown = 60;
            getValidateBtn.setText("重新发送");
            codeSent = false;
            if (StringUtil.isMobileNO(phoneEdit.getText().toString())) {
                getValidateBtn.setEnabled(true);
            }
        } else {
            countdown--;
            getValidateBtn.setText(countdown + "秒后重新获取");
            handler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    private void setupContentView() {
        // Re-posts until the counter hits exactly 300, then stops. Each send removes any pending
        // tick before resetting failCount to 0, so only one chain runs at a time.
        if (++failCount != 300) {// 300秒内继续计时
            handler.sendEmptyMessageDelayed(102, 1000);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the clear icon only for a non-empty field and resets the code
        // colour; losing focus always hides that field's clear icon.
        if (hasFocus) {
            if (v == phoneEdit) {
                if (phoneEdit.getText().toString().length() > 0) {
                    clearPhoneBtn.setVisibility(View.VISIBLE);
                }
            }
            if (v == validateEdit) {
                if (validateEdit.getText().toString().length() > 0) {
                    clearValidateBtn.setVisibility(View.VISIBLE);
                    validateEdit.setTextColor(getResources().getColor(R.color.b1_333));
                }
            }
        } else {
            if (v == phoneEdit) {
                clearPhoneBtn.setVisibility(View.INVISIBLE);
            }
            if (v == validateEdit) {
                clearValidateBtn.setVisibility(View.INVISIBLE);
            }
        }
    }


	private void showResult(boolean success, int step) {
        // A null message with error code -1 means step 0 shows the expired-code text when success
        // is false.
        showResultToast(success, step, null, -1);
	}
    /**
     * Shows a custom toast from dialog_bindphone. Success shows the congratulation text with the
     * icon, then after 2 seconds hides loading, sets RESULT_OK and finishes. Failure paints the
     * code red for codes 432 or 433 and shows the expired text for step 0, or else msg when
     * present. It hides the icon and dismisses loading at once.
     */
    @SuppressLint("InflateParams")
    private void showResultToast(boolean success, int step, String msg,
                                 int errorCode) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_bindphone, null, false);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tvResult = ((TextView) view.findViewById(R.id.tv_bind_result));
        ImageView image = (ImageView) view.findViewById(R.id.bind_result_icon);
        if (success) {
            tvResult.setText("恭喜您成功设置手机！");
            image.setVisibility(View.VISIBLE);
            toast.show();
        } else {
            if (errorCode == 432 || errorCode == 433) {
                validateEdit.setTextColor(getResources().getColor(
                        R.color.text_color_red_bind_phone));
            }
            if (step == 0) {
                tvResult.setText("验证码已失效，请重新获取");
            } else if (msg != null) {
                tvResult.setText(msg);
            }
            image.setVisibility(View.GONE);
        }
        // Clearing focus triggers onFocusChange, which hides both clear icons along with the
        // cursor.
        validateEdit.clearFocus(); // 隐藏光标
        phoneEdit.clearFocus(); // 隐藏光标
        // Example: a message ending in " ERR(-10)" suppresses the toast, while the null message of
        // the expired case still shows it.
        if (!success && (msg == null || !msg.endsWith(" ERR(-10)"))) {// 执行错误时,不显示ToastView
            toast.show();
        }
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, 2000);
        } else {
            dismissLoading();
        }
    }
}
