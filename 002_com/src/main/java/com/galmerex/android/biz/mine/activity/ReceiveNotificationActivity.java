/*
 * Shows where notifications are sent: the user's common phone, masked, and the email, each
 * replaced by a set-now prompt when empty. The views are filled in initData and again in every
 * onResume, so coming back from the phone or email setup screens shows the latest session values.
 * Tapping a row opens the matching setup screen for a result. The email row and its divider are
 * visible only when the session has bound cards.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.Locale;

/**
 * 通知接收方式
 *
 */
public class ReceiveNotificationActivity extends BaseActivity {
	@Bind(R.id.phone_text)
	TextView phoneText;
	@Bind(R.id.email_text)
	TextView emailText;
	@Bind(R.id.email_layout)
	RelativeLayout emailLayout;
	@Bind(R.id.email_line_view)
	View emailLineView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_receive_notification;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("通知接收方式");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		injectViews();
	}

	/**
	 * 1 when the user has an email and 0 otherwise; it is sent to the email screen as the
	 * isEditEmail extra.
	 */
	private int emailSet;

	@Override
	protected void onResume() {
		super.onResume();
		injectViews();
	}

	private void injectViews() {
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo != null) {

			if (!StringUtil.isEmpty(userInfo.getEmail())) {
				emailText.setText(userInfo.getEmail());
				emailSet = 1;
			} else {
				emailText.setText("立即设置");
				emailSet = 0;
			}
			if (StringUtil.isNotEmpty(userInfo.getCommonPhone())) {
				phoneText.setText(maskPhone(userInfo.getCommonPhone()));
			} else {
				phoneText.setText("立即设置");
			}
		}

		// Visibility is set even when user info is null, because it depends only on the bound-card
		// state.
		if (UserSessionManager.getInstance().hasBoundCards()) {
			emailLayout.setVisibility(View.VISIBLE);
			emailLineView.setVisibility(View.VISIBLE);
		} else {
			emailLayout.setVisibility(View.GONE);
			emailLineView.setVisibility(View.GONE);
		}

	}

	/**
	 * Keeps the first three and last four characters, so "13812345678" becomes "138 **** 5678". At
	 * least eight characters are needed; seven or fewer give "****".
	 */
	private String maskPhone(String phone) {
		int length = phone.length();
		if (length > 7) {
			return String.format(Locale.getDefault(), "%1$s **** %2$s",
					phone.substring(0, 3), phone.substring(length - 4, length));
		}
		return "****";
	}

	@OnClick({ R.id.phone_layout, R.id.email_layout })
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.phone_layout:
			// Logged-out users get no response from the phone row. With bound cards the flow goes
			// through BindPhoneAuthenticateActivity; without them it goes straight to
			// BindPhoneActivity.
			if (UserSessionManager.getInstance().isLoggedIn()) {
				intent = new Intent();
				intent.setClass(
						this,
						UserSessionManager.getInstance().hasBoundCards() ? BindPhoneAuthenticateActivity.class
								: BindPhoneActivity.class);
				startActivityForResult(intent, 1005);
			}

			break;
		case R.id.email_layout:
			intent = new Intent();
			intent.setClass(this, SetOrModEmailAuthenticateActivity.class);
			intent.putExtra("isEditEmail", emailSet);
			startActivityForResult(intent, 1006);
			break;
		default:
			break;
		}
	}

}
