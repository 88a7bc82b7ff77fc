/*
 * A bottom-anchored payment dialog that collects a six-digit password on its own keypad, submits a
 * pay-order request, animates a progress ring, and then routes to a success screen, a failure
 * screen or an error dialog. Intent extras fill the order, coupon and payment-way fields, and
 * onActivityResult updates the coupon state. A password entry calls startPay, and PayCallback
 * stores the response in payResponse and sets the progress state. onSuccessFinished or
 * onFailFinished then post a delayed runnable to the main-thread handler, which calls
 * handlePayResult or handlePayError. The paying flag and setCloseable lock out back, close and
 * forgot-password while a request is in flight.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.KeyboardHelper;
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
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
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
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.progressbar.PayProgress.ProgressListener;
import com.galmerex.android.service.model.CFCouponDetail;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.model.reference.CFCouponDetailRef;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.response.CFPayOrderResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.ApiManager;
import unnamed.JsonConverter;
import unnamed.PayOrderRequest;
import com.galmerex.android.app.UserSessionManager;

/**
 * Silences the lint warning about SimpleDateFormat being built without an explicit Locale, as the
 * format field below is.
 */
@SuppressLint("SimpleDateFormat")
public class PayGushouPwdActivity extends DialogActivity implements
		View.OnClickListener, OnPasswordChangedListener, ProgressListener {

	/**
	 * Request code that onActivityResult matches to tell the coupon picker's result apart from the
	 * password result.
	 */
	private final int requestCodeCoupon = 0x1000;
	private final int requestCodePassword = 0x1001;
	private Activity activity;
	
	/**
	 * Server retcodes that handlePayError matches to pick a dialog or screen. onFailFinished also
	 * checks 411, 413 and 428 to decide the loading label.
	 */
	private final int retcodeOrderSubmitted = 201;
	private final int retcodeDeclined = 450;
	private final int retcodeErrorDetail = 451;
	private final int retcodeNeedReverify = 411;
	private final int retcodeWrongPassword = 413;
	private final int retcodePayDisabled = 428;
	private final int retcodeNotAllowed = 442;
	private final int retcodeOrderRejected = 467;
	private final int retcodeAccountFrozen = 466;
	private final int retcodeOrderBlocked = 482;
	private final int retcodeBuyLimit = 485; // (每位用户限购)
	private final int retcodePaymentFailed = 448;
	private final int retcodeRiskControl = 447;
	private final int retcodeBankSuspended = 452;
	private final int retcodeLoginRequired = 410;
	
	boolean fromListDetail;
	int payWay = 0;
	/**
	 * Produces the "yyyy-MM-dd" part of formatDate's output. The weekday name is appended
	 * separately.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	// ++++ UI fields
	@Bind(R.id.passwordView)
	GridPasswordView passwordView;
	@Bind(R.id.image_close)
	ImageView image_close;
	@Bind(R.id.text_order_amount)
	TextView text_order_amount;
	@Bind(R.id.rel_hongbao)
	View rel_hongbao;
	@Bind(R.id.text_coupon_amount)
	TextView text_coupon_amount;
	@Bind(R.id.image_angle2)
	ImageView image_angle2;
	@Bind(R.id.text_pay_amount)
	TextView text_pay_amount;
	@Bind(R.id.text_bank_id)
	TextView text_bank_id;
	@Bind(R.id.text_bank_hint)
	TextView text_bank_hint;
	@Bind(R.id.forget_password)
	TextView forget_password;
	@Bind(R.id.numKeyBoard)
	ViewGroup popKeyBoard;
	@Bind(R.id.circularProgress)
	PayProgress progress;
	@Bind(R.id.text_loading)
	TextView text_loading;

	// ++++ Logic Fields
	private CFHKBasicAddressRef orderInfo = null;
	/**
	 * Read from the "firstSet" extra. When false, tapping the coupon row does nothing.
	 */
	private boolean firstSet = true;
	private boolean couponUsed = false;
	private String couponId = "";
	String orderId = "";
	/**
	 * Coupon amount passed in by the caller. When it is above zero, refreshCouponView locks the
	 * coupon row so the user cannot change it.
	 */
	private double initialCouponAmount = 0;
	private double couponAmount = 0;
	private double orderAmount = 0;
	/**
	 * Budget for QueryPayRunnable. Each run decrements it, and a run with the value already at 0
	 * does nothing.
	 */
	int remainingRetries = 3;
	boolean hasPayResult = false;
	boolean isPaying = false;
	Handler handler = new Handler();

	private String tempText = "", errorDesc = "";
	CFPayOrderResponse payResponse = null;
	CFProductDetail product = null;
	private CFCouponDetail coupon = null;
	private ArrayList<CFCouponDetailRef> couponList = new ArrayList<CFCouponDetailRef>();
	private String extraTitle = "", extraMessage = "";
	private boolean resultHandled = false;
	private boolean insuranceFlow = false;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1. Sunday is 1, so it maps to index 0, "周日".
	 */
	private String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	String password = "";
	private String codeId = "";
	private String bankId = "";
	/**
	 * True from startPay until FailNavigateRunnable runs. While it is true, onBackPressed ignores
	 * the back key.
	 */
	private boolean paying = false;


	
	/**
	 * resultRunnable needs a reference to this instance, so it is built here rather than as a
	 * field initializer.
	 */
	public PayGushouPwdActivity (){
		resultRunnable = new QueryPayRunnable(this);
	}
	
	@Override
	protected void doCreate(Bundle saved) {
		// The content view must be set before ButterKnife binds, and the views must be bound
		// before bindListeners touches them. Changing this order leaves the @Bind fields unset
		// when listeners are attached.
		overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
		activity = this;
		setContentView(R.layout.activity_pay_gushou_pwd);
		bindViews();
		readIntentExtras();
		bindListeners();

		// Full width, content height, pinned to the bottom of the screen, so the dialog activity
		// shows as a bottom panel.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private void bindViews() {
		try {
			ButterKnife.bind(this);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		codeId = intent.getStringExtra("codeIdGushou");
		bankId = intent.getStringExtra("bankIdGushou");
		firstSet = intent.getBooleanExtra("firstSet", true);
		insuranceFlow = intent.getBooleanExtra("firstFlex", false);
		payWay = intent.getIntExtra("payWay", 0);
		// Both objects come out of the extras bundle as Serializable or Parcelable values and are
		// cast directly.
		product = (CFProductDetail) intent.getExtras().get("productDetail");
		orderId = intent.getStringExtra("orderId");
		couponAmount = intent.getDoubleExtra("couponAmount", 0);
		initialCouponAmount = couponAmount;
		orderAmount = intent.getDoubleExtra("orderAmount", 0);
		fromListDetail = intent.getBooleanExtra("fromListDetail", false);
		orderInfo = (CFHKBasicAddressRef) intent.getExtras().get("orderInfo");
		// Payment way 1 needs orderInfo. Without it, a toast is shown and the activity finishes.
		if (payWay == 1) {
			if (orderInfo == null) {
				showToast("数据出现错误");
				finish();
			}
		}
	}

	private void showToast(String text) {
		if (!AppUtils.isEmpty(text)) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}

	private void bindListeners() {
		progress.setListener(this);
		image_close.setOnClickListener(this);
		rel_hongbao.setOnClickListener(this);
		passwordView.setOnPasswordChangedListener(this);
		// The grid is neither focusable nor clickable and has no edit listener, so digits arrive
		// only through onClick from the custom keypad and the system keyboard is never opened for
		// it.
		passwordView.setEditOnClickListener(null);
		passwordView.setFocusable(false);
		passwordView.setClickable(false);
		forget_password.setOnClickListener(this);
		KeyboardHelper.bindKeyboard(popKeyBoard, this);
	}

	/**
	 * While a payment is in progress, back is swallowed so the user cannot leave before the result
	 * is handled.
	 */
	@Override
	public void onBackPressed() {
		if (!paying)
			finish();
	}

	@Override
	public void onClick(View v) {
		if (v == image_close) {
			finish();
		} else if (v == rel_hongbao) {
			// Opens the coupon picker with the current selection, the order amount and the coupon
			// list serialized to JSON. The result comes back through onActivityResult with
			// requestCodeCoupon.
			if (firstSet) {
				Intent intent = new Intent(activity, SelectCouponActivity.class);
				if (coupon != null) {
					intent.putExtra("couponId", coupon.getId());
				}
				intent.putExtra("productType", 0);
				intent.putExtra("orderAmount", orderAmount);
				intent.putExtra("couponList",
						JsonConverter.getInstance().toJson(couponList));
				startActivityForResult(intent, requestCodeCoupon);
				overridePendingTransition(R.anim.activity_slide_in_from_right,
						0);
			}
		} else if ((v.getTag() != null) && (v.getTag() instanceof Integer)) {
			// Any view carrying an Integer tag is treated as a digit key, and the tag's value is
			// appended to the password grid.
			passwordView.appendNumber(((Integer) v.getTag()).intValue());
		} else if (v.getId() == R.id.bt_num_del) {
			passwordView.deleteNumber();
		}else if (v == forget_password) {
			gotoVerifyIdentity();
		}
	}

	/**
	 * Every exit, including the ones from dialogs and navigation helpers, slides the panel out to
	 * the right.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_out_from_right);
	}

	public void gotoVerifyIdentity() {
		Intent intent = new Intent(activity, VerifyIndentityActivity.class);
		startActivity(intent);
	}

	/**
	 * Picks one of four coupon-row states, tested in order: a preset coupon (locked), a chosen
	 * coupon (editable), a coupon that was used but is now cleared ("未使用"), or no coupon at all
	 * (greyed out, not clickable).
	 */
	private void refreshCouponView() {
		if (initialCouponAmount > 0) {
			text_coupon_amount.setText("-" + AppUtils.formatAmount(couponAmount));
			rel_hongbao.setClickable(false);
			image_angle2.setVisibility(View.INVISIBLE);
		} else if (couponAmount > 0) {
			couponUsed = true;
			text_coupon_amount.setText("-" + AppUtils.formatAmount(couponAmount));
			rel_hongbao.setClickable(true);
			image_angle2.setVisibility(View.VISIBLE);
		} else if (couponUsed) {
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
		// The amount due is clamped at zero. For example, an order of 100 with a 120 coupon gives
		// -20, which is shown as 0.
		text_pay_amount.setText(""
				+ AppUtils.formatAmount((((orderAmount - couponAmount)) >= 0) ? (orderAmount - couponAmount)
						: 0));
	}

	// "重新输入","找回密码"
	private void showWrongPasswordDialog(String message) {
		// The positive button clears the grid so the user can retype. The negative button clears
		// it and opens identity verification.
		DialogInterface.OnClickListener l = new ForgetPasswordClickListener(
				this);
		Dialog d = createDialog(message, "重新输入", new RetypePasswordClickListener(this), "找回密码",
				l);
		if (!isFinishing()) {
			d.show();
		}
	}
	
	/**
	 * Unlike createDialog's callers, this builds and shows the dialog in one step and adds a title
	 * only when one is given.
	 */
	protected void showDialog(String title, String msg, String bt,
			DialogInterface.OnClickListener l) {
		CustomDialogBuilder b = new CustomDialogBuilder(this);
		if (!AppUtils.isEmpty(title)) {
			b.setTitle(title);
		}
		b.setMessage(msg);
		b.setOkButton(bt, l);
			b.build().show();
	}

	private void showSimpleDialog(String msg, String buttonLabel,
			DialogInterface.OnClickListener l) {
		showDialog("", msg, buttonLabel, l);
	}

	// "找回密码","我知道了"
	private void showForgetPasswordDialog(String message) {
		Dialog d = createDialog(message, "找回密码", new ForgetPasswordDialogListener(
				this), "我知道了", new KnownDialogListener(
				this));
		if (!isFinishing()) {
			d.show();
		}
	}

	// "我知道了"
	private void showKnownDialog(String message) {
		Dialog d = createDialog(message, "我知道了", new DismissOnConfirmListener(
				this), null, null);
		if (!isFinishing()) {
			d.show();
		}
	}

	/**
	 * Restarts the retry budget at 3 and runs QueryPayRunnable after one second.
	 */
	private void scheduleStatusQuery(CFPayOrderResponse response) {
		remainingRetries = 3;
		handler.removeCallbacks(null);
		handler.postDelayed(resultRunnable, 1000);
	}

	/**
	 * hasSuccess chooses between the success screen and BuyFundingFailActivity. Either way, it
	 * restores the keypad, sets RESULT_OK with where=fromLock and finishes.
	 */
	private void handlePayResult(CFPayOrderResponse response, boolean hasSuccess) {
		// This local orderId shadows the field. Only the failure branch copies the field into it
		// for the fail screen.
		String name = "", amount = "", reason = "", reasonDetail = "", orderId = "";
		progress.setVisibility(View.INVISIBLE);
		popKeyBoard.setVisibility(View.VISIBLE);
		if (!response.isSuccess()) {
			reason = response.getRetdesc();
			// For retcode 451 with data present, the failure detail is the error title and
			// description joined by a space.
			if (response.getData() != null && response.getRetcode() == 451) {
				reasonDetail = response.getData().getErrTitle() + " " + response.getData().getErrDesc();
			}
			orderId = this.orderId;
		}else if(hasSuccess && response.isSuccess()){
			name = response.getData().getProductName();
			
			if(payWay == 2){
				amount = "转入金额";
			}else {
				amount = "理财金额:";
			}
			
			amount = amount + AppUtils.formatAmount(response.getData().getPayAmount()) + "元";
		}else {
			reason = response.getRetdesc();
		}
		
		if (hasSuccess) {
			// Posts an asset-update event on the default EventBus before opening the success
			// screen.
			de.greenrobot.event.EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ASSET);
			Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("name", name);
			intent.putExtra("amount", amount);
			intent.putExtra("productId", product.getId());
			intent.putExtra("orderId", response.getData().getOrderId());
			intent.putExtra("policyId", response.getData().getPolicyNo());
			intent.putExtra("flexOrderAmount", response.getData().getPayAmount());
			Class<?> target;
			// The insurance flow (the "firstFlex" extra) goes to the insurance confirm screen.
			// Every other flow goes to the fund success screen.
			if(insuranceFlow){
				target = ConfirmInsuranceActivtiy.class;
			}else {
				target = BuyFundingSuccessActivity.class;
			}
			intent.setClass(activity, target);
            
            long now = System.currentTimeMillis();
            // For payWay 2, the dates are now plus one day and now plus two days. 1000*60*60*24*2
            // is 172,800,000, which still fits in an int.
            String startTime = formatDate(payWay != 2 ? product.getInterestStartTime() : now + 1000 * 60 * 60 * 24);
            String endTime = formatDate(payWay != 2 ? product.getInterestSettleTime() : now + 1000 * 60 * 60 * 24 * 2);
            // The first four characters are the year. When both dates share it, substring(5) drops
            // "yyyy-", leaving for example "03-05 周二".
            if(startTime.substring(0, 4).equals(endTime.substring(0, 4))){ //同一年
            	intent.putExtra("shouyiDate", startTime.substring(5));
                intent.putExtra("daozhangDate", endTime.substring(5)); 
            }else {
            	intent.putExtra("shouyiDate", startTime);
                intent.putExtra("daozhangDate", endTime);
            }
            
            // Payment way 2 also tells the target screen which page type to show.
            if(payWay == 2 ){
            	intent.putExtra("pagetype", "insurance_flex_first_confirm");
            	intent.putExtra("productId", product.getId());
            }
            startActivity(intent);
		} else {
			Intent intent = new Intent(activity, BuyFundingFailActivity.class);
			intent.putExtra("reason", reason);
			intent.putExtra("reasonDetail", reasonDetail);
			intent.putExtra("orderId", orderId);
			intent.putExtra("fromListDetail", fromListDetail);
			intent.putExtra("type", payWay);
			startActivity(intent);
		}
		// The caller sees RESULT_OK with where=fromLock on both success and failure.
		Intent intent = new Intent();
		intent.putExtra("where", "fromLock");
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns a date plus weekday, such as "2020-03-03 周二", using the field format and weekDays.
	 */
	private String formatDate(long time) {
		Date date = new Date(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives a valid index from 0 to 6 into
		// weekDays.
		return format.format(date) + " " + weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * A button is added only when both its label and its listener are non-empty. showKnownDialog
	 * passes null for the second, so it gets one button.
	 */
	private Dialog createDialog(String message, String buttonPositive,
			DialogInterface.OnClickListener l, String buttonNegative,
			DialogInterface.OnClickListener l2) {
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		builder.setMessage(message);
		if (!AppUtils.isEmpty(buttonPositive) && l != null) {
			builder.setOkButton(buttonPositive, l);
		}
		if (!AppUtils.isEmpty(buttonNegative) && l2 != null) {
			builder.setCancelButton(buttonNegative, l2);
		}
		return builder.build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result leaves the previous coupon in place. A null data intent on OK clears the
		// coupon to 0.
		if (requestCode == requestCodeCoupon) { // 选择红包
			if (resultCode == Activity.RESULT_OK) {
				coupon = data == null ? null : (CFCouponDetail) data
						.getExtras().get("coupon");
				couponAmount = coupon == null ? 0 : coupon.getCodeAmount();
				couponId = coupon == null ? "" : coupon.getId();
			}
			// refreshCouponView already writes the same clamped amount. It is rewritten here
			// without the leading empty-string concatenation.
			refreshCouponView();
			text_pay_amount.setText(AppUtils.formatAmount(((orderAmount - couponAmount) >= 0) ? (orderAmount - couponAmount)
					: 0));
		} else if (requestCode == requestCodePassword) {
			// Payment starts here only when the stored password is non-empty and exactly six
			// characters long.
			if (resultCode == Activity.RESULT_OK
					&& AppUtils.isNotEmpty(password)
					&& password.length() == 6) {
				onInputFinish(password);
			}
		}
	}

	@Override
	public void onTextChanged(String password) {
		this.password = password;
	}

	/**
	 * Disables close and forgot-password together while paying, and re-enables both together when
	 * a failure is being handled.
	 */
	private void setCloseable(boolean enable) {
		if (enable) {
			image_close.setClickable(true);
			forget_password.setClickable(true);
		} else {
			image_close.setClickable(false);
			forget_password.setClickable(false);
		}
	}

	/**
	 * Marks the payment as in flight, then either schedules a status query (when hasPayResult is
	 * set) or swaps the keypad for the progress ring and sends the pay request.
	 */
	private void startPay(String password) {
		paying = true;
		setCloseable(false);
		// QueryPayRunnable clears hasPayResult before calling startPay, so a run from it always
		// takes the request branch.
		if (hasPayResult) {
			scheduleStatusQuery(payResponse);
		} else {
			hideKeyboard(passwordView.getWindowToken());
			progress.setVisibility(View.VISIBLE);
			popKeyBoard.setVisibility(View.INVISIBLE);
			text_loading.setVisibility(View.VISIBLE);
			text_loading.setText("正在付款…");
			progress.setState(PayProgress.State.Progressing);
			// The request carries the code and bank ids from the intent, the typed password, the
			// order id, and the account id and token from the session.
			PayOrderRequest request = new PayOrderRequest(codeId, bankId,
					password, orderId, UserSessionManager.getInstance().getAccountId2(), UserSessionManager
							.getInstance().getToken());
			ApiManager.getInstance().payOrder(request,
					new PayCallback(this));
		}
	}

	@Override
	public void onInputFinish(final String password) {
		startPay(password);
	}

	/**
	 * Opens the app's creditor screen through its custom URI scheme and closes this dialog.
	 */
	public void gotoMainCreditor() {
		Uri uri = Uri.parse("cf163://mainCreditor");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		finish();
	}

	/**
	 * 支付返回错误
	 */
	private void handlePayError(CFPayOrderResponse response) {
		// Maps the retcode to a dialog or screen. A null response shows nothing, and an unmatched
		// code falls back to a toast with the server description.
		if (response != null) {
			if (response.getRetcode() == retcodeLoginRequired) {
				showSimpleDialog(response.getRetdesc(), "我知道了", new LoginRequiredListener(
						this));
			} else if (response.getRetcode() == retcodeOrderSubmitted) {
				showKnownDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
			} else if (response.getRetcode() == retcodeErrorDetail) {
				// 451 stores the error description, then goes to the failure screen, where
				// handlePayResult builds the detail text.
				errorDesc = response.getData() == null ? "" : response.getData().getErrDesc();
				handlePayResult(response, false);
			} else if (response.getRetcode() == retcodeNeedReverify
					|| response.getRetcode() == retcodePayDisabled) {
				showForgetPasswordDialog(response.getRetdesc());
			} else if (response.getRetcode() == retcodeWrongPassword) {
				showWrongPasswordDialog(response.getRetdesc());
			} else if (response.getRetcode() == retcodeOrderBlocked) {
				showDialog("", response.getRetdesc(), "我知道了", new BlockedOrderListener(this));
			} else if (response.getRetcode() == retcodeBuyLimit) { // 每位用户限购
				if(response.getData().getCanBuyAmount() > 0){
					// The maximum is divided by 10,000 to be shown in 万. For example, a limit of
					// 50000 reads "5万". A positive can-buy amount asks the user to adjust the
					// amount, and otherwise the dialog points to other products.
					showDialog("", "每位用户限购" + AppUtils.formatAmount((response.getData().getMaxBuyLimit() / 10000.0)) + "万,您当前最多可购买" + AppUtils.formatAmount(response.getData().getCanBuyAmount()) + "元,请调整金额后立马赚钱", "我知道了", new AdjustAmountListener(this));
				}else{
					showDialog("", "每位用户限购" + AppUtils.formatAmount((response.getData().getMaxBuyLimit() / 10000.0)) + "万,您已到达上限,去看看其他产品吧", "我知道了", new ExploreOtherProductListener(this));
				}
			} else if (response.getRetcode() == retcodeNotAllowed
					|| response.getRetcode() == retcodeOrderRejected) {
				showSimpleDialog(response.getRetdesc(), "我知道了",
						new ConfirmDialogListener(this));
			} else if (response.getRetcode() == retcodeAccountFrozen) {
				showSimpleDialog(response.getRetdesc(), "我知道了",
						new FrozenAccountListener(this));
			} else if (response.getRetcode() == retcodeBankSuspended) {
				showSimpleDialog(response.getRetdesc(), "我知道了",
						new BankSuspendedListener(this));
			} else if (response.getRetcode() == retcodeRiskControl) {
				showSimpleDialog(response.getRetdesc(), "我知道了",
						new RiskControlListener(this));
			} else if (response.getRetcode() == retcodePaymentFailed || response.getRetcode() == retcodeDeclined) {
				handlePayResult(response, false);
			} else if (response.getRetcode() == -3) {
				showSimpleDialog("出现了些小状况,请稍后重试", "我知道了",
						new RetryLaterListener(this));
			} else if (response.getRetcode() == -1) {
				showSimpleDialog("网络似乎不太好哦~请稍后重试", "我知道了",
						new NetworkErrorListener(this));
			} else if(response.getRetcode() == -6){
				showKnownDialog("订单已提交，您可以稍后在我的理财中查看订单支付状态");
			}else {
				Toast.makeText(activity, response.getRetdesc(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	/**
	 * gotoUserCenter finishes this activity first, so the flexible-insurance screen opens on top
	 * of the user center.
	 */
	private void gotoInsuranceFlexible(String orderId, String productId){
		gotoUserCenter();
		Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	/**
	 * Same pattern as above: user center first, then the order detail for the given order.
	 */
	final void gotoOrderDetail(String orderId) {
		gotoUserCenter();
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	/**
	 * Built in the constructor and posted by scheduleStatusQuery.
	 */
	Runnable resultRunnable;

	@Override
	public void onSuccessFinished() {
		text_loading.setText("恭喜,付款成功");
		handler.postDelayed(new SuccessNavigateRunnable(this), 1000);
	}

	@Override
	public void onFailFinished() {
		if (payResponse != null) {
			// The reverify, wrong-password and disabled codes lead to password dialogs, so the
			// label is blanked instead of reading "付款失败".
			if (payResponse.getRetcode() != retcodeNeedReverify && payResponse.getRetcode() != retcodeWrongPassword && payResponse.getRetcode() != retcodePayDisabled) {
				text_loading.setText("付款失败");
			} else {
				text_loading.setText("");
			}
		}
		// After one second, FailNavigateRunnable restores the keypad and hands payResponse to
		// handlePayError.
		handler.postDelayed(new FailNavigateRunnable(this), 1000);
	}

	/**
	 * Opens the user center through the app's URI scheme and finishes this dialog. The order and
	 * insurance helpers rely on that finish.
	 */
	public void gotoUserCenter() {
		Uri uri = Uri.parse("cf163://mainUser");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		finish();
	}

	/**
	 * Any exception from the input method service is ignored, so failing to hide the keyboard
	 * never stops a payment.
	 */
	public void hideKeyboard(IBinder windowToken) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception exception) {
		}
	}

	/** Base of the dialog button listeners below: each closes its dialog, then acts on the screen. */
	abstract static class DialogAction implements DialogInterface.OnClickListener {
		final PayGushouPwdActivity a;

		DialogAction(PayGushouPwdActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog is dismissed before act runs, so actions that finish the activity never
			// leave a dialog attached to it.
			dialog.dismiss();
			act();
		}

		abstract void act();
	}

	/** 重新输入密码 */
	static class RetypePasswordClickListener extends DialogAction {
		/**
		 * Clears the grid so a new six-digit password can be entered.
		 */
		RetypePasswordClickListener(PayGushouPwdActivity a) { super(a); }
		void act() { a.passwordView.clearPassword(); }
	}

	/**
	 * This and the next three listeners add nothing, so each one also just clears the password
	 * grid.
	 */
	static class KnownDialogListener extends RetypePasswordClickListener {
		KnownDialogListener(PayGushouPwdActivity a) { super(a); }
	}

	static class RiskControlListener extends RetypePasswordClickListener {
		RiskControlListener(PayGushouPwdActivity a) { super(a); }
	}

	static class RetryLaterListener extends RetypePasswordClickListener {
		RetryLaterListener(PayGushouPwdActivity a) { super(a); }
	}

	static class NetworkErrorListener extends RetypePasswordClickListener {
		NetworkErrorListener(PayGushouPwdActivity a) { super(a); }
	}

	/** 找回密码 */
	static class ForgetPasswordClickListener extends DialogAction {
		ForgetPasswordClickListener(PayGushouPwdActivity a) { super(a); }
		/**
		 * Clears the grid before opening identity verification, so no stale digits remain when the
		 * user returns.
		 */
		void act() { a.passwordView.clearPassword(); a.startActivity(new Intent(a, VerifyIndentityActivity.class)); }
	}

	/**
	 * Same action as ForgetPasswordClickListener.
	 */
	static class ForgetPasswordDialogListener extends ForgetPasswordClickListener {
		ForgetPasswordDialogListener(PayGushouPwdActivity a) { super(a); }
	}

	/** 订单已提交，到订单详情查看支付状态 */
	static class DismissOnConfirmListener extends DialogAction {
		DismissOnConfirmListener(PayGushouPwdActivity a) { super(a); }
		/**
		 * Reads the activity's orderId field at click time, not a value captured when the listener
		 * was built.
		 */
		void act() { a.gotoOrderDetail(a.orderId); }
	}

	/** 关闭支付页 */
	static class LoginRequiredListener extends DialogAction {
		LoginRequiredListener(PayGushouPwdActivity a) { super(a); }
		void act() { a.finish(); }
	}

	/**
	 * These two subclasses inherit act, so their buttons simply close the payment dialog.
	 */
	static class AdjustAmountListener extends LoginRequiredListener {
		AdjustAmountListener(PayGushouPwdActivity a) { super(a); }
	}

	static class BankSuspendedListener extends LoginRequiredListener {
		BankSuspendedListener(PayGushouPwdActivity a) { super(a); }
	}

	/** 去看看其他产品 */
	static class BlockedOrderListener extends DialogAction {
		BlockedOrderListener(PayGushouPwdActivity a) { super(a); }
		void act() { a.gotoMainCreditor(); }
	}

	/**
	 * These two subclasses also lead to the creditor screen.
	 */
	static class ExploreOtherProductListener extends BlockedOrderListener {
		ExploreOtherProductListener(PayGushouPwdActivity a) { super(a); }
	}

	static class ConfirmDialogListener extends BlockedOrderListener {
		ConfirmDialogListener(PayGushouPwdActivity a) { super(a); }
	}

	/** 回到用户中心 */
	static class FrozenAccountListener extends DialogAction {
		/**
		 * Used for the frozen-account retcode. It sends the user to the user center.
		 */
		FrozenAccountListener(PayGushouPwdActivity a) { super(a); }
		void act() { a.gotoUserCenter(); }
	}

	/** 再次提交同一笔支付，以取得仍未确定的支付结果 */
	static class QueryPayRunnable implements Runnable {
		final PayGushouPwdActivity a;
		QueryPayRunnable(PayGushouPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// The post-decrement tests the old value. Starting from 3, three runs pass and the
			// fourth sees 0 and does nothing.
			if (a.remainingRetries-- > 0) {
				a.hasPayResult = false;
				a.startPay(a.password);
			}
		}
	}

	static class SuccessNavigateRunnable implements Runnable {
		final PayGushouPwdActivity a;
		SuccessNavigateRunnable(PayGushouPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// Runs with payResponse as stored by PayCallback and takes the success path of
			// handlePayResult.
			a.handlePayResult(a.payResponse, true);
		}
	}

	static class FailNavigateRunnable implements Runnable {
		final PayGushouPwdActivity a;
		FailNavigateRunnable(PayGushouPwdActivity a) { this.a = a; }

		@Override
		public void run() {
			// Resets the in-flight state and restores the keypad before handlePayError, so a
			// retyped password can start a new payment.
			a.paying = false;
			a.setCloseable(true);
			a.progress.setVisibility(View.INVISIBLE);
			a.popKeyBoard.setVisibility(View.VISIBLE);
			a.text_loading.setVisibility(View.INVISIBLE);
			a.handlePayError(a.payResponse);
		}
	}

	/** 支付结果：进度条走到成功或失败，结束后由 onPaySuccess / onPayFailed 继续 */
	static class PayCallback implements CFBaseService.CFServiceListener<CFPayOrderResponse> {
		final PayGushouPwdActivity a;
		PayCallback(PayGushouPwdActivity a) { this.a = a; }

		@Override
		public void onRequestComplete(CFPayOrderResponse response) {
			// Stores the response before setting the ring's state. The activity is the ring's
			// listener, and its finish callbacks read payResponse.
			a.payResponse = response;
			a.progress.setState(response.isSuccess() ? PayProgress.State.Success : PayProgress.State.Fail);
		}
	}
}
