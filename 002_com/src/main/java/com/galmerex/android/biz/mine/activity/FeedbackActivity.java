/*
 * Collects user feedback text and an optional contact, then submits them to the product service.
 * initData reads the extras and sets up the views, then either fills in the form at once or first
 * starts login with request code 1000. onActivityResult fills the form if login succeeds and
 * leaves the screen if it does not. A TextWatcher caps the body by a weighted character count
 * while the user types, and the submitted contact is remembered per account for the next visit.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.perference.BasePerference;
import com.common.util.DeviceInfo;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFFeedBackDataParam;
import com.galmerex.android.service.response.CFFeedBackInfoResponse;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserPreferences;

/**
 * 意见反馈
 *
 */

public class FeedbackActivity extends BaseActivity {

	@Bind(R.id.text_content)
	EditText text_content;

	@Bind(R.id.text_count)
	TextView text_count;

	@Bind(R.id.text_contact)
	EditText text_contact;

	@Bind(R.id.text_submit)
	TextView text_submit;

	@Bind(R.id.top_img)
	ImageView top_img;

	@Bind(R.id.observe_scroll)
	ObservableScrollView observe_scroll;

	/**
	 * The limit is in weighted units from countChars, where two ASCII characters count as one.
	 */
	private final int maxCharCount = 400;

	private final int maxRawCharCount = maxCharCount * 2 + 200;

	/**
	 * Height-to-width ratio of the header image; setupLayout applies it to the screen width.
	 */
	private float imageRatio = 0.39444444f;

	/**
	 * Read from the fromResult extra; when set, back goes to openIndexPage instead of finish.
	 */
	private boolean fromResult = false;

	/**
	 * Sent with the feedback; a value of 1 also makes a successful submit post an
	 * UnPaidGuideFragmentEvent.
	 */
	private int enterType = 0;

	private TitleBar titleBar;

	public static void open(@NonNull Activity from) {
		from.startActivity(new Intent(from, FeedbackActivity.class));
	}

	public static void openWithEnterType(@NonNull Context from, int enterType) {
		Intent intent = new Intent(from, FeedbackActivity.class);
		intent.putExtra("intent_extra_enter_type", enterType);
		from.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_feedback;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar title) {

		titleBar = title;

		// Routing the back icon to this activity lets onClick recognise it by identity and call
		// onBackPressed.
		titleBar.getLeftImageView().setOnClickListener(this);

		titleBar.setTitleText("意见反馈");

		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		readExtras();
		setupLayout();
		if (!UserSessionManager.getInstance().isSessionActive()) {
			LoginActivity.startForResult(this, 1000);
		} else {
			initLayout();
		}
	}

	private void readExtras() {
		Intent intent = getIntent();
		
		fromResult = intent.getBooleanExtra("fromResult", false);

		enterType = intent.getIntExtra("intent_extra_enter_type", 0);
	}

	@Override
	public void onBackPressed() {
		if (fromResult) {
			openIndexPage();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				initLayout();
			} else {
				onBackPressed();
			}
		}
	}

	private void initLayout() {
		// The contact saved by the last submit for this account fills the field before the server
		// reply arrives.
		String contactStr = BasePerference.getInstance().getString("feedback_contact_" + UserSessionManager.getInstance().getAccountId2());
		if (!TextUtils.isEmpty(contactStr)) {
			text_contact.setText(contactStr);
		}

		// A cached header image URL shows at once; the request below may replace it and refresh
		// the cache.
		contactStr = UserPreferences.getInstance().getString("feedback_img");
		if (!TextUtils.isEmpty(contactStr)) {
			Picasso.with(activity).load(contactStr).config(Bitmap.Config.RGB_565).placeholder(R.drawable.feedback_advise)
					.error(R.drawable.feedback_advise).into(top_img);
		}

		CFProductService.getInstance().getFeedBackInfo(new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				CFFeedBackInfoResponse feedbackRsp = (CFFeedBackInfoResponse) response;
				handleFeedbackInfo(feedbackRsp);
			}

			public void handleFeedbackInfo(CFFeedBackInfoResponse feedbackRsp) {
				if (feedbackRsp.isSuccess()) {
					if (feedbackRsp.getData() != null) {
						// The server's contact only fills an empty field, so a locally saved
						// contact wins.
						if (text_contact.length() == 0) {
							String tempContact = feedbackRsp.getData().getContact();
							if (!TextUtils.isEmpty(tempContact)) {
								text_contact.setText(tempContact);
							}
						}
						String tempUrl = feedbackRsp.getData().getUrl();
						if (!TextUtils.isEmpty(tempUrl)) {
							UserPreferences.getInstance().save("feedback_img", tempUrl);
							Picasso.with(activity).load(tempUrl).config(Bitmap.Config.RGB_565)
									.placeholder(R.drawable.feedback_advise).error(R.drawable.feedback_advise).into(top_img);
						}
					}
				}
			}
		});
	}

	private void setupLayout() {
		text_count.setVisibility(View.GONE);

		text_content.addTextChangedListener(contentWatcher);

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) top_img.getLayoutParams();
		param.width = DeviceInfo.getScreenWidth(this);
		// For example, a 1000-pixel-wide screen gives a 394-pixel-tall image.
		param.height = (int) (imageRatio * param.width);
		top_img.setLayoutParams(param);

		observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {

			@Override
			public void onChildClick() {
				hideSoftInputFromFocus();
			}
		});
	}

	@OnClick({ R.id.text_submit })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v == text_submit) {
			submitFeedback();
		} else if (v == titleBar.getLeftImageView()) {
			onBackPressed();
		}
	}

	private void submitFeedback() {
		String content = text_content.getText().toString();
		if (TextUtils.isEmpty(content)) {
			showShortAlert("请输入您的问题或建议");
			return;
		}

		String contact = text_contact.getText().toString();
		// The contact is optional, but if present it must pass as either a mobile number or an
		// email address.
		if (TextUtils.isEmpty(contact) == false) {
			boolean ph = StringUtil.isMobileNO(contact);
			boolean em = StringUtil.isEmailValid(contact);
			if (ph == false && em == false) {
				showShortAlert("请输入正确的手机号或邮箱");
				return;
			}
		}

		showLoading();
		CFFeedBackDataParam param = new CFFeedBackDataParam(contact, content,enterType);
		CFProductService.getInstance().doFeedBackSubmit(
				param,
				new CFBaseService.CFServiceListener<CFBaseResponse>() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						dismissLoading();
						if (response.isSuccess()) {
							showShortAlert("提交成功");

							if (1 == enterType) {
								EventBus.getDefault().post(new UnPaidGuideFragmentEvent(4, true));
							}
							onBackPressed();
						} else {
							showShortAlert(response.getRetdesc());
						}

						// Saved whether or not the submit succeeded, and keyed by account so
						// another user's contact is not shown.
						BasePerference.getInstance().save("feedback_contact_" + UserSessionManager.getInstance().getAccountId2(),
								text_contact.getText().toString());
					}
				});
	}

	private TextWatcher contentWatcher = new TextWatcher() {
		private int s, e;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable ed) {
			// The selection is captured before trimming so that characters are removed just before
			// the cursor, where the new text was typed.
			s = text_content.getSelectionStart();
			e = text_content.getSelectionEnd();

			// The watcher is detached while it edits the text so its own deletions do not call it
			// again.
			text_content.removeTextChangedListener(contentWatcher);
			// Each pass deletes one character before the cursor and moves the cursor back one
			// place. At position 0 it deletes from the start to the end of the selection.
			while (countChars(ed.toString()) > maxCharCount) {
				if (s <= 0) {
					ed.delete(0, e);
				} else {
					ed.delete(s - 1, e);
				}
				s--;
				e--;

				// The alert shows only when a deletion brings the count exactly to the limit, not
				// when it drops below it.
				if (countChars(ed.toString()) == maxCharCount) {
					showShortAlert("您输入的内容超过字数限制");
				}
			}
			text_content.setSelection(s);
			text_content.addTextChangedListener(contentWatcher);

			updateCharCount();
		}
	};

	/**
	 * Counts ASCII characters 1 to 126 as half a unit and all others as one, rounding half up. For
	 * example, 'ab' plus one Chinese character gives 2, and a single 'a' gives 1.
	 */
	private long countChars(CharSequence s) {
		double d = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				d += 0.5;
			} else {
				d += 1;
			}
		}
		return Math.round(d);
	}

	private void updateCharCount() {
		long count = getContentLength();

		// The counter appears only past 390 units, showing for example '395/400'. setupLayout
		// starts it as GONE, but here it becomes INVISIBLE and keeps its space.
		if (count > maxCharCount - 10) {
			text_count.setVisibility(View.VISIBLE);
			text_count.setText(count + "/" + maxCharCount);
		} else {
			text_count.setVisibility(View.INVISIBLE);
		}
	}

	private long getContentLength() {
		String content = text_content.getText().toString();
		return countChars(content);
	}
}
