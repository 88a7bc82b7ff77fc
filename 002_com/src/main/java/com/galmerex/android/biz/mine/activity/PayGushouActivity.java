/*
 * Shows a bottom-anchored payment sheet for an order: the order amount, a coupon discount, the
 * bank card to pay with, and a pay button that leads to a password screen. On creation it reads
 * the intent extras, binds views and listeners, starts the coupon query when coupons may be
 * changed, and starts the bank card query. The two response callbacks fill fields the activity
 * shares with its click and result handlers (bankList, selectedBank, couponRefs, selectedCoupon,
 * couponAmount, couponCodeId) and then redraw their rows. Child screens report back through
 * onActivityResult under request codes 1 to 4, and that handler updates the same fields. The
 * payable amount is orderAmount minus couponAmount, never below zero, and the pay button checks it
 * against the selected card's per-transaction limit before going on.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFBankCardListResponse;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.CFBaseService;
import android.widget.Toast;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingActivity;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import android.app.AlertDialog;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFBankCardList;
import com.galmerex.android.service.model.CFCouponDetail;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.reference.CFCouponDetailRef;

import java.util.ArrayList;

import unnamed.ApiManager;
import unnamed.BankCardListRequest;
import unnamed.FundBuyRequest;
import unnamed.JsonConverter;
import com.galmerex.android.app.UserSessionManager;

/**
 * The activity is its own click listener, so onClick tells the header icon, payment row, coupon
 * row and pay button apart by comparing view references.
 */
public class PayGushouActivity extends DialogActivity implements View.OnClickListener{
	Context context;
	private CFProductDetail productDetail;
	private String orderId;
	private double orderAmount;
	private ImageView payIcon;//头部关闭
	RelativeLayout payCategory;//支付方式容器
	private TextView payTextBank;//支付方式银行
	private TextView payTextLimit;//支付方式限额
	private TextView buyText;//申购金额
	RelativeLayout couponCategory;//优惠券容器
	TextView couponText;//优惠券状态
	ImageView couponArrow;//优惠券箭头
	private TextView needText;//实际需支付
	TextView payButton;//马上支付
	ImageView payArrow;//支付方式右箭头
	/**
	 * refreshCouponView redraws the coupon row only while this is not above zero; it starts at 0.
	 */
	private double balanceAmount = 0 ;//可用余额
	ProgressBar payProgress;
	TextView seePay;
	private LinearLayout payText;
	ProgressBar couponProgress;
	TextView seeCoupon;
	boolean hasAvailableCoupon = false;//是否有可用优惠券
	/**
	 * Set to false when a coupon query starts and to true when its response arrives.
	 */
	boolean couponsLoaded = false;//是否已经加载优惠券数据
	CFCouponDetail selectedCoupon = null;
	/**
	 * An empty string means no coupon is applied; this value goes to the password screen as
	 * codeIdGushou.
	 */
	String couponCodeId = "";
	private String bankCardId;
	private String bankName = "";//银行卡选择带过来的
	private String limitText = "";//限额显示的文字
	private String bankCardNo = "";//银行卡尾号
	/**
	 * Comes from the intent extra at first, then from whichever coupon is selected; 0 means no
	 * discount.
	 */
	double couponAmount;//优惠券金额
	boolean fromListDetail;
	CFBankCardList selectedBank;
	private CFBankCardInfo boundCardInfo;
	/**
	 * Stays null until the first bank card response; it is replaced by each later response and by
	 * a list returned from the payment-way screen.
	 */
	ArrayList<CFBankCardList> bankList = null;
	boolean cardBound = false;
	/**
	 * Read from the extra of the same name, default true; when false, the coupon row shows a fixed
	 * discount and cannot be tapped.
	 */
	private boolean canChangeCoupon = true;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
    	// The slide-up entry animation is paired with the slide-down exit in finish.
    	overridePendingTransition(R.anim.activity_slide_up, 0);
		setContentView(R.layout.activity_pay_gushou);
		context = this;
		// Extras must be read before the canChangeCoupon branch, and views must be found before
		// listeners are bound or the branch touches them.
		readIntentExtras();
		findViews();
		bindClickListeners();
		// The coupon list is only queried when coupons may be changed; otherwise the discount from
		// the extras is shown as fixed orange text, with no arrow and no click.
		if(canChangeCoupon){
			loadCoupons();
		}else{
			couponProgress.setVisibility(View.GONE);
			couponCategory.setClickable(false);
			couponArrow.setVisibility(View.GONE);
			seeCoupon.setVisibility(View.GONE);
			couponText.setVisibility(View.VISIBLE);
			couponText.setText("-"+AppUtils.formatMoney(couponAmount));
			couponText.setTextColor(getResources().getColor(R.color.text_color_orange));
		}
		// Example: orderAmount 1000 with couponAmount 1200 shows 1000 as the purchase amount and 0
		// as the amount to pay, because negative results are clamped to zero.
		refreshAmountViews();//初始申购金额和实际支付金额
		requestPayInfo();
		// A full-width, wrap-height window with bottom gravity makes this dialog-style activity
		// sit at the bottom of the screen like a sheet.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
	private void refreshAmountViews(){
		//申购金额
		buyText.setText(AppUtils.formatMoney(orderAmount));
		needText.setText(""+(AppUtils.formatMoney((orderAmount - couponAmount) >= 0 ? (orderAmount - couponAmount) : 0)));
	}
	
	/**
	 * While the query runs, the payment row is not clickable and its arrow is hidden;
	 * BankCardCallback makes the row clickable again and refreshBankView shows the arrow. This is
	 * called again after a new card is bound so the fresh list can include it.
	 */
	private void requestPayInfo(){
		payProgress.setVisibility(View.VISIBLE);
		payCategory.setClickable(false);
		payArrow.setVisibility(View.GONE);
		BankCardListRequest request = new BankCardListRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
		ApiManager.getInstance().queryBankCardList(request, new BankCardCallback(this));
	}

	final void refreshBankView() {
    	//初始化选中的银行卡
    	seePay.setVisibility(View.GONE);
    	// With a card selected, it caches the id, name and card number that the pay button and
    	// dialogs use, and enables pay. Without one, it shows the select-card prompt and disables
    	// pay.
    	if(selectedBank != null){
	    	payText.setVisibility(View.VISIBLE);
			payArrow.setVisibility(View.VISIBLE);
			payButton.setEnabled(true);
			
			bankCardId = selectedBank.getId();
			bankName = selectedBank.getBankName();
			bankCardNo = selectedBank.getBankCardNo();
			// Example: a per-transaction limit of 50000 is shown as formatMoney(5) followed by 万元.
			limitText =  "单笔限额"+formatAmountWan(selectedBank.getPerLimitAmount())+"，单日限额"+(formatAmountWan(selectedBank.getDayLimitAmount()));
			// Only the last four characters of the card number are shown, for example a number
			// ending in 1234 gives "(尾号1234)".
			payTextBank.setText(AppUtils.safeText(bankName)+"卡"+(AppUtils.isEmpty(bankCardNo) ? "" : "(尾号"+(bankCardNo.substring(bankCardNo.length()-4, bankCardNo.length()))+")")+"支付");
			payTextLimit.setText(AppUtils.safeText(limitText));
    	}else{
    		seePay.setVisibility(View.VISIBLE);
    		payArrow.setVisibility(View.VISIBLE);
    		payButton.setEnabled(false);
    	}
	}

	/**
	 * Picks the list entry with the same bank name as the bound card whose card number equals
	 * exactly the last four characters of the bound card's number. When nothing matches,
	 * selectedBank keeps its earlier value, which BankCardCallback may have set to the first
	 * entry.
	 */
	final void matchSelectedBank(){//查看已经绑定的卡是否在其列表中，确定选中的卡
		if(boundCardInfo == null || bankList ==null || bankList.size()<=0){
			return;
		}
		String cardNo = boundCardInfo.getBankCardNo();
		String tailNo = "";
		// A bound number shorter than four characters leaves tailNo empty, so it can only match an
		// entry whose card number is also empty.
		if(cardNo!=null && cardNo.length()>=4){
			tailNo = cardNo.substring(cardNo.length()-4);
		}
		for (int i = 0; i < bankList.size(); i++) {
			// A bound card with no bank name skips every entry, so no match is made.
			if(boundCardInfo.getBankName() == null || !boundCardInfo.getBankName().equals(bankList.get(i).getBankName())){
				continue;
			}else{
				if(tailNo.equals(bankList.get(i).getBankCardNo())){
					selectedBank = bankList.get(i);
					return;
				}
			}
		}
	}

	/**
	 * Divides by 10000 so the limit is shown in units of 万.
	 */
	private String formatAmountWan(double amount){
		return AppUtils.formatMoney(amount/10000)+"万元";
	}

	/**
	 * The coupon row has three states: a positive discount shown as orange "-amount" text; coupons
	 * available but none applied, shown as "未使用"; and no coupons, shown as "无可用红包" on a row that
	 * cannot be tapped. The amount to pay is recomputed in every case, even when the row is not
	 * redrawn.
	 */
	final void refreshCouponView() {
		if(!(this.balanceAmount > 0)){
			if(couponAmount > 0){
				couponCategory.setClickable(true);
				couponArrow.setVisibility(View.VISIBLE);
				seeCoupon.setVisibility(View.GONE);
				couponText.setVisibility(View.VISIBLE);
				couponText.setText("-"+AppUtils.formatMoney(couponAmount));
				couponText.setTextColor(getResources().getColor(R.color.text_color_orange));
			}else{
				if(hasAvailableCoupon){
					couponCategory.setClickable(true);
					couponArrow.setVisibility(View.VISIBLE);
					seeCoupon.setVisibility(View.GONE);
					couponText.setVisibility(View.VISIBLE);
					couponText.setText("未使用");
					couponText.setTextColor(getResources().getColor(R.color.grey_unavalible));
				}else{
					couponCategory.setClickable(false);
					couponArrow.setVisibility(View.GONE);
					seeCoupon.setVisibility(View.GONE);
					couponText.setVisibility(View.VISIBLE);
					couponText.setText("无可用红包");
					couponText.setTextColor(getResources().getColor(R.color.grey_unavalible));
				}
			}
		}
		needText.setText(""+(AppUtils.formatMoney((orderAmount - couponAmount) >= 0 ? (orderAmount - couponAmount) : 0)));
	}
	
	private void readIntentExtras(){
		Intent intent = this.getIntent();
		// getExtras() is read directly for the product detail, which is later passed on to the
		// password screen and used for its id by navigateToBuyFunding.
		productDetail = (CFProductDetail)intent.getExtras().get("productDetail");
		orderId = intent.getStringExtra("orderId");
		// Missing amounts default to 0.
		couponAmount = intent.getDoubleExtra("couponAmount", 0);
		orderAmount = intent.getDoubleExtra("orderAmount", 0);
		fromListDetail = intent.getBooleanExtra("fromListDetail", false);
		canChangeCoupon = intent.getBooleanExtra("canChangeCoupon", true);
	}
	
	private void findViews() {
		payIcon = (ImageView)findViewById(R.id.pay_gushou_icon);
		payCategory = (RelativeLayout)findViewById(R.id.pay_category);
		payTextBank = (TextView)findViewById(R.id.pay_text_bank);
		payTextLimit = (TextView)findViewById(R.id.pay_text_limit);
		buyText = (TextView)findViewById(R.id.buy_text);
		couponCategory = (RelativeLayout)findViewById(R.id.coupon_category);
		couponText = (TextView)findViewById(R.id.coupon_text);
		couponArrow = (ImageView)findViewById(R.id.coupon_arrow);
		needText = (TextView)findViewById(R.id.need_text);
		payButton = (TextView)findViewById(R.id.gushou_pay);
		payArrow = (ImageView)findViewById(R.id.pay_arrow);
		payProgress = (ProgressBar)findViewById(R.id.progressbar_pay);
		seePay = (TextView)findViewById(R.id.see_pay);
		payText = (LinearLayout)findViewById(R.id.pay_text);
		couponProgress = (ProgressBar)findViewById(R.id.progressbar_coupon);
		seeCoupon = (TextView)findViewById(R.id.see_coupon);
	}

	private void bindClickListeners() {
		payIcon.setOnClickListener(this);
		payCategory.setOnClickListener(this);
		couponCategory.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * Filled by CouponListCallback and sent as JSON to the coupon picker. onActivityResult can
	 * replace it with the picker's list when it is empty.
	 */
	ArrayList<CFCouponDetailRef> couponRefs = new ArrayList<CFCouponDetailRef>();
	/**
	 * The list is cleared before the query because CouponListCallback appends to it; without the
	 * clear, a repeated query would duplicate entries.
	 */
	private void loadCoupons() {
		couponsLoaded = false;
		couponRefs.clear();
		couponProgress.setVisibility(View.VISIBLE);
		FundBuyRequest request = new FundBuyRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken(), orderAmount, 0);
		ApiManager.getInstance().queryCouponList(request, new CouponListCallback(this));
	}

	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_down);
	}
	
	@Override
	public void onClick(View v) {
		if( v == payIcon){//关闭头部
			confirmAbandonPay();
		}else if(v == payCategory){//支付方式
			// Request code 1; the current card and the whole list travel to the payment-way
			// screen, which can return a new selection or a newly bound card.
			Intent intent = new Intent(context, PayWayActivity.class);
			intent.putExtra("type", "gushou");
			intent.putExtra("currentBank", selectedBank);
			intent.putExtra("bankList", JsonConverter.getInstance().toJson(bankList));
			startActivityForResult(intent, 1);
		}else if(v == couponCategory){//优惠券方式
			
			if(canChangeCoupon){
				Intent intent = new Intent(context, SelectCouponActivity.class);
				// The current coupon id is sent so the picker can mark it; with no coupon
				// selected, no id is sent.
				if(selectedCoupon!=null){
					intent.putExtra("couponId", selectedCoupon.getId());
				}
				intent.putExtra("productType", 0);
				intent.putExtra("orderAmount", orderAmount);
				intent.putExtra("couponList", JsonConverter.getInstance().toJson(couponRefs));
				// Request code 2 is handled in onActivityResult.
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
			}
			
			
		}else if(v == payButton){//马上支付
			// Request code 4 opens the password screen with the order, coupon id, card id and
			// amounts.
			if(isAmountWithinLimit()){//没有超出限额就跳出
				//输入支付密码
				Intent intent = new Intent(context, PayGushouPwdActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("codeIdGushou", couponCodeId);
				intent.putExtra("bankIdGushou", bankCardId);
				intent.putExtra("orderAmount", orderAmount);
				intent.putExtra("productDetail", productDetail);
				intent.putExtra("couponAmount", couponAmount);
				// firstSet is true only when no discount is applied.
				intent.putExtra("firstSet", couponAmount > 0 ? false : true);
				intent.putExtra("fromListDetail", fromListDetail);
				startActivityForResult(intent, 4);
			}else{
				String message = AppUtils.safeText(selectedBank.getBankName()) + "：单笔限额"
						+ formatAmountWan(selectedBank.getPerLimitAmount()) + "，单日限额"
						+ formatAmountWan(selectedBank.getDayLimitAmount()) + "。";
				//如果有多张卡才能切换
				if(hasMultipleBanks()){
					showChangePayDialog("您支付的金额超过银行卡限额\n" + message);
				}else{
					showLimitDialog("您支付的金额超过银行卡限额\n" + message);
				}
			}
		}
	}

	/**
	 * Offers binding a new card (request code 3), going back to change the amount, or cancelling.
	 */
	private void showLimitDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("使用新银行卡", new UseNewCardListener(this));
		builder.setNeutralButton("修改购买金额", new EditAmountListener(this));
		builder.setNegativeButton("取消", new CancelLimitListener(this));
		builder.create().show();
	}

	/**
	 * Reopens the purchase screen for the same product, when one is known, and then closes this
	 * sheet.
	 */
	final void navigateToBuyFunding() {
		Intent intent = new Intent();
		intent.setClass(context, BuyFundingActivity.class);
		if(this.productDetail!=null){
			intent.putExtra("productId", productDetail.getId());
		}
		startActivity(intent);
		finish();
	}

	/**
	 * The positive button runs the same path as tapping the payment row.
	 */
	private void showChangePayDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("更换付款方式", new ChangePayListener(this));
		builder.setNeutralButton("修改购买金额", new ChangePayEditAmountListener(this));
		builder.setNegativeButton("取消", new DismissListener(this));
		builder.create().show();
	}

	/**
	 * Only the per-transaction limit is compared. Example: orderAmount 60000 minus a 100 coupon
	 * gives 59900, which is above a 50000 limit, so this returns false.
	 */
	private boolean isAmountWithinLimit(){
		//计算出需要支付的金额
		double needPay = (orderAmount - couponAmount >= 0 ? orderAmount - couponAmount : 0);
		if(needPay > selectedBank.getPerLimitAmount()){
			return false;
		}
		return true;
	}

	private boolean hasMultipleBanks() {
		if(bankList != null && bankList.size()>1){
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 2){
			// RESULT_OK without a coupon clears the discount: couponAmount becomes 0 and
			// couponCodeId becomes empty.
			if(resultCode == Activity.RESULT_OK){//选了优惠券
				selectedCoupon = data == null ? null : (CFCouponDetail)data.getExtras().get("coupon");
				couponAmount = selectedCoupon == null ? 0 : selectedCoupon.getCodeAmount();
				
				couponCodeId = selectedCoupon == null ? "" : selectedCoupon.getId();
				
			}else if(resultCode == Activity.RESULT_CANCELED){//取消优惠券
				if(data != null){
					CFCouponDetail coupon = (CFCouponDetail)data.getExtras().get("coupon");
					if(coupon != null){
						selectedCoupon  = coupon;
						couponAmount = selectedCoupon == null ? 0 : selectedCoupon.getCodeAmount();
						couponCodeId = selectedCoupon == null ? "" : selectedCoupon.getId();
					}
					if(data.getBooleanExtra("chakan", false)){//是否查看优惠券刷新状态
						couponCategory.setClickable(true);
						couponArrow.setVisibility(View.VISIBLE);
						seeCoupon.setVisibility(View.VISIBLE);
						couponText.setVisibility(View.GONE);
						return;
					}
				}
			}
			if(data != null){//是否有可用优惠券
				// This flag can only switch availability on here; it never resets it to false.
				if(data.getBooleanExtra("hasAvalibleCoupon", false)){
					hasAvailableCoupon = true;
				}
				// The picker's list is adopted only when the local list is empty, and every entry
				// is unchecked so no stale selection shows next time.
				if(couponRefs == null || couponRefs.isEmpty()){
					ArrayList<CFCouponDetailRef> refList = (ArrayList<CFCouponDetailRef>)data.getSerializableExtra("couponRefList");
					if(refList != null){
						couponRefs = refList;
						for(CFCouponDetailRef ref : couponRefs){
							ref.setChecked(false);
						}
					}
				}
			}
			refreshCouponView();
			needText.setText(AppUtils.formatMoney(orderAmount - couponAmount >= 0 ? (orderAmount - couponAmount) : 0));
		}else if(requestCode == 1){//选择银行卡
			if(resultCode == Activity.RESULT_OK){
				// "click" means an existing card was picked, so the list and selection are
				// replaced directly. "bind" means a new card was added, so the list is queried
				// again and matchSelectedBank can select the bound card.
				String where = data.getStringExtra("where");
				if("click".equals(where)){
					bankList = (ArrayList<CFBankCardList>)data.getSerializableExtra("bankList");
					selectedBank = (CFBankCardList) data.getSerializableExtra("currentBank");
					if(selectedBank != null){
						refreshBankView();
					}
				}else if("bind".equals(where)){//绑定的卡
					boundCardInfo = (CFBankCardInfo)data.getSerializableExtra("cardInfo");
					if(boundCardInfo!=null){
						cardBound = true;
						requestPayInfo();
					}
				}
			}
		}else if(requestCode == 3){
			if(resultCode == Activity.RESULT_OK){
				// A card bound from the limit dialog is handled like "bind" above, but read from
				// the "cardinfo" key.
				boundCardInfo = (CFBankCardInfo)data.getSerializableExtra("cardinfo");
				if(boundCardInfo!=null){
					cardBound = true;
					requestPayInfo();
				}
			}
		}else if(requestCode == 4){ //支付密码页面返回
			if(resultCode == Activity.RESULT_OK){
				String where = data.getStringExtra("where");
				// When the password screen returns "fromLock", this sheet closes as well.
				if(where != null && "fromLock".equals(where)){
					finish();
				}
			}
		}
	}

	private void confirmAbandonPay() {
		Dialog dialog = createConfirmDialog("是否放弃付款？",
				"继续支付",
				new ContinuePayListener(this),
				"放弃",
				new AbandonPayListener(this));
		// The dialog is not shown while the activity is finishing.
		if(!isFinishing())
			dialog.show();
	}

	private Dialog createConfirmDialog(String message, String possText, DialogInterface.OnClickListener posListener, String negText, DialogInterface.OnClickListener negListener) {
		CustomDialogBuilder builder = new CustomDialogBuilder(context);
		builder.setMessage(message);
		// A button is added only when both its text and its listener are given.
		if(!AppUtils.isEmpty(possText) && posListener!=null){
			builder.setOkButton(possText, posListener);
		}
		if(!AppUtils.isEmpty(negText) && negListener!=null){
			builder.setCancelButton(negText, negListener);
		}
		return builder.build();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing the sheet straight away.
		confirmAbandonPay();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	/**
	 * “继续支付”：关闭弹框。
	 */
	static class ContinuePayListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		ContinuePayListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * “放弃”：关闭支付页。
	 */
	static class AbandonPayListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		AbandonPayListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}

	/**
	 * “使用新银行卡”：去绑卡，结果以请求码 3 返回。
	 */
	static class UseNewCardListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		UseNewCardListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The bound card comes back under request code 3.
			BindCardProcessActivity.startForResult(activity, 3);
		}
	}

	/**
	 * “修改购买金额”：回到购买页。
	 */
	static class EditAmountListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		EditAmountListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.navigateToBuyFunding();
		}
	}

	/**
	 * “取消”：关闭弹框。
	 */
	static class CancelLimitListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		CancelLimitListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * “更换付款方式”：打开付款方式选择。
	 */
	static class ChangePayListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		ChangePayListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Calling onClick with the payment row opens the payment-way screen exactly as a tap
			// would, under request code 1.
			activity.onClick(activity.payCategory);
		}
	}

	/**
	 * “修改购买金额”：回到购买页。
	 */
	static class ChangePayEditAmountListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		ChangePayEditAmountListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.navigateToBuyFunding();
		}
	}

	/**
	 * “取消”：关闭弹框。
	 */
	static class DismissListener implements DialogInterface.OnClickListener {
		private final PayGushouActivity activity;

		DismissListener(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * 银行卡列表返回：确定选中的卡并刷新付款方式。
	 */
	static class BankCardCallback implements CFBaseService.CFServiceListener<CFBankCardListResponse> {
		private final PayGushouActivity activity;

		BankCardCallback(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestComplete(CFBankCardListResponse response) {
			// The payment row is made clickable again and redrawn even on failure. A failure shows
			// the server's retdesc text and keeps the previous list.
			activity.payProgress.setVisibility(View.GONE);
			activity.payCategory.setClickable(true);
			if (response.isSuccess() && response.getData() != null) {
				activity.bankList = new ArrayList<>(response.getData());
				// The first card becomes the default only when no card is selected yet;
				// matchSelectedBank may then replace it with the bound card.
				if (activity.selectedBank == null && !activity.bankList.isEmpty()) {
					activity.selectedBank = activity.bankList.get(0);
				}
				activity.matchSelectedBank();
			} else {
				Toast.makeText(activity, response.getRetdesc(), Toast.LENGTH_SHORT).show();
			}
			activity.refreshBankView();
		}
	}

	/**
	 * 可用红包返回：默认选中第一张并重算应付金额。
	 */
	static class CouponListCallback implements CFBaseService.CFServiceListener<CFAvailCouponListResponse> {
		private final PayGushouActivity activity;

		CouponListCallback(PayGushouActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestComplete(CFAvailCouponListResponse response) {
			activity.couponProgress.setVisibility(View.GONE);
			activity.couponsLoaded = true;
			if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
				for (CFCouponDetail detail : response.getData()) {
					activity.couponRefs.add(new CFCouponDetailRef(detail));
				}
				activity.hasAvailableCoupon = true;
				// The first coupon is applied only when none is selected yet. Example: a first
				// coupon of 50 on an order of 1000 gives an amount to pay of 950.
				if (activity.selectedCoupon == null) {
					activity.selectedCoupon = response.getData().get(0);
					activity.couponAmount = activity.selectedCoupon.getCodeAmount();
					activity.couponCodeId = activity.selectedCoupon.getId();
				}
			} else {
				// On failure or an empty list, refreshCouponView shows "无可用红包" unless a discount
				// is already applied.
				activity.hasAvailableCoupon = false;
			}
			activity.refreshCouponView();
		}
	}
}
