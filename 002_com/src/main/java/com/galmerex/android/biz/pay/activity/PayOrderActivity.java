/*
 * Runs a bottom-sheet payment screen where the user types a password on an in-page number pad to
 * pay an order, optionally with a coupon. On creation it reads the order from the intent, asks
 * choosePay for the bank card (whose reply then queries the pay status) and, unless payWay is 2,
 * loads the available coupons. A finished password goes to payOrder, or for payWay 1 to YMPayOrder
 * with the delivery address. Pay replies drive the PayProgress widget, whose finish callbacks post
 * delayed runnables that open a result page or turn the return code into a dialog. A 201 reply
 * starts a countdown that polls getPayStatus until the order settles.
 */
package com.galmerex.android.biz.pay.activity;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingFailActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingSuccessActivity;
import com.galmerex.android.biz.buy.activity.BuyInsuranceSuccessFixActivity;
import com.galmerex.android.biz.buy.activity.ConfirmInsuranceActivtiy;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity;
import com.galmerex.android.biz.mine.activity.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.VerifyIndentityActivity;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.service.model.CFCouponDetail;
import com.galmerex.android.service.model.CFHKBasicAddress;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.model.reference.CFCouponDetailRef;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.param.CFAvailCouponListParam;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFPayOrderParam;
import com.galmerex.android.service.param.CFPayStatusParam;
import com.galmerex.android.service.param.CFYMPayOrderParam;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFPayOrderResponse;
import com.galmerex.android.service.response.CFYMPayOrderResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;


@SuppressLint("SimpleDateFormat")
public class PayOrderActivity extends DialogActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener,
		PayProgress.ProgressListener {

	/**
	 * Request code for the coupon picker; onActivityResult uses it to tell the picker's result
	 * apart.
	 */
	private final int couponRequestCode = 0x1000;

	/**
	 * Request code checked in onActivityResult, where a RESULT_OK with a stored six-character
	 * password replays onInputFinish.
	 */
	private final int passwordRequestCode = 0x1001;

	/**
	 * Server return code for an order that was accepted but not yet settled: PayCallback and
	 * QueryStatusCallback answer it by counting down and asking the pay status again instead of
	 * failing.
	 */
	private final int retCodeFirstBuy = 201;
	/**
	 * Server return codes told apart by handleResponseCode, which picks the dialog, result page or
	 * toast for each; onFailFinished also checks 411, 413 and 428 to blank the loading label.
	 */
	private final int retCodeNeedSign = 450;
	private final int retCodeInsuranceFail = 451;
	private final int retCodeForgetPassword = 411;
	private final int retCodeVerifyIdentity = 413;
	private final int retCodeIdentityPending = 428;
	private final int retCodeOrderClosed = 442;
	private final int retCodeNotAllowed = 467;
	private final int retCodeRiskBlock = 466;
	private final int retCodeQuotaReached = 482;
	private final int retCodeBuyLimit = 485;
	private final int retCodeRetryLater = 448;
	private final int retCodeRetryPay = 447;
	private final int retCodeBankLimit = 452;
	private final int retCodeAlert = 410;

	/**
	 * Container of the number pad; it is hidden while a payment runs and shown again by
	 * handlePayResult and PayFailRunnable.
	 */
	@Bind(R.id.numKeyBoard)
	ViewGroup popKeyBoard;
	@Bind(R.id.passwordView)
	GridPasswordView passwordView;
	@Bind(R.id.image_close)
	ImageView image_close;
	@Bind(R.id.image_angle2)
	ImageView image_angle2;
	@Bind(R.id.text_bank_id)
	TextView text_bank_id;
	@Bind(R.id.text_bank_hint)
	TextView text_bank_hint;

	@Bind(R.id.rel_hongbao)
	View rel_hongbao;
	@Bind(R.id.text_coupon_amount)
	TextView text_coupon_amount;
	@Bind(R.id.text_loading)
	TextView text_loading;
	@Bind(R.id.text_order_amount)
	TextView text_order_amount;
	@Bind(R.id.text_pay_amount)
	TextView text_pay_amount;
	/**
	 * Pay animation widget; setState(Success or Fail) on it leads back to onSuccessFinished or
	 * onFailFinished, because the activity is registered as its listener in initViews.
	 */
	@Bind(R.id.circularProgress)
	PayProgress progress;

	Activity activity;
	/**
	 * Pay mode from the intent: 0 and 2 pay through payOrder, 1 pays through YMPayOrder with
	 * orderAddress; 2 also hides the coupon row and uses next-day dates on the success page.
	 */
	int payWay = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Delivery address from the intent; it is required when payWay is 1, and readIntentExtras
	 * finishes the screen without it.
	 */
	private CFHKBasicAddressRef orderAddress = null;
	/**
	 * From the "firstSet" extra; when false the coupon list is not loaded and tapping the coupon
	 * row does nothing.
	 */
	private boolean isFirstSet = true;
	/**
	 * Set by ProductDetailCallback when at least one coupon is available, so refreshAmountViews
	 * can show the row as selectable but unused.
	 */
	boolean isCouponUnused = false;
	String couponId = "";
	String orderId = "";

	/**
	 * Coupon amount passed in with the order; when above zero refreshAmountViews locks the coupon
	 * row so it cannot be changed.
	 */
	private double initialCouponAmount = 0.0;
	double couponAmount = 0.0;
	private double orderAmount = 0.0;
	/**
	 * Ticks left before the pay status is queried again; startCountdown resets it to 3 and
	 * CountdownRunnable decrements it.
	 */
	int countdownSeconds = 3;
	/**
	 * True while an order is waiting after a 201 reply; QueryStatusCallback ignores replies unless
	 * it is set, and onInputFinish restarts the countdown instead of paying a second time.
	 */
	boolean needRetryPay = false;
	boolean couponLoading = false;
	/**
	 * Main-thread handler for the countdown and the delayed success and failure steps; onDestroy
	 * removes all of its callbacks.
	 */
	Handler handler = new Handler();
	String productId = "";
	private String errorDesc = "";
	/**
	 * Latest pay reply; QueryStatusCallback overwrites its code and description when a pending
	 * order finally fails, so PayFailRunnable reports the final status.
	 */
	CFPayOrderResponse payResponse = null;
	CFProductDetail productDetail = null;
	CFCouponDetail selectedCoupon = null;
	/**
	 * Available coupons as refs; onClick serializes them to JSON for the coupon picker.
	 */
	ArrayList<CFCouponDetailRef> couponList = new ArrayList<>();
	String pendingCouponId = "";
	String pendingOrderId = "";
	private boolean isSubmitting = false;
	private boolean isFirstFlex = false;

	/**
	 * Seven weekday names read by formatDate with index DAY_OF_WEEK - 1, so Calendar.SUNDAY (1)
	 * reads index 0 and SATURDAY (7) reads index 6.
	 */
	private String[] weekDayNames = new String[] { "\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09",
			"\u5468\u56db", "\u5468\u4e94", "\u5468\u516d" };

	boolean isFromListDetail;
	
	/**
	 * Password kept as the user types, through onTextChanged, and again on onInputFinish.
	 */
	String  password="";

	/** 支付所用的银行卡，由 choosePay 的结果得出 */
	CFBankCardDetail bankCard = null;

	/**
	 * Builds the screen in a fixed order: views must be bound before readIntentExtras and
	 * initViews touch them, and initViews needs productDetail from the extras for choosePay. The
	 * coupon list loads only when payWay is not 2 and firstSet is true; the window is then laid
	 * out full width, content height, pinned to the bottom.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		activity = this;
		setContentView(R.layout.activity_pay_order);
		bindViews();
		readIntentExtras();
		initViews();
		if (payWay != 2) {
			if (isFirstSet) {
				loadCouponList();
			} else {
				image_angle2.setVisibility(View.INVISIBLE);
			}
		} else {
			// No coupon for this pay way
			rel_hongbao.setVisibility(View.GONE);
			findViewById(R.id.devider_coupon).setVisibility(View.GONE);
		}
		// Full width and content height, anchored at the bottom, so the dialog-style activity sits
		// as a sheet above the previous screen.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/** Binds the views with ButterKnife. */
	private void bindViews() {
		try {
			ButterKnife.bind(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the order data from the intent into fields. couponAmount is also saved as
	 * initialCouponAmount so a coupon given with the order can be told apart from one picked
	 * later. With payWay 1 and no orderInfo a toast is shown and the screen finishes, since
	 * onInputFinish needs the address.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		isFirstSet = intent.getBooleanExtra("firstSet", true);
		isFirstFlex = intent.getBooleanExtra("firstFlex", false);
		payWay = intent.getIntExtra("payWay", 0);
		productDetail = (CFProductDetail) intent.getExtras().get("productDetail");
		orderId = intent.getStringExtra("orderId");
		couponAmount = intent.getDoubleExtra("couponAmount", 0);
		initialCouponAmount = couponAmount;
		orderAmount = intent.getDoubleExtra("orderAmount", 0);
		isFromListDetail = intent.getBooleanExtra("fromListDetail", false);
		orderAddress = (CFHKBasicAddressRef) intent.getExtras().get("orderInfo");
		if (payWay == 1 && orderAddress == null) {
			showToast("\u6570\u636e\u51fa\u73b0\u9519\u8bef");
			finish();
		}
	}

	/** Shows a short toast unless the message is empty. */
	private void showToast(String message) {
		if (!AppUtils.isEmpty(message))
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Wires the listeners and number pad, fills the amounts and starts the first request. The
	 * password view ignores taps and focus, so digits can come only from the in-page pad whose
	 * keys call onClick.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		progress.setListener(this);
		image_close.setOnClickListener(this);
		rel_hongbao.setOnClickListener(this);
		passwordView.setOnPasswordChangedListener(this);
		passwordView.setEditOnClickListener(null);
		passwordView.setFocusable(false);
		passwordView.setClickable(false);
		
        // Registers this activity as the pad's click listener; onClick then sees digit keys
        // through their Integer tags and the delete key through its id.
        AppUtils.bindKeyBoard(popKeyBoard,this);
		 

		refreshAmountViews();
		text_order_amount.setText(AppUtils.formatAmount(orderAmount));
		// Payable amount is order minus coupon floored at zero: order 100 with coupon 10 shows 90,
		// and order 100 with coupon 120 shows 0.
		text_pay_amount
				.setText("" + AppUtils.formatAmount(orderAmount - couponAmount >= 0 ? orderAmount - couponAmount : 0.0));
		// Without bank card info, the cards are fetched first; otherwise the order status
		// is queried straight away.
		if (bankCard == null) {
			// bankCard is first set by the choosePay reply, so on creation this path runs; that
			// reply then calls queryPayStatus itself.
			this.loadPayInfo();
		} else {
			queryPayStatus(productId);
		}

	}

	/**
	 * Back asks for confirmation through the same dialog as the close icon instead of leaving at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		confirmQuit();
	}

	/**
	 * Routes taps from the close icon, the coupon row and the number pad. The coupon row opens the
	 * picker only when isFirstSet, passing the current selection, productType 1, the order amount
	 * and the coupon list as JSON.
	 */
	@Override
	public void onClick(View view) {
		if (view == image_close) {
			confirmQuit();
		} else if (view == rel_hongbao) {
			if (isFirstSet) {
				Intent intent = new Intent(activity, SelectCouponActivity.class);
				if (selectedCoupon != null) {
					intent.putExtra("couponId", selectedCoupon.getId());
				}
				intent.putExtra("productType", 1);
				intent.putExtra("orderAmount", orderAmount);
				String json = JsonSerializer.getInstance().serialize(couponList);
				intent.putExtra("couponList", json);
				startActivityForResult(intent, couponRequestCode);
				overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
			}
		} else if (view.getTag() != null && view.getTag() instanceof Integer) {
			// Number key tapped
			int num = (int) view.getTag();
			passwordView.appendNumber(num);
		}
		else if (view.getId() == R.id.bt_num_del) {
			// Delete key tapped
			passwordView.deleteNumber();
		}
	}

	/**
	 * Every exit path, including dialogs and callbacks, goes through here so the sheet always
	 * leaves with the slide-down animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_down);
	}

	/**
	 * Two-button dialog: the continue button only dismisses, the give-up button finishes the
	 * screen. It is skipped while the activity is finishing, since its window may already be going
	 * away.
	 */
	@SuppressWarnings("deprecation")
	private void confirmQuit() {
		Dialog dialog = createDialog("\u662f\u5426\u653e\u5f03\u4ed8\u6b3e?", "\u7ee7\u7eed\u652f\u4ed8",
				new ContinuePayListener(this), "\u653e\u5f03", new GiveUpListener(
				this));
		if (!isFinishing())
			dialog.show();
	}

	public void goVerifyIdentity() {
		startActivity(new Intent(activity, VerifyIndentityActivity.class));
	}

	/**
	 * Picks one of four coupon-row states in order: coupon given with the order (locked), coupon
	 * picked (changeable), coupons available but none picked, or none available (locked and
	 * greyed). It always recomputes the payable amount, floored at zero.
	 */
	final void refreshAmountViews() {
		if (initialCouponAmount > 0) {
			// A coupon came with the order
			text_coupon_amount.setText("-" + AppUtils.formatAmount(couponAmount));
			rel_hongbao.setClickable(false);
			image_angle2.setVisibility(View.INVISIBLE);
		} else if (couponAmount > 0) {
			// A coupon has been selected
			text_coupon_amount.setText("-" + AppUtils.formatAmount(couponAmount));
			rel_hongbao.setClickable(true);
			image_angle2.setVisibility(View.VISIBLE);
		} else if (isCouponUnused) {
			// Coupons are available but none is used
			text_coupon_amount.setText("\u672a\u4f7f\u7528");
			rel_hongbao.setClickable(true);
			image_angle2.setVisibility(View.VISIBLE);
		} else {
			// No coupon available
			text_coupon_amount.setText("\u65e0\u53ef\u7528\u7ea2\u5305");
			rel_hongbao.setClickable(false);
			image_angle2.setVisibility(View.INVISIBLE);
			text_coupon_amount.setTextColor(getResources().getColor(R.color.grey_unavalible));
		}
		text_pay_amount.setText(""
				+ AppUtils.formatAmount(orderAmount - couponAmount >= 0 ? orderAmount - couponAmount : 0.0));
	}

	/**
	 * Dialog for identity codes 413 and 428: the positive button clears the password for a new
	 * try, the negative one opens identity verification.
	 */
	final void showRetryPasswordDialog(String message) {
		DialogInterface.OnClickListener negativeListener = new ForgetPasswordListener(this);
		Dialog dialog = createDialog(message, "\u91cd\u65b0\u8f93\u5165", new RetryInputListener(this),
				"\u627e\u56de\u5bc6\u7801", negativeListener);
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Single-button dialog; the title is set only when not empty, so showDialog passes "" to get a
	 * message-only dialog.
	 */
	protected void showDialogWithTitle(String title, String message, String positiveButtonText,
			DialogInterface.OnClickListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
		if (!AppUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setOkButton(positiveButtonText,listener); 
        builder.build().show();
	}

	final void showDialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
		showDialogWithTitle("", message, buttonText, listener);
	}

	/**
	 * Dialog for code 411: the positive button opens identity verification, the negative one
	 * clears the password.
	 */
	final void showForgetPasswordDialog(String message) {
		DialogInterface.OnClickListener listener = new ForgetPasswordDialogListener(this),
				negativeListener = new KnownDialogListener(this);
		Dialog dialog = createDialog(message, "\u627e\u56de\u5bc6\u7801", listener, "\u6211\u77e5\u9053\u4e86",
				negativeListener);
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * One-button dialog whose button opens the order detail through KnownFinishListener;
	 * createDialog skips the second button because its text and listener are null.
	 */
	private void showKnownDialog(String string) {
		DialogInterface.OnClickListener known = new KnownFinishListener(this);
		Dialog dialog = createDialog(string, "\u6211\u77e5\u9053\u4e86", known, null, null);
		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Starts a fresh three-tick countdown; pending ticks are removed first, so repeated 201
	 * replies never run two countdowns at once.
	 */
	private void startCountdown(CFPayOrderResponse response) {
		countdownSeconds = 3;
		handler.removeCallbacks(countdownRunnable);
		handler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * Clears needRetryPay so a late pay-status reply returns early, and drops every queued
	 * countdown and result runnable so none touches the screen after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		needRetryPay = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Asks for the pay methods of this product; RevealAnimationEndListener shows the first bank
	 * card and then queries the pay status.
	 */
	private void loadPayInfo() {
		CFChoosePayParam queryRequest = new CFChoosePayParam(productDetail.getId(), productDetail.getProductType());
		CFProductService.getInstance().choosePay(queryRequest, new RevealAnimationEndListener(this));

	}

	/**
	 * Empties the list and clears couponLoading before the request; ProductDetailCallback sets the
	 * flag again and refills the list when the reply arrives.
	 */
	private void loadCouponList() {
		couponLoading = false;
		couponList.clear();
		CFAvailCouponListParam query = new CFAvailCouponListParam(orderAmount, 1);
		CFProductService.getInstance().getAvailCouponList(query, new ProductDetailCallback(this));
	}

	/**
	 * Leaves the screen through a result page. With succeed true it posts an asset update and
	 * opens the success page, taking name and amount from the reply data, or from productDetail
	 * and the on-screen amount when the data is null. Otherwise it opens the fail page with the
	 * reply description, plus for 451 the error title and description. The screen finishes in both
	 * cases.
	 */
	private void handlePayResult(CFPayOrderResponse response, boolean succeed) {
		progress.setVisibility(View.INVISIBLE);
		popKeyBoard.setVisibility(View.VISIBLE);
		String reason = "";
		String reasonDetail = "";
		String name = "";
		String amount = "";
		if (response.isSuccess() || succeed) {
			if (!succeed) {
				reason = response.getRetdesc();
			} else {
				// A reply kept from a pending (201) order may carry no data; the name and amount
				// then come from this screen.
				if (succeed && response.getData() != null) {
					name = response.getData().getProductName();
					amount = (payWay == 2 ? "\u8f6c\u5165\u91d1\u989d" : "\u7406\u8d22\u91d1\u989d:")
							+ AppUtils.formatAmount(response.getData().getPayAmount()) + "\u5143";
				} else {
					reason = response.getRetdesc();
					name = productDetail.getName();
					amount = (payWay == 2 ? "\u8f6c\u5165\u91d1\u989d" : "\u7406\u8d22\u91d1\u989d:")
							+ AppUtils.formatAmount(orderAmount - couponAmount >= 0 ? orderAmount - couponAmount : 0.0)
							+ "\u5143";
				}
			}
		} else {
			reason = response.getRetdesc();
			if (response.getData() != null && response.getRetcode() == 451) {
				reasonDetail = response.getData().getErrTitle() + " " + response.getData().getErrDesc();
			}
			name = "";
			amount = "";
			String orderId = PayOrderActivity.this.orderId;
		}
		if (succeed) {
			EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("name", name);
			intent.putExtra("amount", amount);
			intent.putExtra("productId", productDetail.getId());
			if (response.getData() != null) {
				intent.putExtra("orderId", response.getData().getOrderId());
				intent.putExtra("policyId", response.getData().getPolicyNo());
				intent.putExtra("flexOrderAmount", response.getData().getPayAmount());
			} else {
				intent.putExtra("orderId", orderId);
			}
			intent.setClass(activity, isFirstFlex ? ConfirmInsuranceActivtiy.class : BuyFundingSuccessActivity.class);
			// For payWay 2 the two dates are one and two days after now (86400000 ms is one day);
			// other modes use the product's interest start and settle times.
			long nt = System.currentTimeMillis();
			String begin = formatDate(payWay == 2 ? nt + 86400000 : productDetail.getInterestStartTime());
			String end = formatDate(payWay == 2 ? nt + 86400000 + 86400000 : productDetail.getInterestSettleTime());
			// Drop the year when both dates are in the same year
			if (begin.substring(0, 4).equals(end.substring(0, 4))) {
				begin = begin.substring(5);
				end = end.substring(5);
			}
			intent.putExtra("shouyiDate", begin);
			intent.putExtra("daozhangDate", end );
			if (payWay == 2) {
				intent.putExtra("pagetype", "insurance_flex_first_confirm");
				intent.putExtra("productId", productDetail.getId());
			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(activity, BuyFundingFailActivity.class);
			intent.putExtra("reason", reason);
			intent.putExtra("reasonDetail", reasonDetail);
			intent.putExtra("orderId", productDetail.getId());
			intent.putExtra("fromListDetail", isFromListDetail);
			intent.putExtra("type", payWay);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Formats a time as a date followed by its weekday name.
	 */
	private String formatDate(long timeMillis) {
		Date d = new Date(timeMillis);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return dateFormat.format(d) + " " + weekDayNames[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Builds a dialog with a button only where both its text and its listener are given, so
	 * passing nulls yields a one-button dialog.
	 */
	private Dialog createDialog(String message, String positiveText, DialogInterface.OnClickListener positive,
			String negativeText, DialogInterface.OnClickListener negative) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setMessage(message); 
        if (!AppUtils.isEmpty(positiveText) && null != positive)
        	builder.setOkButton(positiveText,positive);
        if (!AppUtils.isEmpty(negativeText) && null != negative)
        	builder.setCancelButton(negativeText,negative); 
		return builder.build();
	}

	/**
	 * Puts the order, card, coupon and password into the pay parameters; the other constructor
	 * arguments are fixed at 0, null and 0.
	 */
	private CFPayOrderParam buildQueryRequest(String orderId, String bankCardId, String couponId, String bsPwd) {
		return new CFPayOrderParam(bankCardId, couponId, 0, orderId, bsPwd, null, 0);
	}

	/**
	 * A RESULT_OK from the coupon picker replaces the selection, and a null data intent clears it;
	 * other results keep the old coupon but still refresh the row. The password branch resends a
	 * stored six-character password through onInputFinish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == couponRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				selectedCoupon = data != null ? (CFCouponDetail) data.getExtras().get("coupon") : null;
				couponAmount = selectedCoupon == null ? 0.0 : selectedCoupon.getCodeAmount();
				couponId = selectedCoupon == null ? "" : selectedCoupon.getId();
			}
			refreshAmountViews();
			text_pay_amount.setText(AppUtils.formatAmount(orderAmount - couponAmount >= 0 ? orderAmount - couponAmount
					: 0.0));
		} else if (requestCode == passwordRequestCode && resultCode == Activity.RESULT_OK
				&& AppUtils.isNotEmpty(password) && password.length() == 6) {
			onInputFinish(password);
		}
	}

	@Override
	public void onTextChanged(String text) {
		password =  text;

	}
 
	/**
	 * Starts a payment once the password is complete, provided checkCouponLimit allows it. Modes 0
	 * and 2 show the progress and call payOrder, or restart the countdown while an earlier order
	 * is still pending. Mode 1 builds the address and calls YMPayOrder, whose reply goes to
	 * SignCallback.
	 */
	@Override
	public void onInputFinish(String text) {
		if (checkCouponLimit()) {
			password =  text;
			if (payWay == 0 || payWay == 2) {
				if (needRetryPay) {
					startPay(payResponse);
				} else {
					hideKeyboard(this.passwordView.getWindowToken());
					progress.setVisibility(View.VISIBLE);
					popKeyBoard.setVisibility(View.INVISIBLE);
					text_loading.setVisibility(View.VISIBLE);
					text_loading.setText("\u6b63\u5728\u4ed8\u6b3e\u2026");
					progress.setState(PayProgress.State.Progressing);
					CFPayOrderParam param;
					param = buildQueryRequest(orderId, bankCard != null ? bankCard.getId() : null, couponId, text);
					CFProductService.getInstance().payOrder(param, new PayCallback(this));
				}
			} else if (payWay == 1) {
				// The city alone becomes the address string; an empty city is sent as a single
				// space, and province is turned into a string by concatenation.
				CFHKBasicAddress addressRef = orderAddress.getAddress();
				String address = "";
				if (!AppUtils.isEmpty(orderAddress.getAddress().getCity())) {
					address += orderAddress.getAddress().getCity();
				} else {
					address = " ";
				}
				CFYMPayOrderParam params = buildPayRequest(addressRef.getPhone(), address, text, orderAddress.getAddress()
						.getProvince() + "", addressRef.getEmail(), orderId, "1", addressRef.getAddr());
				CFInsuranceService.getInstance().YMPayOrder(params, new SignCallback(this));
			}
		}
	}

	private void startPay(CFPayOrderResponse response) {
		startCountdown(response);
	}

	/**
	 * Opens the in-app creditor page through a custom-scheme view intent and closes the payment
	 * screen.
	 */
	public void goCreditor() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://mainCreditor"));
		startActivity(intent);
		finish();
	}

	/**
	 * Success page for the address-based insurance payment. As SignCallback calls it, orderDate
	 * and startDate get today, confirmDate and buyDate both get the interest start date, and
	 * displayDate gets the settle date; the amount is order minus coupon.
	 */
	private void goInsuranceSuccess(String responseOrderDate, String payFailDate, String orderDate, String buyDate) {
		Intent intent = new Intent(activity, BuyInsuranceSuccessFixActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderDate", responseOrderDate);
		intent.putExtra("confirmDate", payFailDate);
		intent.putExtra("buyDate", payFailDate);
		intent.putExtra("startDate", orderDate);
		intent.putExtra("displayDate", buyDate);
		intent.putExtra("amount", "\u8d2d\u4e70\u91d1\u989d:" + AppUtils.formatAmount(orderAmount - couponAmount)
				+ "\u5143");
		intent.putExtra("name",
				AppUtils.isNotEmpty(productDetail.getAliasName()) ? productDetail.getAliasName() : productDetail.getName());
		startActivity(intent);
	}

	/**
	 * Reorders the arguments into the constructor's order; the parameter named city carries the
	 * composed address string.
	 */
	private CFYMPayOrderParam buildPayRequest(String phone, String city, String BSPSSD, String province, String email,
			String orderId, String tradeType, String addr) {
		return new CFYMPayOrderParam(city, addr, tradeType, email, orderId, BSPSSD, phone, province);
	}

	/**
	 * Maps a failed reply's return code to what the user sees, mostly a dialog whose button clears
	 * the password, closes the screen, or leaves for another page. Codes 451, 448 and 450 open the
	 * fail page, and unmatched codes show the description as a toast.
	 */
	@SuppressWarnings("deprecation")
	private void handleResponseCode(CFPayOrderResponse response) {
		if (response != null) {
			if (response.getRetcode() == 410) {
				showDialog(response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode410Listener(this));
			} else if (response.getRetcode() == retCodeFirstBuy) {
				String info = "\u8ba2\u5355\u5df2\u63d0\u4ea4,\u60a8\u53ef\u4ee5\u7a0d\u540e\u5728\u6211\u7684\u7406\u8d22\u4e2d\u67e5\u770b\u8ba2\u5355\u652f\u4ed8\u72b6\u6001";
				showKnownDialog(info);
			} else if (response.getRetcode() == retCodeInsuranceFail) {
				errorDesc = response.getData() == null ? "" : response.getData().getErrDesc();
				handlePayResult(response, false);
			} else if (response.getRetcode() == retCodeForgetPassword) {
				showForgetPasswordDialog(response.getRetdesc());
			} else if (response.getRetcode() == retCodeVerifyIdentity
					|| response.getRetcode() == retCodeIdentityPending) {
				showRetryPasswordDialog(response.getRetdesc());
			} else if (response.getRetcode() == retCodeQuotaReached) {
				showDialogWithTitle("", response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode482Listener(this));
			} else if (response.getRetcode() == retCodeBuyLimit) {
				// Code 485 reads the reply data for the limits; maxBuyLimit is divided by 10000
				// before formatting, so 50000 is shown as 5 plus the unit text that follows.
				if (response.getData().getCanBuyAmount() > 0) {
					showDialogWithTitle("", "\u6bcf\u4f4d\u7528\u6237\u9650\u8d2d"
							+ AppUtils.formatAmount(response.getData().getMaxBuyLimit() / 10000.0)
							+ "\u4e07,\u60a8\u5f53\u524d\u6700\u591a\u53ef\u8d2d\u4e70"
							+ AppUtils.formatAmount(response.getData().getCanBuyAmount())
							+ "\u5143,\u8bf7\u8c03\u6574\u91d1\u989d\u540e\u7acb\u9a6c\u8d5a\u94b1", "\u6211\u77e5\u9053\u4e86",
							new RetCode485LimitListener(this));
				} else {
					showDialogWithTitle("", "\u6bcf\u4f4d\u7528\u6237\u9650\u8d2d"
							+ AppUtils.formatAmount(response.getData().getMaxBuyLimit() / 10000.0)
							+ "\u4e07,\u60a8\u5df2\u5230\u8fbe\u4e0a\u9650,\u53bb\u770b\u770b\u5176\u4ed6\u4ea7\u54c1\u5427",
							"\u6211\u77e5\u9053\u4e86", new RetCode485FullListener(this));
				}

			} else if (response.getRetcode() == retCodeOrderClosed || response.getRetcode() == retCodeNotAllowed) {
				showDialog(response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode442Listener(this));
			} else if (response.getRetcode() == retCodeRiskBlock) {
				showDialog(response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode466Listener(this));
			} else if (response.getRetcode() == retCodeBankLimit) {
				showDialog(response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode452Listener(this));
			} else if (response.getRetcode() == retCodeRetryPay) {
				showDialog(response.getRetdesc(), "\u6211\u77e5\u9053\u4e86", new RetCode447Listener(this));
			} else if (response.getRetcode() == retCodeRetryLater || response.getRetcode() == retCodeNeedSign) {
				handlePayResult(response, false);
			} else if (response.getRetcode() == -3) {
				showDialog("\u51fa\u73b0\u4e86\u4e9b\u5c0f\u72b6\u51b5,\u8bf7\u7a0d\u540e\u91cd\u8bd5",
						"\u6211\u77e5\u9053\u4e86", new RetCodeMinus3Listener(this));
			} else if (response.getRetcode() == -1) {
				showDialog("\u7f51\u7edc\u4f3c\u4e4e\u4e0d\u592a\u597d\u54e6~\u8bf7\u7a0d\u540e\u91cd\u8bd5",
						"\u6211\u77e5\u9053\u4e86", new RetCodeMinus1Listener(this));
			} else {
				Toast.makeText(activity, response.getRetdesc(), Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Launches the user center (which also finishes this screen) and then the flexible-insurance
	 * page, which opens on top of it.
	 */
	private void goInsuranceFlexible(String orderId, String productId) {
		goUserCenter();
		Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	/**
	 * Same pattern as goInsuranceFlexible: user center first, then the order detail on top.
	 */
	final void goOrderDetail(String orderId) {
		goUserCenter();
		Intent orderDetailIntent = new Intent(activity, MineOrderDetailActivity.class);
		orderDetailIntent.putExtra("orderId", orderId);
		orderDetailIntent.putExtra("fromList", false);
		startActivity(orderDetailIntent);
	}

	/** Queries the pay status. */
	final void queryPayStatus(String productId) {
		CFProductService.getInstance().getPayStatus(new CFPayStatusParam(orderId, 0), new QueryStatusCallback(this));
	}

	private String formatWanAmount(int maxBuyLimit) {
		return AppUtils.formatAmount(maxBuyLimit / 10000.0) + "\u4e07";
	}

	/**
	 * One shared runnable instance, so startCountdown can remove it before posting it again.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);

	/**
	 * Blocks payment with a toast when the picked coupon needs a larger order: a limit of 500
	 * against an order of 300 returns false.
	 */
	private boolean checkCouponLimit() {
		boolean pay = false;
		if (selectedCoupon != null && selectedCoupon.getBuyAmountLimit() > orderAmount) {
			Toast.makeText(activity,
					"\u8ba2\u5355\u91d1\u989d\u4f4e\u4e8e\u7ea2\u5305\u9650\u989d,\u7ea2\u5305\u65e0\u6cd5\u4f7f\u7528",
					Toast.LENGTH_SHORT).show();
		} else {
			pay = true;
		}
		return pay;
	}

	/**
	 * Reached once the progress widget finishes its success state; the success page opens a second
	 * later so the message can be seen.
	 */
	@Override
	public void onSuccessFinished() {
		text_loading.setText("\u606d\u559c,\u4ed8\u6b3e\u6210\u529f");
		handler.postDelayed(new PaySuccessRunnable(this), 1000);
	}

	/**
	 * Reached once the widget finishes its fail state. For 411, 413 and 428, which
	 * handleResponseCode answers with password dialogs, the label is blanked instead of showing
	 * the failure text; the code is handled a second later.
	 */
	@Override
	public void onFailFinished() {
		if (payResponse != null) {
			if (payResponse.getRetcode() == 411 || payResponse.getRetcode() == 413
					|| payResponse.getRetcode() == 428) {
				text_loading.setText("");
			} else {
				text_loading.setText("\u4ed8\u6b3e\u5931\u8d25");
			}
		}
		handler.postDelayed(new PayFailRunnable(this), 1000);
	}

	/**
	 * Opens the in-app user center through a custom-scheme view intent and closes the payment
	 * screen.
	 */
	public void goUserCenter() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://mainUser"));
		startActivity(intent);
		finish();
	}
 
	/**
	 * Any exception from the input manager is swallowed, so hiding the keyboard never stops a
	 * payment from starting.
	 */
	public void hideKeyboard(IBinder token) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}

	/** Base of the dialog button listeners below: each keeps the screen it acts on. */
	abstract static class DialogAction implements DialogInterface.OnClickListener {
		final PayOrderActivity a;

		DialogAction(PayOrderActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			act();
		}

		abstract void act();
	}

	/** 继续支付 */
	static class ContinuePayListener extends DialogAction {
		ContinuePayListener(PayOrderActivity a) { super(a); }
		void act() { }
	}

	/** 放弃付款 */
	static class GiveUpListener extends DialogAction {
		GiveUpListener(PayOrderActivity a) { super(a); }
		void act() { a.finish(); }
	}

	/** 找回密码 */
	static class ForgetPasswordListener extends DialogAction {
		ForgetPasswordListener(PayOrderActivity a) { super(a); }
		void act() { a.goVerifyIdentity(); }
	}

	/**
	 * Same action as its parent; used for the positive button of the 411 dialog.
	 */
	static class ForgetPasswordDialogListener extends ForgetPasswordListener {
		ForgetPasswordDialogListener(PayOrderActivity a) { super(a); }
	}

	/** 重新输入密码 */
	static class RetryInputListener extends DialogAction {
		RetryInputListener(PayOrderActivity a) { super(a); }
		void act() { a.passwordView.clearPassword(); }
	}

	/**
	 * Clears the password like its parent; used for the negative button of the 411 dialog.
	 */
	static class KnownDialogListener extends RetryInputListener {
		KnownDialogListener(PayOrderActivity a) { super(a); }
	}

	/**
	 * Clears the password after the 447 dialog; the -3 and -1 subclasses below do the same for
	 * their dialogs.
	 */
	static class RetCode447Listener extends RetryInputListener {
		RetCode447Listener(PayOrderActivity a) { super(a); }
	}

	static class RetCodeMinus3Listener extends RetryInputListener {
		RetCodeMinus3Listener(PayOrderActivity a) { super(a); }
	}

	static class RetCodeMinus1Listener extends RetryInputListener {
		RetCodeMinus1Listener(PayOrderActivity a) { super(a); }
	}

	/** 订单已提交，到订单详情查看支付状态 */
	static class KnownFinishListener extends DialogAction {
		KnownFinishListener(PayOrderActivity a) { super(a); }
		void act() { a.goOrderDetail(a.orderId); }
	}

	/** 关闭支付页 */
	static class RetCode410Listener extends DialogAction {
		RetCode410Listener(PayOrderActivity a) { super(a); }
		void act() { a.finish(); }
	}

	/**
	 * Closes the screen after the 485 dialog shown while some amount can still be bought; the 452
	 * subclass below does the same.
	 */
	static class RetCode485LimitListener extends RetCode410Listener {
		RetCode485LimitListener(PayOrderActivity a) { super(a); }
	}

	static class RetCode452Listener extends RetCode410Listener {
		RetCode452Listener(PayOrderActivity a) { super(a); }
	}

	/** 去看看其他产品 */
	static class RetCode482Listener extends DialogAction {
		RetCode482Listener(PayOrderActivity a) { super(a); }
		void act() { a.goCreditor(); }
	}

	/**
	 * Opens the creditor page after the 485 dialog shown when nothing more can be bought; the 442
	 * subclass below serves codes 442 and 467.
	 */
	static class RetCode485FullListener extends RetCode482Listener {
		RetCode485FullListener(PayOrderActivity a) { super(a); }
	}

	static class RetCode442Listener extends RetCode482Listener {
		RetCode442Listener(PayOrderActivity a) { super(a); }
	}

	/** 回到用户中心 */
	static class RetCode466Listener extends DialogAction {
		RetCode466Listener(PayOrderActivity a) { super(a); }
		void act() { a.goUserCenter(); }
	}

	/** Ticks once a second; when the count runs out the order's pay status is asked again. */
	static class CountdownRunnable implements Runnable {
		final PayOrderActivity a;
		CountdownRunnable(PayOrderActivity a) { this.a = a; }

		/**
		 * With countdownSeconds reset to 3, the ticks leave 2 and 1 and repost, and the third tick
		 * reaches 0 and queries, so the status is asked about three seconds after the countdown
		 * starts.
		 */
		@Override
		public void run() {
			if (--a.countdownSeconds > 0) {
				a.handler.postDelayed(this, 1000);
			} else {
				a.queryPayStatus(a.productId);
			}
		}
	}

	static class PaySuccessRunnable implements Runnable {
		final PayOrderActivity a;
		PaySuccessRunnable(PayOrderActivity a) { this.a = a; }

		@Override
		public void run() {
			// Uses the stored reply, which the success path has set by now, and opens the success
			// page.
			a.handlePayResult(a.payResponse, true);
		}
	}

	static class PayFailRunnable implements Runnable {
		final PayOrderActivity a;
		PayFailRunnable(PayOrderActivity a) { this.a = a; }

		/**
		 * Restores the number pad and hides the loading label before the return code is handled,
		 * so a retry can start from the dialog.
		 */
		@Override
		public void run() {
			a.progress.setVisibility(View.INVISIBLE);
			a.popKeyBoard.setVisibility(View.VISIBLE);
			a.text_loading.setVisibility(View.INVISIBLE);
			a.handleResponseCode(a.payResponse);
		}
	}

	/** 支付结果：201 表示订单已提交、结果未定，倒计时后再查询支付状态 */
	static class PayCallback implements CFBaseService.CFServiceListener<CFPayOrderResponse> {
		final PayOrderActivity a;
		PayCallback(PayOrderActivity a) { this.a = a; }

		@Override
		public void onRequestComplete(CFPayOrderResponse response) {
			a.payResponse = response;
			if (response.isSuccess()) {
				a.progress.setState(PayProgress.State.Success);
			} else if (response.getRetcode() == a.retCodeFirstBuy) {
				a.needRetryPay = true;
				a.startPay(response);
			} else {
				a.progress.setState(PayProgress.State.Fail);
			}
		}
	}

	/** 支付状态：只在等待支付结果时起作用 */
	static class QueryStatusCallback implements CFBaseService.CFServiceListener<CFBaseResponse> {
		final PayOrderActivity a;
		QueryStatusCallback(PayOrderActivity a) { this.a = a; }

		/**
		 * Does nothing unless a 201 order is pending, which also covers the query started after
		 * choosePay. Success ends the wait and shows success; another 201 counts down again; any
		 * other code copies its code and description into payResponse so the failure path reports
		 * them.
		 */
		@Override
		public void onRequestComplete(CFBaseResponse response) {
			if (!a.needRetryPay) {
				return;
			}
			if (response.isSuccess()) {
				a.needRetryPay = false;
				a.progress.setState(PayProgress.State.Success);
			} else if (response.getRetcode() == a.retCodeFirstBuy) {
				a.startCountdown(a.payResponse);
			} else {
				a.needRetryPay = false;
				a.payResponse.setRetcode(response.getRetcode());
				a.payResponse.setRetdesc(response.getRetdesc());
				a.progress.setState(PayProgress.State.Fail);
			}
		}
	}

	/** 保险产品（填写投递地址的）支付结果 */
	static class SignCallback implements CFBaseService.CFServiceListener<CFYMPayOrderResponse> {
		final PayOrderActivity a;
		SignCallback(PayOrderActivity a) { this.a = a; }

		/**
		 * On success opens the insurance success page with today's date and the product's interest
		 * dates, then finishes; on failure shows the description and clears the password for
		 * another try.
		 */
		@Override
		public void onRequestComplete(CFYMPayOrderResponse response) {
			if (response.isSuccess()) {
				String now = a.formatDate(System.currentTimeMillis());
				a.goInsuranceSuccess(now, a.formatDate(a.productDetail.getInterestStartTime()), now,
						a.formatDate(a.productDetail.getInterestSettleTime()));
				a.finish();
			} else {
				a.showToast(response.getRetdesc());
				a.passwordView.clearPassword();
			}
		}
	}

	/** 可用红包列表 */
	static class ProductDetailCallback implements CFBaseService.CFServiceListener<CFAvailCouponListResponse> {
		final PayOrderActivity a;
		ProductDetailCallback(PayOrderActivity a) { this.a = a; }

		/**
		 * Rebuilds the coupon list from the reply; a failed or empty reply leaves it empty, which
		 * refreshAmountViews shows as no coupons available.
		 */
		@Override
		public void onRequestComplete(CFAvailCouponListResponse response) {
			a.couponLoading = true;
			a.couponList.clear();
			if (response.isSuccess() && response.getData() != null) {
				for (CFCouponDetail coupon : response.getData()) {
					a.couponList.add(new CFCouponDetailRef(coupon));
				}
			}
			a.isCouponUnused = !a.couponList.isEmpty();
			a.refreshAmountViews();
		}
	}

	/** 支付方式：显示用来付款的银行卡 */
	static class RevealAnimationEndListener implements CFBaseService.CFServiceListener<CFChoosePayResponse> {
		final PayOrderActivity a;
		RevealAnimationEndListener(PayOrderActivity a) { this.a = a; }

		/**
		 * Uses the first card in the list, showing its bank name and last four digits: a 16-digit
		 * number keeps digits 13 to 16, and a number shorter than four is shown whole. A failed
		 * reply shows its description. The pay status is queried in every case.
		 */
		@Override
		public void onRequestComplete(CFChoosePayResponse response) {
			if (response.isSuccess() && response.getData() != null && response.getData().getBankCardList() != null
					&& !response.getData().getBankCardList().isEmpty()) {
				a.bankCard = response.getData().getBankCardList().get(0);
				String no = AppUtils.nullToEmpty(a.bankCard.getBankCardNo());
				a.text_bank_id.setText(a.bankCard.getBankName() + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
				a.text_bank_hint.setText("单笔限额" + AppUtils.formatAmount(a.bankCard.getPerLimitAmount()) + "元");
			} else if (!response.isSuccess()) {
				a.showToast(response.getRetdesc());
			}
			a.queryPayStatus(a.productId);
		}
	}
}
