/*
 * Bottom-anchored payment screen that takes a password on an in-page number pad and charges the
 * order to a chosen bank card, with an optional coupon. It then opens a result screen, a failure
 * screen or a follow-up dialog. doCreate reads the order from the Intent, then loadBankCards and,
 * unless payWay is 2, loadFundInfo fetch cards and coupons; their callbacks fill currentBank,
 * bankList and couponList and unlock the pad. When the password view reports a finished entry,
 * onInputFinish checks the card's per-transaction limit and submitPay sends PayOrderRequest.
 * PayCallback stores payResponse and drives the PayProgress animation, whose listener callbacks
 * wait one second before calling handlePayResult or handleError. Dialog buttons are small
 * DialogAction subclasses that dismiss and then call back into this activity.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.KeyboardHelper;
import com.galmerex.android.service.response.CFBankCardListResponse;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.CFBaseService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingFailActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingSuccessActivity;
import com.galmerex.android.biz.buy.activity.ConfirmInsuranceActivtiy;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView.OnPasswordChangedListener;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import android.app.AlertDialog;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.progressbar.PayProgress.ProgressListener;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBankCardList;
import com.galmerex.android.service.model.CFCouponDetail;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.model.reference.CFCouponDetailRef;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.response.CFPayOrderResponse;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.ApiManager;
import unnamed.BankCardListRequest;
import unnamed.FundBuyRequest;
import unnamed.JsonConverter;
import unnamed.PayOrderRequest;
import com.galmerex.android.app.UserSessionManager;

/**
 * 输入支付密码
 */
@SuppressLint("SimpleDateFormat")
public class PayHuoqiPwdActivity extends DialogActivity implements
		View.OnClickListener, OnPasswordChangedListener, ProgressListener {
	/**
	 * Same object as this, set first in doCreate; toasts, dialogs and intents use it as their
	 * Context, so it must be set before any of them run.
	 */
	Activity activity;
	@Bind(R.id.passwordView)
	GridPasswordView passwordView;
	@Bind(R.id.forget_password)
	TextView forget_password;
	@Bind(R.id.text_bank_id)
	TextView text_bank_id;
	@Bind(R.id.text_bank_hint)
	TextView text_bank_hint;
	@Bind(R.id.text_coupon_amount)
	TextView text_coupon_amount;
	@Bind(R.id.rel_hongbao)
	View rel_hongbao;
	@Bind(R.id.text_order_amount)
	TextView text_order_amount;
	@Bind(R.id.text_pay_amount)
	TextView text_pay_amount;
	@Bind(R.id.text_loading)
	TextView text_loading;
	/**
	 * In-page number pad. KeyboardHelper wires its keys to onClick, where digit keys carry an
	 * Integer tag and bt_num_del deletes. It is hidden while a payment request runs and shown
	 * again afterwards.
	 */
	@Bind(R.id.numKeyBoard)
	ViewGroup popKeyBoard;
	/**
	 * Request code for SelectCouponActivity; onActivityResult reads the chosen coupon back under
	 * it. The bank-card screens answer under the literal codes 22 and 33 instead.
	 */
	private final int REQUEST_SELECT_COUPON = 0x1000;
	/**
	 * A RESULT_OK under this code resubmits the stored password, but only when it holds exactly 6
	 * characters.
	 */
	private final int REQUEST_VERIFY_CODE = 0x1001;
	/**
	 * Retcodes compared with CFPayOrderResponse.getRetcode(). handleError picks a dialog or result
	 * screen for each, and onFailFinished blanks the status text for 411, 413 and 428.
	 */
	private final int CODE_ORDER_SUBMITTED = 201;
	private final int CODE_PRODUCT_LIMIT = 450;
	private final int CODE_PAY_FAILED_DETAIL = 451;
	private final int CODE_PASSWORD_WRONG = 411;
	private final int CODE_PROCESSING = 413;
	private final int CODE_PENDING = 428;
	private final int CODE_ACCOUNT_FROZEN = 442;
	private final int CODE_ACCOUNT_LOCKED = 467;

	private final int CODE_ORDER_EXPIRED = 466;
	private final int CODE_CARD_LIMIT = 482;
	private final int CODE_BUY_LIMIT = 485;
	private final int CODE_PAY_RETRY = 448;
	private final int CODE_PAY_CHANGED = 447;
	private final int CODE_PAY_DISABLED = 452;
	private final int CODE_NEED_BIND = 410;
	/**
	 * Payment mode from the Intent. With 2, the coupon row is hidden, the amount is labelled 转入金额
	 * and success uses fixed next-day dates; 1 requires orderInfo or the screen closes; other
	 * values use the product's interest times.
	 */
	int payWay = 0;

	@Bind(R.id.image_close)
	ImageView image_close;
	@Bind(R.id.pay_text_bank)
	TextView pay_text_bank;
	@Bind(R.id.pay_category)
	RelativeLayout pay_category;
	@Bind(R.id.pay_text_limit)
	TextView pay_text_limit;
	@Bind(R.id.see_pay)
	TextView see_pay;
	@Bind(R.id.pay_text)
	LinearLayout pay_text;
	@Bind(R.id.pay_arrow)
	ImageView pay_arrow;
	@Bind(R.id.image_angle2)
	ImageView image_angle2;
	@Bind(R.id.need_text)
	TextView need_text;
	@Bind(R.id.circularProgress)
	PayProgress progress;
	@Bind(R.id.progressbar_pay)
	ProgressBar progressbar_pay;
	/**
	 * Date part of the strings built by formatDate; handlePayResult relies on its yyyy- prefix
	 * being exactly five characters.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Id of currentBank sent in PayOrderRequest; only updateBankUi sets it.
	 */
	private String bankCardId;
	/**
	 * Checked for null only when payWay is 1.
	 */
	private CFHKBasicAddressRef orderInfo = null;
	/**
	 * Card the payment goes to. It stays null until BankCardCallback takes the first or matched
	 * card, or PayWayActivity returns one. checkPayLimit and onInputFinish dereference it, which
	 * is why passwordEnabled keeps the pad locked until it is set.
	 */
	CFBankCardList currentBank;

	private boolean fromListDetail;

	/**
	 * When false (from the Intent), the coupon list is never loaded and tapping the coupon row
	 * does nothing.
	 */
	private boolean firstSet = true;
	/**
	 * True when coupons are available but none is applied; refreshCouponUi then shows 未使用 rather
	 * than 无可用红包.
	 */
	boolean couponUnused = false;
	/**
	 * Coupon id sent with the payment; "" means no coupon. Only a coupon-selection result changes
	 * it.
	 */
	String couponId = "";
	String orderId = "";
	/**
	 * Coupon amount passed in the Intent. When positive, the coupon was fixed before this screen,
	 * and refreshCouponUi locks the coupon row.
	 */
	private double initialCouponAmount = 0;
	double couponAmount = 0;
	private double orderAmount = 0;
	/**
	 * Automatic re-submissions left for PayCountdownRunnable; schedulePoll resets it to 3.
	 */
	int passwordRetryCount = 3;
	/**
	 * When true, submitPay schedules a delayed re-submission through pollRunnable instead of
	 * sending a request now.
	 */
	boolean hasPayResponse = false;
	/**
	 * False while the coupon query runs, and true once FundInfoCallback has answered.
	 */
	boolean loadingFund = false;
	/**
	 * Created with the activity, so its delayed runnables run on the thread that owns the views.
	 */
	Handler handler = new Handler();
	private String bankName = "";
	private String errorDesc = "";

	/**
	 * Last pay response. PayCallback writes it, and the success or failure runnables read it one
	 * second later.
	 */
	CFPayOrderResponse payResponse = null;
	CFProductDetail productDetail = null;
	CFCouponDetail couponDetail = null;
	/**
	 * Coupons from FundInfoCallback, sent as JSON to SelectCouponActivity. loadFundInfo clears it
	 * first, so a repeated load does not duplicate entries.
	 */
	ArrayList<CFCouponDetailRef> couponList = new ArrayList<>();
	private String amountHint = "";
	private String limitHint = "";
	private boolean passwordDisabled = false;
	private boolean firstFlex = false;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one; Sunday is 1 there, so index 0 is 周日.
	 */
	private String[] weekDayNames = new String[] { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };
	/**
	 * Latest text of the password view, kept for re-submission by PayCountdownRunnable and by the
	 * verify-code result.
	 */
	String password = "";
	/**
	 * Cards from the last successful BankCardCallback, or as returned by PayWayActivity; null
	 * until one of them arrives.
	 */
	ArrayList<CFBankCardList> bankList = null;

	private String bankCardNo = "";
	/**
	 * Gates the digit and delete keys. loadBankCards sets it false while cards load, and
	 * updateBankUi sets it true once there is a currentBank.
	 */
	private boolean passwordEnabled = false;
	/**
	 * Card just bound on another screen; matchBankCard looks for it in the next bank list.
	 */
	private CFBankCardInfo newCardInfo;
	/**
	 * Set when a bind result arrives, so that BankCardCallback runs matchBankCard on the reloaded
	 * list.
	 */
	boolean newBankBound = false;
	/**
	 * True from submitPay until PayFailDelayRunnable runs, and the back key is ignored meanwhile.
	 * On success the screen finishes without it being cleared.
	 */
	boolean payInProgress = false;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// readIntent must run before initViews, because initViews formats the amounts readIntent
		// reads. Bank cards load for every payWay.
		activity = this;
		setContentView(R.layout.activity_pay_huoqi_pwd);
		bindViews();
		readIntent();
		initViews();
		loadBankCards();
		// payWay 2 has no coupons, so the coupon row and its divider are removed.
		if (payWay != 2) {
			if (firstSet) {
				loadFundInfo();
			} else {
				image_angle2.setVisibility(View.INVISIBLE);
			}
		} else {
			rel_hongbao.setVisibility(View.GONE);
			findViewById(R.id.devider_coupon).setVisibility(View.GONE);
		}

		// Full width, content height and bottom gravity make the window look like a bottom sheet.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.BOTTOM);

	}

	private void bindViews() {
		try {
			// A binding failure is only printed, and creation continues.
			ButterKnife.bind(this);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		// Missing extras fall back to firstSet true, firstFlex false, payWay 0 and zero amounts.
		firstSet = intent.getBooleanExtra("firstSet", true);
		firstFlex = intent.getBooleanExtra("firstFlex", false);
		payWay = intent.getIntExtra("payWay", 0);
		productDetail = (CFProductDetail) intent.getExtras()
				.get("productDetail");
		orderId = intent.getStringExtra("orderId");
		couponAmount = intent.getDoubleExtra("couponAmount", 0);
		// Copied before any coupon selection can change couponAmount, so it keeps the value the
		// screen was opened with.
		initialCouponAmount = couponAmount;
		orderAmount = intent.getDoubleExtra("orderAmount", 0);
		fromListDetail = intent.getBooleanExtra("fromListDetail", false);
		orderInfo = (CFHKBasicAddressRef) intent.getExtras().get("orderInfo");
		// finish() does not return early, so doCreate still goes on; the toast is the only notice
		// the user gets.
		if (payWay == 1 && orderInfo == null) {
			showToast("数据出现错误");
			finish();
		}
	}

	private void showToast(String info) {
		// Empty messages are dropped, so a response with no retdesc shows nothing.
		if (!AppUtils.isEmpty(info)) {
			Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		progress.setListener(this);
		image_close.setOnClickListener(this);
		rel_hongbao.setOnClickListener(this);
		passwordView.setOnPasswordChangedListener(this);
		passwordView.setEditOnClickListener(null);
		// The password view takes no focus or clicks, so the system keyboard does not open; digits
		// come only from the in-page pad bound just below.
		passwordView.setFocusable(false);
		passwordView.setClickable(false);
		forget_password.setOnClickListener(this);
		pay_category.setOnClickListener(this);

		KeyboardHelper.bindKeyboard(popKeyBoard, this);

		refreshCouponUi();
		text_order_amount.setText(AppUtils.formatMoney(orderAmount));
		// Amount due is order minus coupon, floored at 0. Order 100 with coupon 30 gives 70, and
		// coupon 120 gives 0. need_text shows the same value.
		text_pay_amount.setText(""
				+ (AppUtils.formatMoney((orderAmount - couponAmount >= 0) ? orderAmount
						- couponAmount : 0)));

		need_text
				.setText(""
						+ AppUtils
								.formatMoney((orderAmount - couponAmount >= 0) ? orderAmount
										- couponAmount
										: 0));
	}

	@Override
	public void onBackPressed() {
		if (payInProgress) {
			return;
		}
		showAbandonDialog();
	}

	@Override
	public void onClick(View v) {
		if (v == image_close) {
			showAbandonDialog();
		} else if (v == rel_hongbao) {
			// Coupon selection works only when coupons were loaded (firstSet). The current coupon
			// id, if any, lets the selection screen mark it.
			if (firstSet) {
				Intent intent = new Intent(activity, SelectCouponActivity.class);
				if (couponDetail != null) {
					intent.putExtra("couponId", couponDetail.getId());
				}
				intent.putExtra("productType", 2);
				intent.putExtra("orderAmount", orderAmount);
				intent.putExtra("couponList",
						JsonConverter.getInstance().toJson(couponList));

				startActivityForResult(intent, REQUEST_SELECT_COUPON);
				overridePendingTransition(R.anim.activity_slide_in_from_right,
						0);
			}
		} else if (v.getTag() != null && v.getTag() instanceof Integer) {
			// Digit keys are recognised by an Integer tag holding their digit. This branch comes
			// before the id check, so a delete key with an Integer tag would append instead.
			if (passwordEnabled) {
				passwordView.appendNumber(((Integer) v.getTag()).intValue());
			}
		} else if (v.getId() == R.id.bt_num_del) {
			if (passwordEnabled) {
				passwordView.deleteNumber();
			}
		} else if (v == forget_password) {
			gotoVerifyIdentity();
		} else if (v == pay_category) {
			// Card picker; it answers under request code 22 with either a chosen card or a newly
			// bound one.
			Intent intent = new Intent(this, PayWayActivity.class);
			intent.putExtra("type", "huoqi");
			intent.putExtra("currentBank", currentBank);
			intent.putExtra("bankList", JsonConverter.getInstance().toJson(bankList));
			startActivityForResult(intent, 22);
		}
	}

	@Override
	public void finish() {
		// Every finish, including those from dialogs and result routing, slides the sheet down.
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_down);
	}

	private void showAbandonDialog() {

		// Continuing only dismisses, while abandoning closes the screen. The isFinishing check
		// keeps a dialog off a closing activity.
		Dialog dialog = buildDialog("是否放弃付款?", "继续支付",
				new ContinuePayListener(this), "放弃", new AbandonPayListener(
						this));

		if (!this.isFinishing())
			dialog.show();

	}

	public void gotoVerifyIdentity() {
		startActivity(new Intent(activity, VerifyIndentityActivity.class));
	}

	final void refreshCouponUi() {
		// Four states, and the first match wins: a coupon fixed by the Intent (row locked), a
		// chosen coupon, coupons available but none chosen, or none at all. Only the last one
		// greys the text.
		if (initialCouponAmount > 0) {
			text_coupon_amount.setText("-" + AppUtils.formatMoney(couponAmount));
			rel_hongbao.setClickable(false);
			image_angle2.setVisibility(View.INVISIBLE);
		} else if (couponAmount > 0) {
			text_coupon_amount.setText("-" + AppUtils.formatMoney(couponAmount));
			rel_hongbao.setClickable(true);
			image_angle2.setVisibility(View.VISIBLE);
		} else if (couponUnused) {
			text_coupon_amount.setText("未使用");
			rel_hongbao.setClickable(true);
			image_angle2.setVisibility(View.VISIBLE);
		} else {
			text_coupon_amount.setText("无可用红包");
			rel_hongbao.setClickable(false);
			image_angle2.setVisibility(View.INVISIBLE);
			text_coupon_amount.setTextColor(getResources().getColor(
					R.color.grey_unavalible));
		}

		// Called after every coupon change, so the amount due follows couponAmount.
		text_pay_amount.setText(""
				+ AppUtils.formatMoney((orderAmount - couponAmount >= 0) ? orderAmount
						- couponAmount : 0));

	}

	private void showPasswordErrorDialog(String msg) {
		// Used for retcodes 413 and 428. One button clears the digits for retyping, and the other
		// clears them and opens identity verification.
		ForgetPasswordRetryListener forgetListener = new ForgetPasswordRetryListener(
				this);
		Dialog dialog = buildDialog(msg, "重新输入", new RetypePasswordListener(
				this), "找回密码", forgetListener);
		if (!this.isFinishing())
			dialog.show();

	}

	protected void showDialog(String title, String msg, String okStr,
			DialogInterface.OnClickListener okListener) {
		// Single-button dialog that leaves an empty title unset. It is shown without the
		// isFinishing check the buildDialog callers make.
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		if (!AppUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		builder.setOkButton(okStr, okListener);
		builder.build().show();
	}

	private void showDialog(String msg, String okStr,
			DialogInterface.OnClickListener okListener) {
		showDialog("", msg, okStr, okListener);
	}

	private void showFindPasswordDialog(String msg) {
		// Used for retcode 411. Both buttons clear the digits, and one of them also opens identity
		// verification.
		Dialog dialog = buildDialog(msg, "找回密码", new FindPasswordListener(this),
				"我知道了", new KnownMessageListener(this));
		if (!this.isFinishing())
			dialog.show();
	}

	private void showKnownDialog(String msg) {
		// buildDialog adds no cancel button here, because its text and listener are null. The one
		// button leads to the order detail for orderId.
		Dialog dialog = buildDialog(msg, "我知道了",
				new KnownMessageListener2(this), null, null);
		if (!this.isFinishing())
			dialog.show();
	}

	private void schedulePoll(CFPayOrderResponse response) {
		// Restores three re-submission attempts and posts pollRunnable to run after one second.
		passwordRetryCount = 3;
		handler.removeCallbacks(null);
		handler.postDelayed(pollRunnable, 1000);

	}

	private void loadFundInfo() {
		// Queries coupons for orderAmount with product type 2; FundInfoCallback refills couponList
		// and sets loadingFund.
		loadingFund = false;
		couponList.clear();
		FundBuyRequest request = new FundBuyRequest(UserSessionManager.getInstance().getAccountId2(),
				UserSessionManager.getInstance().getToken(), orderAmount, 2);
		ApiManager.getInstance().queryCouponList(request, new FundInfoCallback(this));
	}

	private void handlePayResult(CFPayOrderResponse response, boolean success) {
		// Puts the pad back in place of the progress view and builds the texts for the next
		// screen. It then starts either the success or the failure screen, and finishes this one
		// in both cases.
		progress.setVisibility(View.INVISIBLE);
		popKeyBoard.setVisibility(View.VISIBLE);
		String reason = "";
		String detailReason = "";
		String name = "";

		String amount = "";
		// A failed response gives the server message as the reason; retcode 451 with data adds the
		// error title and description as detail.
		if (response.isSuccess() == false) {
			reason = response.getRetdesc();
			if (response.getData() != null
					&& response.getRetcode() == CODE_PAY_FAILED_DETAIL) {
				detailReason = response.getData().getErrTitle() + " "
						+ response.getData().getErrDesc();
			}
			name = "";
			amount = "";

		} else if (success && response.isSuccess()) {
			// On success, the product name and the paid amount, labelled according to payWay.
			name = response.getData().getProductName();
			amount = (this.payWay == 2 ? "转入金额:" : "理财金额:")
					+ AppUtils.formatMoney(response.getData().getPayAmount()) + "元";
		} else {
			reason = response.getRetdesc();
			name = "";
			amount = "";
		}

		Intent intent;

		if (success) {
			// Tells subscribers to refresh asset data before leaving.
			EventBus.getDefault().post(
					E_EventBusType.EVENT_UPDATE_ASSET);
			// 支付结果通知
			intent = new Intent();
			// If the target activity is already in the task, the activities above it are cleared.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("name", name);
			intent.putExtra("amount", amount);
			intent.putExtra("productId", productDetail.getId());
			intent.putExtra("orderId", response.getData().getOrderId());
			intent.putExtra("policyId", response.getData().getPolicyNo());
			intent.putExtra("flexOrderAmount", response.getData().getPayAmount());
			// firstFlex chooses the insurance confirmation screen over the plain success screen.
			intent.setClass(this,
					firstFlex ? ConfirmInsuranceActivtiy.class
							: BuyFundingSuccessActivity.class);
			long timestamp = System.currentTimeMillis();

			// payWay 2 uses now plus one day (86400000 ms) as the profit date and now plus two
			// days as the arrival date; other ways use the product's interest start and settle
			// times.
			String profitDate = formatDate(payWay == 2 ? (timestamp + 86400000)
					: productDetail.getInterestStartTime());

			String reacheDate = formatDate(payWay == 2 ? (timestamp + 172800000)
					: productDetail.getInterestSettleTime());

			// Both strings start with the four-digit year. When the years match, substring(5)
			// drops the year and its dash, leaving MM-dd plus the weekday.
			if (profitDate.substring(0, 4).equals(reacheDate.substring(0, 4))) {
				intent.putExtra("shouyiDate", profitDate.substring(5));
				intent.putExtra("daozhangDate", reacheDate.substring(5));
			} else {
				intent.putExtra("shouyiDate", profitDate);
				intent.putExtra("daozhangDate", reacheDate);
			}

			if (payWay == 2) {
				intent.putExtra("pagetype", "insurance_flex_first_confirm");
				intent.putExtra("productId", productDetail.getId());
			}

			this.startActivity(intent);
		} else {
			// The failure screen gets the reason texts, the product id under the key orderId,
			// fromListDetail and payWay.
			intent = new Intent(activity, BuyFundingFailActivity.class);
			intent.putExtra("reason", reason);
			intent.putExtra("reasonDetail", detailReason);
			intent.putExtra("orderId", productDetail.getId());
			intent.putExtra("fromListDetail", fromListDetail);
			intent.putExtra("type", payWay);
			startActivity(intent);

		}
		finish();
	}

	private String formatDate(long timestamp) {
		// The date text and the weekday both use the default time zone, so they agree.
		Date date = new Date(timestamp);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return dateFormat.format(date) + " "
				+ weekDayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	private Dialog buildDialog(String msg, String button1,
			DialogInterface.OnClickListener listener1, String button2,
			DialogInterface.OnClickListener listener2) {
		// A button is added only when both its text and its listener are given, so nulls yield a
		// one-button dialog. The dialog is built but not shown; callers show it.
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		builder.setMessage(msg);
		if (!AppUtils.isEmpty(button1) && listener1 != null) {
			builder.setOkButton(button1, listener1);
		}
		if (!AppUtils.isEmpty(button2) && listener2 != null) {
			builder.setCancelButton(button2, listener2);
		}

		return builder.build();
	}

	/**
	 * A single instance, reused by every schedulePoll.
	 */
	Runnable pollRunnable = new PayCountdownRunnable(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_COUPON) {
			if (resultCode == Activity.RESULT_OK) {
				// A cancelled selection keeps the previous coupon. RESULT_OK with no coupon resets
				// the amount to zero and the id to "".
				couponDetail = (data == null ? null : (CFCouponDetail) data
						.getExtras().get("coupon"));
				couponAmount = (couponDetail == null ? 0 : couponDetail
						.getCodeAmount());
				couponId = (couponDetail == null ? "" : couponDetail.getId());

			}
			// refreshCouponUi already sets text_pay_amount; the next statement writes the same
			// value again.
			refreshCouponUi();

			text_pay_amount
					.setText(AppUtils.formatMoney((orderAmount - couponAmount >= 0) ? orderAmount
							- couponAmount : 0));
		} else if (requestCode == REQUEST_VERIFY_CODE) {
			// Resubmits the stored password only if it is 6 characters long.
			if (resultCode == Activity.RESULT_OK && AppUtils.isNotEmpty(password)
					&& password.length() == 6) {
				onInputFinish(password);
			}
		} else if (requestCode == 22) {
			if (resultCode == Activity.RESULT_OK) {
				// PayWayActivity reports where=click with a chosen card and list, or where=bind
				// with a new card. The bind case reloads the list and then matches the new card.
				String where = data.getStringExtra("where");
				if ("click".equals(where)) {
					bankList = (ArrayList<CFBankCardList>) data
							.getSerializableExtra("bankList");
					currentBank = (CFBankCardList) data
							.getSerializableExtra("currentBank");
					if (currentBank != null) {
						updateBankUi();
					}
				} else if ("bind".equals(where)) {
					newCardInfo = (CFBankCardInfo) data
							.getSerializableExtra("cardInfo");
					if (newCardInfo != null) {
						newBankBound = true;
						loadBankCards();
					}
				}
			}

		} else if (requestCode == 33) {
			if (resultCode == Activity.RESULT_OK) {

				// Bind screen started by UseNewBankListener. Its card is read under the key
				// cardinfo and then handled like the bind case of 22.
				newCardInfo = (CFBankCardInfo) data
						.getSerializableExtra("cardinfo");
				if (newCardInfo != null) {
					newBankBound = true;
					loadBankCards();
				}
			}
		}
	}

	@Override
	public void onTextChanged(String pwd) {
		// Keeps the current digits for later re-submission; nothing is sent from here.
		password = pwd;
	}

	private void setButtonsEnabled(boolean enabled) {
		// Locks close, forgot-password and the card picker during a payment; the back key is
		// handled separately through payInProgress.
		if (enabled) {
			image_close.setClickable(true);
			forget_password.setClickable(true);
			pay_category.setClickable(true);
		} else {
			image_close.setClickable(false);
			forget_password.setClickable(false);
			pay_category.setClickable(false);
		}
	}

	private void submitPay(String pwd) {
		payInProgress = true;
		setButtonsEnabled(false);

		// With hasPayResponse set, nothing is sent now; pollRunnable re-submits after one second.
		if (hasPayResponse) {
			schedulePoll(payResponse);
		} else {
			// Otherwise, hides any system keyboard and swaps the pad for the progress animation.
			// It then sends the order with coupon, card, password and session, and PayCallback
			// continues.
			hideKeyboard(passwordView.getWindowToken());
			progress.setVisibility(View.VISIBLE);
			popKeyBoard.setVisibility(View.INVISIBLE);
			text_loading.setVisibility(View.VISIBLE);
			text_loading.setText("正在付款…");
			progress.setState(PayProgress.State.Progressing);
			PayOrderRequest request = new PayOrderRequest(couponId, bankCardId,
					pwd, orderId, UserSessionManager.getInstance().getAccountId2(),
					UserSessionManager.getInstance().getToken());
			ApiManager.getInstance().payOrder(request, new PayCallback(this));
		}
	}

	@Override
	public void onInputFinish(String pwd) {
		// Called by the password view when entry is complete. Above the per-transaction limit, the
		// digits are cleared; with more than one card the user may switch cards, otherwise bind a
		// new one.
		if (checkPayLimit()) {
			submitPay(pwd);
		} else {
			passwordView.clearPassword();
			// Limits are shown in 万: a per-transaction limit of 50000 becomes 5 before formatting.
			String errMsg = formatWan(currentBank.getPerLimitAmount());
			String dayMsg = formatWan(currentBank.getDayLimitAmount());
			String msg = AppUtils.nullToEmpty(currentBank.getBankName()) + "："
					+ "单笔限额" + errMsg + "，单日限额" + dayMsg + "。";
			if (hasMultipleBanks()) {
				showSwitchPayDialog("您支付的金额超过银行卡限额" + "\n" + msg);
			} else {
				showNewBankLimitDialog("您支付的金额超过银行卡限额" + "\n" + msg);
			}
		}

	}

	public void gotoCreditor() {

		// Opens the app's creditor page through its cf163 URI and closes this screen.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("cf163://mainCreditor"));
		startActivity(intent);
		finish();
	}

	private void handleError(CFPayOrderResponse response) {
		// Maps a failed response's retcode to a dialog or to the failure screen. A null response
		// does nothing, and retcodes without a branch show retdesc as a toast.
		if (response == null)
			return;
		if (response.getRetcode() == CODE_NEED_BIND) {
			showDialog(response.getRetdesc(), "我知道了",
					new RetMessageListener(this));
		} else if (response.getRetcode() == CODE_ORDER_SUBMITTED) {
			showKnownDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
		} else if (response.getRetcode() == CODE_PAY_FAILED_DETAIL) {
			if (response.getData() != null) {
				errorDesc = response.getData().getErrDesc();
			}
			handlePayResult(response, false);
		} else if (response.getRetcode() == CODE_PASSWORD_WRONG) {
			showFindPasswordDialog(response.getRetdesc());
		} else if (response.getRetcode() == CODE_PROCESSING
				|| response.getRetcode() == CODE_PENDING) {
			showPasswordErrorDialog(response.getRetdesc());
		} else if (response.getRetcode() == CODE_CARD_LIMIT) {
			showDialog("", response.getRetdesc(), "我知道了",
					new LimitAckListener(this));
		} else if (response.getRetcode() == CODE_BUY_LIMIT) {
			// maxBuyLimit is divided by 10000 for 万, so 50000 shows as 5 before formatting. A
			// positive canBuyAmount states how much can still be bought, and its button closes the
			// screen; otherwise the cap is reached, and the button opens the creditor page.
			if (response.getData().getCanBuyAmount() > 0) {
				showDialog("", "每位用户限购"
						+ AppUtils.formatMoney(response.getData().getMaxBuyLimit() / 10000d) + "万,您当前最多可购买"
						+ AppUtils.formatMoney(response.getData().getCanBuyAmount())
						+ "元,请调整金额后立马赚钱", "我知道了",
						new BuyLimitAdjustListener(this));
			} else {
				showDialog("", "每位用户限购"
						+ AppUtils.formatMoney(response.getData().getMaxBuyLimit() / 10000d) + "万,您已到达上限,去看看其他产品吧",
						"我知道了", new BuyLimitMaxListener(this));
			}
		} else if (response.getRetcode() == CODE_ACCOUNT_FROZEN
				|| response.getRetcode() == CODE_ACCOUNT_LOCKED) {
			showDialog(response.getRetdesc(), "我知道了", new OrderBusyListener(
					this));
		} else if (response.getRetcode() == CODE_ORDER_EXPIRED) {
			showDialog(response.getRetdesc(), "我知道了", new ClosedListener(this));
		} else if (response.getRetcode() == CODE_PAY_DISABLED) {
			showDialog(response.getRetdesc(), "我知道了", new RiskListener(this));
		} else if (response.getRetcode() == CODE_PAY_CHANGED) {
			showDialog(response.getRetdesc(), "我知道了",
					new PayErrorListener(this));
		} else if (response.getRetcode() == CODE_PAY_RETRY) {
			handlePayResult(response, false);
		} else if (response.getRetcode() == CODE_PRODUCT_LIMIT) {
			handlePayResult(response, false);
		} else if (response.getRetcode() == -3) {
			// Retcodes -3 and -1 show fixed retry messages whose buttons only clear the digits; -6
			// gets the same order-submitted dialog as 201.
			showDialog("出现了些小状况,请稍后重试", "我知道了", new ServerBusyListener(
					this));
		} else if (response.getRetcode() == -1) {
			showDialog("网络似乎不太好哦~请稍后重试", "我知道了",
					new NetworkErrorListener(this));
		} else if (response.getRetcode() == -6) {
			showKnownDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
		} else {
			Toast.makeText(activity, response.getRetdesc(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void gotoInsuranceFlex(String orderId, String productId) {
		// gotoUser starts the user page and finishes this screen first; the flexible insurance
		// page then opens on top.
		gotoUser();
		Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	final void gotoOrderDetail(String orderId) {
		// Starts the user page and finishes first, so the order detail sits above the user page.
		gotoUser();
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	private String formatWan(double value) {
		// Converts yuan to 万 and appends 万元: 20000 becomes 2 before formatting.
		return AppUtils.formatMoney(value / 10000d) + "万元";
	}

	@Override
	public void onSuccessFinished() {
		// Reached through the ProgressListener set in initViews. The one-second delay leaves the
		// success text visible before handlePayResult leaves the screen.
		text_loading.setText("恭喜,付款成功");
		handler.postDelayed(new PaySuccessDelayRunnable(this), 1000);
	}

	@Override
	public void onFailFinished() {
		// For 411, 413 and 428 the status text is blanked, because a password dialog follows;
		// other failures read 付款失败.
		if (payResponse != null) {
			if (payResponse.getRetcode() == CODE_PASSWORD_WRONG
					|| payResponse.getRetcode() == CODE_PROCESSING
					|| payResponse.getRetcode() == CODE_PENDING) {
				text_loading.setText("");
			} else {
				text_loading.setText("付款失败");
			}
		}
		// After one second, PayFailDelayRunnable restores the pad and calls handleError.
		handler.postDelayed(new PayFailDelayRunnable(this), 1000);
	}

	public void gotoUser() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("cf163://mainUser"));
		startActivity(intent);
		finish();
	}

	public void hideKeyboard(IBinder token) {
		try {
			// Any exception is swallowed, so hiding the keyboard never stops the payment.
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	private void loadBankCards() {
		// Shows a spinner and locks the card picker and the pad until BankCardCallback answers.
		progressbar_pay.setVisibility(View.VISIBLE);
		pay_category.setClickable(false);
		passwordEnabled = false;
		BankCardListRequest request = new BankCardListRequest(UserSessionManager.getInstance()
				.getAccountId2(), UserSessionManager.getInstance().getToken());
		ApiManager.getInstance().queryBankCardList(request, new BankCardCallback(this));
	}

	final void updateBankUi() {
		// With a card, it unlocks the pad and stores the id, name and number for the request; a
		// number ending 1234 shows as (尾号1234), followed by both limits. Without a card, only the
		// see_pay hint and the arrow show, and passwordEnabled is left as it was.
		see_pay.setVisibility(View.GONE);
		if (currentBank != null) {
			pay_text.setVisibility(View.VISIBLE);
			pay_arrow.setVisibility(View.VISIBLE);
			passwordEnabled = true;
			bankCardId = currentBank.getId();
			bankName = currentBank.getBankName();
			bankCardNo = currentBank.getBankCardNo();
			limitHint = "单笔限额" + formatWan(currentBank.getPerLimitAmount())
					+ "，单日限额" + formatWan(currentBank.getDayLimitAmount());
			pay_text_bank.setText(AppUtils.nullToEmpty(bankName)
					+ "卡"
					+ (AppUtils.isEmpty(bankCardNo) ? "" : "(尾号"
							+ bankCardNo.substring(bankCardNo.length() - 4,
									bankCardNo.length()) + ")") + "支付");
			pay_text_limit.setText(AppUtils.nullToEmpty(limitHint));
		} else {
			see_pay.setVisibility(View.VISIBLE);
			pay_arrow.setVisibility(View.VISIBLE);
		}

	}

	final void matchBankCard() {
		// Picks the first list entry whose bank name equals the new card's and whose card number
		// equals the new card's last four digits. A new number shorter than four digits compares
		// as "".
		if (newCardInfo == null || bankList == null || bankList.size() <= 0)
			return;
		String no = newCardInfo.getBankCardNo();
		String last4 = "";
		if (no != null && no.length() >= 4) {
			last4 = no.substring(no.length() - 4);
		}
		for (int i = 0; i < bankList.size(); i++) {
			if (newCardInfo.getBankName() != null
					&& newCardInfo.getBankName().equals(
							bankList.get(i).getBankName())) {
				if (last4.equals(bankList.get(i).getBankCardNo())) {
					currentBank = bankList.get(i);
					return;
				}
			}
		}

	}

	private void showNewBankLimitDialog(String message) {
		// One-card case: bind a new card (request 33), close the screen to change the amount, or
		// just dismiss.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("使用新银行卡", new UseNewBankListener(this));
		builder.setNeutralButton("修改购买金额", new EditAmountListener(this));
		builder.setNegativeButton("取消", new CancelBankDialogListener(this));
		builder.create().show();
	}

	private void showSwitchPayDialog(String message) {
		// Several cards: reopen the card picker, close the screen to change the amount, or just
		// dismiss.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("更换付款方式", new SwitchPayWayListener(this));
		builder.setNeutralButton("修改购买金额", new EditAmountListener2(this));
		builder.setNegativeButton("取消", new CancelPayWayDialogListener(this));
		builder.create().show();

	}

	private boolean checkPayLimit() {
		// Compares the amount due (order minus coupon, floored at 0) with currentBank's
		// per-transaction limit, and an equal amount passes. Order 60000, no coupon and limit
		// 50000 fails. The daily limit is only shown, never checked.
		double payAmount = (orderAmount - couponAmount >= 0) ? orderAmount
				- couponAmount : 0;
		double limit = currentBank.getPerLimitAmount();
		return payAmount > limit ? false : true;
	}

	private boolean hasMultipleBanks() {
		// True only for two or more cards.
		if (bankList == null || bankList.size() <= 1) {
			return false;
		} else {
			return true;
		}

	}


	/** Base of the dialog button listeners below: each closes its dialog, then acts on the screen. */
	abstract static class DialogAction implements DialogInterface.OnClickListener {
		/**
		 * The screen the action works on.
		 */
		final PayHuoqiPwdActivity a;

		DialogAction(PayHuoqiPwdActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismisses before act(), so the dialog is gone even when act() finishes the activity
			// or starts another one.
			dialog.dismiss();
			act();
		}

		abstract void act();
	}

	/** 继续支付 */
	static class ContinuePayListener extends DialogAction {
		ContinuePayListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Only dismisses, and the digits entered so far stay.
		 */
		void act() {  }
	}

	static class CancelBankDialogListener extends ContinuePayListener {
		/**
		 * Inherits the continue behaviour and only dismisses.
		 */
		CancelBankDialogListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class CancelPayWayDialogListener extends ContinuePayListener {
		/**
		 * Inherits the continue behaviour and only dismisses.
		 */
		CancelPayWayDialogListener(PayHuoqiPwdActivity a) { super(a); }
	}

	/** 关闭支付页 */
	static class AbandonPayListener extends DialogAction {
		AbandonPayListener(PayHuoqiPwdActivity a) { super(a); }
		void act() { a.finish(); }
	}

	static class RetMessageListener extends AbandonPayListener {
		/**
		 * Each of these subclasses inherits abandon and closes the screen, whatever message it
		 * answers.
		 */
		RetMessageListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class BuyLimitAdjustListener extends AbandonPayListener {
		BuyLimitAdjustListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class RiskListener extends AbandonPayListener {
		RiskListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class EditAmountListener extends AbandonPayListener {
		EditAmountListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class EditAmountListener2 extends AbandonPayListener {
		EditAmountListener2(PayHuoqiPwdActivity a) { super(a); }
	}

	/** 重新输入密码 */
	static class RetypePasswordListener extends DialogAction {
		RetypePasswordListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Clears the entered digits so that a new password can be typed.
		 */
		void act() { a.passwordView.clearPassword(); }
	}

	static class KnownMessageListener extends RetypePasswordListener {
		/**
		 * These subclasses only clear the digits, whatever message they answer.
		 */
		KnownMessageListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class PayErrorListener extends RetypePasswordListener {
		PayErrorListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class ServerBusyListener extends RetypePasswordListener {
		ServerBusyListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class NetworkErrorListener extends RetypePasswordListener {
		NetworkErrorListener(PayHuoqiPwdActivity a) { super(a); }
	}

	/** 找回密码 */
	static class FindPasswordListener extends DialogAction {
		FindPasswordListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Clears the digits before opening identity verification.
		 */
		void act() { a.passwordView.clearPassword(); a.gotoVerifyIdentity(); }
	}

	static class ForgetPasswordRetryListener extends FindPasswordListener {
		ForgetPasswordRetryListener(PayHuoqiPwdActivity a) { super(a); }
	}

	/** 订单已提交，到订单详情查看支付状态 */
	static class KnownMessageListener2 extends DialogAction {
		KnownMessageListener2(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Opens the user page and then the order detail for this screen's orderId.
		 */
		void act() { a.gotoOrderDetail(a.orderId); }
	}

	/** 去看看其他产品 */
	static class LimitAckListener extends DialogAction {
		LimitAckListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * This listener and its subclasses all open the creditor page and close the screen.
		 */
		void act() { a.gotoCreditor(); }
	}

	static class BuyLimitMaxListener extends LimitAckListener {
		BuyLimitMaxListener(PayHuoqiPwdActivity a) { super(a); }
	}

	static class OrderBusyListener extends LimitAckListener {
		OrderBusyListener(PayHuoqiPwdActivity a) { super(a); }
	}

	/** 回到用户中心 */
	static class ClosedListener extends DialogAction {
		ClosedListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Returns to the user page and closes the screen.
		 */
		void act() { a.gotoUser(); }
	}

	/** 绑定新银行卡，结果以请求码 33 返回 */
	static class UseNewBankListener extends DialogAction {
		UseNewBankListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * The bound card comes back under request code 33 in onActivityResult.
		 */
		void act() { BindCardProcessActivity.startForResult(a, 33); }
	}

	/** 更换付款方式 */
	static class SwitchPayWayListener extends DialogAction {
		SwitchPayWayListener(PayHuoqiPwdActivity a) { super(a); }
		/**
		 * Reuses the card-row click path, so PayWayActivity opens with the current card and list.
		 */
		void act() { a.onClick(a.pay_category); }
	}

	/** 再次提交同一笔支付，以取得仍未确定的支付结果 */
	static class PayCountdownRunnable implements Runnable {
		final PayHuoqiPwdActivity a;
		PayCountdownRunnable(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// Each run spends one attempt, and once the count reaches 0 the run does nothing.
			if (a.passwordRetryCount-- > 0) {
				// Cleared before submitPay, so that call sends a real request instead of
				// scheduling again.
				a.hasPayResponse = false;
				a.submitPay(a.password);
			}
		}
	}

	static class PaySuccessDelayRunnable implements Runnable {
		final PayHuoqiPwdActivity a;
		PaySuccessDelayRunnable(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// Runs one second after the success animation has ended.
			a.handlePayResult(a.payResponse, true);
		}
	}

	static class PayFailDelayRunnable implements Runnable {
		final PayHuoqiPwdActivity a;
		PayFailDelayRunnable(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// Undoes the locking and view swap of submitPay before handleError shows its dialog,
			// so the user can retype or leave.
			a.payInProgress = false;
			a.setButtonsEnabled(true);
			a.progress.setVisibility(View.INVISIBLE);
			a.popKeyBoard.setVisibility(View.VISIBLE);
			a.text_loading.setVisibility(View.INVISIBLE);
			a.handleError(a.payResponse);
		}
	}

	/** 支付结果：进度条走到成功或失败，结束后由 onPaySuccess / onPayFail 继续 */
	static class PayCallback implements CFBaseService.CFServiceListener<CFPayOrderResponse> {
		final PayHuoqiPwdActivity a;
		PayCallback(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void onRequestComplete(CFPayOrderResponse response) {
			// The response is stored first, because the progress callbacks and delayed runnables
			// read payResponse. Only isSuccess chooses the animation; the retcode matters later,
			// in handleError.
			a.payResponse = response;
			a.progress.setState(response.isSuccess() ? PayProgress.State.Success : PayProgress.State.Fail);
		}
	}

	/** 可用红包返回：有红包时可以选择 */
	static class FundInfoCallback implements CFBaseService.CFServiceListener<CFAvailCouponListResponse> {
		final PayHuoqiPwdActivity a;
		FundInfoCallback(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void onRequestComplete(CFAvailCouponListResponse response) {
			// Marks loading done even on failure; entries are appended to couponList, which
			// loadFundInfo cleared.
			a.loadingFund = true;
			if (response.isSuccess() && response.getData() != null) {
				for (CFCouponDetail detail : response.getData()) {
					a.couponList.add(new CFCouponDetailRef(detail));
				}
			}
			// Two coupons with couponAmount 0 set couponUnused, and the row shows 未使用. With a
			// coupon passed in, couponAmount is positive and it stays false.
			a.couponUnused = !a.couponList.isEmpty() && a.couponAmount <= 0;
			a.refreshCouponUi();
		}
	}

	/** 银行卡列表返回：确定选中的卡后才能输入密码 */
	static class BankCardCallback implements CFBaseService.CFServiceListener<CFBankCardListResponse> {
		final PayHuoqiPwdActivity a;
		BankCardCallback(PayHuoqiPwdActivity a) { this.a = a; }

		@Override
		public void onRequestComplete(CFBankCardListResponse response) {
			// Re-enables the card picker whatever the outcome.
			a.progressbar_pay.setVisibility(View.GONE);
			a.pay_category.setClickable(true);
			if (response.isSuccess() && response.getData() != null) {
				// Copies the list and keeps a card chosen earlier, otherwise taking the first.
				// After a new bind, matchBankCard may replace it.
				a.bankList = new ArrayList<>(response.getData());
				if (a.currentBank == null && !a.bankList.isEmpty()) {
					a.currentBank = a.bankList.get(0);
				}
				if (a.newBankBound) {
					a.matchBankCard();
				}
			} else {
				Toast.makeText(a, response.getRetdesc(), Toast.LENGTH_SHORT).show();
			}
			// Runs on failure too; with no currentBank the pad stays locked, since loadBankCards
			// cleared passwordEnabled.
			a.updateBankUi();
		}
	}
}
