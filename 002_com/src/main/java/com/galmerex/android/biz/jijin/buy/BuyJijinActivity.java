/*
 * Runs a fund purchase screen where the user enters an amount, pays by bank card and confirms an
 * order. Setup in initData loads the fund detail, and a successful detail response chains into the
 * pay-choices request. That second response fills the card list, picks a card and refreshes the
 * hint, fee text, buy button and protocol links. Each edit of the amount reruns the fee, error and
 * button logic from the shared inputAmount, payWayType and selectedBank fields. A buy tap goes
 * through validateInput, an optional agreement dialog and checkUserStatus, which either submits
 * the order and opens the password page or detours through check pages whose results call
 * checkUserStatus again. The checkingStatus and submitting flags block overlapping requests.
 */
package com.galmerex.android.biz.jijin.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayWayActivity1;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.config.GlobalText;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.MoneyByDotEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFFundCheckMobileList;
import com.galmerex.android.service.model.CFFundCheckProvinceList;
import com.galmerex.android.service.model.CFFundCheckUserStatusData;
import com.galmerex.android.service.model.CFFundProDetailFeeRateList;
import com.galmerex.android.service.model.CFFundProductDetailData;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFFundOrderAddInfoParam;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFFundCheckUserStatusInfoResponse;
import com.galmerex.android.service.response.CFFundOrderAddInfoResponse;
import com.galmerex.android.service.response.CFFundProductDetailInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ColorClickableSpan;

/**
 * Serves as its own refresh listener, where a pull only stops the spinner, and as a resize
 * listener that moves the custom keyboard popup when the content height changes.
 */
public class BuyJijinActivity extends BaseActivity
		implements RefreshableView.RefreshListener, ResizeRelativeLayout.OnResizeListener {
	@Bind(R.id.refreshable_view)		RefreshableView			refreshableView;
	@Bind(R.id.refresh_top_tip_view)	View					topTipView;
	@Bind(R.id.empty_view)				EmptyView				emptyView;
	@Bind(R.id.observe_scroll_view)		ObservableScrollView	observeScrollView;
	@Bind(R.id.title_bar)				TitleBarJijin			titleBar;
	@Bind(R.id.buy_account)				LinearLayout			buy_account;
	@Bind(R.id.buy_account_name)		TextView				buy_account_name;
	@Bind(R.id.money_edit_text)			MoneyByDotEditText		moneyEditText;
	@Bind(R.id.money_error_text)		TextView				moneyErrorText;
	@Bind(R.id.fee_text)				TextView				feeText;
	@Bind(R.id.payWayContainer)			PayWayContainer			payWayContainer;
	@Bind(R.id.buy_text)				TextView				buyText;
	@Bind(R.id.keyboard_cover_view)		View					keyboardCoverView;
	@Bind(R.id.agreement_layout)		LinearLayout			agreementLayout;
	@Bind(R.id.agreement_checkbox)		CheckBox				agreementCheckbox;
	@Bind(R.id.protocol_layout)			AutoChangeLineLayout	protocolLayout;

	/**
	 * Stays null for 150 ms after initData because initKeyboard creates it on a delayed post;
	 * every later use checks for null first.
	 */
	private KeyboardPopup2			keyboardPopup;
	/**
	 * Posts to the main looper, for the delayed keyboard creation and for repositioning the
	 * keyboard after a resize.
	 */
	private Handler					mainHandler							= new Handler(
			Looper.getMainLooper());
	private String					fundCode;
	private CFFundProductDetailData	fundDetail;										// 基金产品详情
	private ConBuyGushou			buyGushouConfig;								// 固收购买配置
	private ConBuyYue				buyYueConfig;									// 余额购买配置
	/**
	 * Null until a pay-choices response arrives; it is serialized to JSON when opening the card
	 * picker.
	 */
	private ArrayList<CFBankCardDetail>	bankCardList						= null;										// 银行卡列表
	/**
	 * When true, a failed pay-choices response keeps the current content instead of switching to
	 * the empty view; every pay-choices response resets it to false.
	 */
	private boolean					isReloading							= false;
	/**
	 * Starts true and is then set from the card list. Tapping the bank row selects card payment
	 * when true, or starts card binding with request code 17 when false.
	 */
	private boolean					hasBankCard							= true;

	/** 支付方式：1-金库，2-银行卡，3-余额 */
	private int						payWayType							= 0;									// 0-未选择
	/**
	 * Copied from the fund detail in refreshProductInfo; an amount below it shows the error text
	 * and fails validateInput.
	 */
	private double					thresholdAmount;																// 基金购买门限金额
	private double					inputAmount							= 0;
	/**
	 * Set after a card is bound; the next pay-choices response clears it and tries to select the
	 * new card through matchBankCard.
	 */
	private boolean					needSelectBank						= false;
	private CFBankCardDetail		selectedBank;																	// 选中的银行卡

	private double					balance;																		// 余额
	private double					mfAmount;
	private int						lastPayWay;																		// 上次购买方式

	private CFBankCardData			bankCardData;
	private CFBankCardInfo			boundCardInfo;																	// 绑卡返回的银行卡信息

	/**
	 * Set for the lifetime of the order request, so a second submitOrder call returns at once;
	 * isBusy also reads it.
	 */
	private boolean					submitting							= false;
	/**
	 * Set while the user-status request is in flight, which blocks repeat buy taps through isBusy
	 * and a repeat checkUserStatus call.
	 */
	private boolean					checkingStatus						= false;

	/**
	 * Lets only the first buildProtocolViews call set the agreement checkbox, so later rebuilds
	 * leave the user's choice alone.
	 */
	private boolean					firstProtocolLoad					= true;
	/**
	 * Written by retryOnResume and onNewIntent, put back into the amount box by
	 * refreshProductInfo, then cleared to an empty string.
	 */
	private String					savedAmount;																		// 重新加载前保存的输入金额
	private String					inputMoney;
	private String					bankName							= "";
	private String					bankCardNo							= "";
	private int						lastPayType							= 0;
	private boolean					lastAgreementChecked				= false;
	/**
	 * The card that was selected before a reload; a pay-choices response prefers the listed card
	 * with the same id.
	 */
	private CFBankCardDetail		lastBank							= null;
	private int						blueTextColor;
	private int						grayTextColor;
	private boolean					pendingFlag							= false;

	/**
	 * Sets the fund_code extra, which setupTitleBar reads to request the fund detail.
	 */
	public static void launch(@NonNull Context context, @NonNull String fundCode) {
		Intent intent = new Intent(context, BuyJijinActivity.class);
		intent.putExtra("fund_code", fundCode);
		context.startActivity(intent);
	}

	/**
	 * setupTitleBar fires the detail request first. The colours are then read before any response
	 * can call setFeeText or buildProtocolViews, which use them.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Paired with unregisterEventBus in onDestroy so onEventMainThread gets bind-card events
		// only while the screen exists.
		registerEventBus();

		setupTitleBar();

		Resources res = getResources();
		blueTextColor = res.getColor(R.color.text_color_blue);
		// Used to grey the bank amount label when the selected card is not supported.
		grayTextColor = ResourcesCompat.getColor(res, R.color.b6_cccccc, getTheme());

		setupContentView();
		addAmountWatcher();
		initKeyboard();

		initPayWayContainer();
		
		initLayout();
	}
	
	private void initPayWayContainer(){
		// Only the bank-card path does anything here; the balance and vault callbacks are empty,
		// and requestPayChoices hides those rows.
		payWayContainer.setCheckboxBankVisible(false);
		
		payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {

			@Override
			public void onBankSelected() {
				if (hasBankCard) {
					selectPayWay(2);
				} else {
					// Request code 17 comes back to onActivityResult, which reads the bound card
					// and reloads the pay choices.
					BindCardProcessActivity.startForResult(activity, 17);
				}
			}

			@Override
			public void onYueSelected() {

			}

			@Override
			public void onJinkuSelected() {

			}

			@Override
			public void onBankChangeClicked() {
				// The card picker cannot open while a status check or order submission is running.
				if (!isBusy()) {
					Intent intent = new Intent(activity, PayWayActivity1.class);
					intent.putExtra("type", "gushou");
					intent.putExtra("currentBank", selectedBank);
					intent.putExtra("bankList",
							JsonSerializer.getInstance().serialize(bankCardList));
					intent.putExtra("title", "选择银行卡");
					intent.putExtra("productType", 7);
					intent.putExtra("isHowBuyFund", true);
					// Request code 19: onActivityResult either takes the card the user picked or,
					// after a bind inside the picker, reloads the pay choices.
					startActivityForResult(intent, 19);
				}
			}

			@Override
			public void onYueRechargeClicked() {

			}

			@Override
			public void onJinkuTransferClicked() {

			}
		});
	}
	
	private void initLayout(){
		// Guest sessions hide the account row; other sessions show it and fill the name in
		// setupLayout.
		if(UserSessionManager.getInstance().isGuestMode()){
			buy_account.setVisibility(View.GONE);
		}else{
			buy_account.setVisibility(View.VISIBLE);
		}
		
		setupLayout();
	}

	private void setupLayout(){
		buy_account_name.setText("");
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo != null && userInfo.getTrusteeInfo() != null) {
			// A user with complete card info sees the account name; anyone else sees the value of
			// getLmlcPhone. Without trustee info the label stays empty.
			boolean isOmniUser = UserSessionManager.getInstance().isCardInfoComplete();
			if (isOmniUser) {
				buy_account_name.setText(userInfo.getAccountName());
			} else {
				buy_account_name.setText(userInfo.getLmlcPhone());
			}
		}
	}

	/**
	 * 读取配置、请求基金详情并设置标题栏
	 */
	private void setupTitleBar() {
		GlobalText globalText = AppManager.getGlobalText();
		if (globalText != null) {
			buyGushouConfig = globalText.getBuyGushou();
			buyYueConfig = globalText.getBuyYue();
		}

		// Null when the activity was started without the extra set by launch.
		fundCode = getIntent().getStringExtra("fund_code");

		// The loading indicator is dismissed either in the detail failure branch or in the
		// pay-choices response.
		showLoading();
		requestFundDetail();
		
		titleBar.setTitle("买入");
		titleBar.getLeftImage().setOnClickListener(this);

		// Pull-to-refresh is enabled, but onRefresh only stops it, so pulling does not reload
		// data.
		refreshableView.setRefreshEnabled(true);
		refreshableView.bringToFront();
		refreshableView.stopRefresh();
		refreshableView.setLoadingLayoutVisible(false);
		refreshableView.setRefreshListener(this, -1);
	}

	private void setupContentView() {
		setResizeListener(this);
		observeScrollView.setUncontrolViews(moneyEditText);
		// A tap on the scroll content hides both the system soft input and the custom keyboard
		// popup.
		observeScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {

			@Override
			public void onChildClick() {
				hideSoftInputFromBinder(moneyEditText.getWindowToken());
				if (keyboardPopup != null && keyboardPopup.isShowing()) {
					keyboardPopup.dismiss();
				}
			}
		});
	}

	/**
	 * 初始化金额输入框
	 */
	private void addAmountWatcher() {
		moneyEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both the raw text and the parsed number are cached; submitOrder sends the text,
				// and the fee, limit and button checks use the number.
				inputMoney = moneyEditText.getInputMoney();
				inputAmount = moneyEditText.getInputAmount();
				updateFeeAndError();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged has already set the error text's visibility, so
				// moneyErrorText.isShown() reflects the new amount.
				updateBuyButton();
			}
		});
	}

	private void initKeyboard() {
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The popup is bound to the amount box with a dot key, and the box opens it over
				// keyboardCoverView.
				keyboardPopup = new KeyboardPopup2(activity, moneyEditText);
				keyboardPopup.bindDotKey();
				moneyEditText
						.setShowKeyboardDialog(activity, moneyEditText, keyboardPopup, keyboardCoverView);
				moneyEditText.setKeyboardDismissListener(keyboardPopup);
			}
		}, 150);
	}

	/**
	 * 基金详情
	 */
	private void requestFundDetail() {
		// A success stores the detail and chains straight into requestPayChoices, so the detail is
		// in place before the pay choices are handled. A failure ends here with a dialog or a
		// reload button.
		CFProductService.getInstance().fundProductDetail(fundCode,
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleDetailResponse((CFFundProductDetailInfoResponse) response);
					}

					public void handleDetailResponse(CFFundProductDetailInfoResponse response) {
						if (response.isSuccess()) {
							fundDetail = response.getData();
							requestPayChoices();
						} else {
							dismissLoading();
							// When an earlier load succeeded, a failed reload keeps the old
							// content on screen rather than the empty view.
							if (fundDetail == null) {
								observeScrollView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
							// Retcode 801 shows a one-button dialog that closes the activity; any
							// other failure shows the server message and a reload button that
							// restarts this request.
							if (response.getRetcode() == 801) {
								showDialogWithButton("", "基金暂不可购买", "我知道了",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												closeActivity();
											}
										});
							} else {
								AlertMessage.show(BuyJijinActivity.this, response.getRetdesc());
								emptyView.setEmptyText(response.getRetdesc());
								emptyView.setEmptyIcon(R.drawable.blank_net);
								emptyView.showReloadButton(true, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										showLoading();
										requestFundDetail();
									}
								});
							}
						}
						// Runs on both the success and failure paths.
						refreshableView.stopRefresh();
					}
				});
	}

	/**
	 * Requires fundDetail to be non-null; handlePayChoicesResponse checks this before calling it.
	 */
	private void refreshProductInfo() {
		thresholdAmount = fundDetail.getBuyThresholdAmount();
		titleBar.setTitleHint("买入" + fundDetail.getName() + " "
				+ fundDetail.getFundCodePrefix());
		moneyEditText.setCursorVisible(true);
		moneyEditText.setFocusable(true);
		moneyEditText.setFocusableInTouchMode(true);

		if (!StringUtil.isEmpty(savedAmount)) {
			// setText is skipped when the box already holds the saved amount, because it would
			// rerun the amount watcher for no change.
			if (!savedAmount.equals(inputMoney)) {
				moneyEditText.setText(savedAmount);
			}
			savedAmount = "";
		} else {
			moneyEditText.setText("");
			moneyEditText.setSelection(0);
		}

		// A threshold of 1000 gives the hint "1000元起购"; 50000 goes through formatAmount, which
		// uses the 万 unit.
		SpannableString hintText = new SpannableString(
				String.format("%s元起购", formatAmount(thresholdAmount)));
		// The true flag makes the size 16 dip, applied to the whole hint.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
		hintText.setSpan(ass, 0, hintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		moneyEditText.setHint(hintText);

		setProtocols(fundDetail.getProtocols());
	}

	private void requestPayChoices() {
		// Only the bank-card option stays visible on this screen.
		payWayContainer.setJinkuVisible(false);
		payWayContainer.setYueVisible(false);
		
		CFChoosePayParam param = new CFChoosePayParam(null, 7);
		CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handlePayChoicesResponse((CFChoosePayResponse) response);
			}

			public void handlePayChoicesResponse(CFChoosePayResponse response) {
				// The spinner and the loading indicator are cleared whether the request succeeded
				// or failed.
				refreshableView.stopRefresh();
				dismissLoading();
				if (response.isSuccess()) {
					bankCardData = response.getData();
					emptyView.setVisibility(View.GONE);
					observeScrollView.setVisibility(View.VISIBLE);
					topTipView.setVisibility(View.VISIBLE);

					// refreshProductInfo runs before the purchase check, so the title, hint and
					// protocols are filled even under a blocking dialog. A canPurchase value of 0
					// or 1 shows a dialog whose button closes the screen; other values let the
					// purchase go on.
					if (fundDetail != null) {
						refreshProductInfo();
						if (fundDetail.getCanPurchase() == 0) { // 系统暂不支持
							showDialogWithButton("", "本平台暂不支持该产品交易", "我知道了",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											closeActivity();
										}
									});
						} else if (fundDetail.getCanPurchase() == 1) { // 停止交易
							showDialogWithButton("", "本基金暂时停止交易。", "我知道了",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											closeActivity();
										}
									});
						}
					}

					if (bankCardData != null) {
						balance = bankCardData.getBalance();
						mfAmount = bankCardData.getMfAmount();
						bankCardList = (ArrayList<CFBankCardDetail>) bankCardData.getBankCardList();
						lastPayWay = bankCardData.getLastPayWay();

						if (bankCardList != null && bankCardList.size() > 0) {
							hasBankCard = true;
							// After a bind, matchBankCard may find no matching card; selectedBank
							// then keeps its previous value, and selectPayWay(2) still runs.
							if (needSelectBank) {
								needSelectBank = false;
								matchBankCard();// 绑卡返回后，默认选中新绑的银行卡
								selectPayWay(2);
							} else {
								// Without a bind, the first card is the default, replaced by a
								// listed card whose id equals that of lastBank, saved before a
								// reload.
								selectedBank = bankCardList.get(0);
								if (lastBank != null && !TextUtils.isEmpty(lastBank.getId())) {
									for (CFBankCardDetail card : bankCardList) {
										if (card != null && lastBank.getId().equals(card.getId())) {
											selectedBank = card;
											break;
										}
									}
								}
							}
							showSelectedBank();

							// Set only when at least one card exists; an empty list leaves
							// payWayType as it was and marks hasBankCard false.
							payWayType = 2; // 默认选中银行卡
						} else {
							hasBankCard = false;
						}
						payWayContainer.setHasBank(hasBankCard);
						payWayContainer.setCheckboxBankVisible(false);
					}
				} else {
					if (!isReloading) {
						observeScrollView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);

						emptyView.setEmptyText(response.getRetdesc());
						emptyView.setEmptyIcon(R.drawable.blank_net);
						emptyView.showReloadButton(true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showLoading();
								requestFundDetail();
							}
						});
					}
				}
				// These updates run even after a failure; updateFeeAndError returns early while
				// fundDetail is null.
				isReloading = false;
				updateFeeAndError();
				updateBuyButton();

				// An empty string hides the agreement row in buildProtocolViews.
				setProtocols(fundDetail != null ? fundDetail.getProtocols() : "");
			}
		});
	}

	private void showSelectedBank() {
		if (selectedBank != null) {
			bankName = selectedBank.getBankName();
			bankCardNo = selectedBank.getBankCardNo();
			payWayContainer.setBankInfo(this, bankName, bankCardNo,
					selectedBank.getNotInServiceMsg(), selectedBank.getPerLimitAmount(),
					selectedBank.getDayLimitAmount());

			// A card is usable only when its support flag is 1. Otherwise the row is disabled and
			// shows a grey notice, and updateBuyButton keeps the buy button off for that card.
			if (1 == selectedBank.getSupportHowBuyFund()) {
				payWayContainer.setBankEnable(true);
			} else {
				payWayContainer.setBankEnable(false);
				payWayContainer.getPayBankMoney().setTextColor(grayTextColor);
				payWayContainer.getPayBankMoney().setAlpha(1.0f);
				payWayContainer.getPayBankMoney().setText("暂不支持该银行卡");
			}
		}

	}

	/**
	 * 当金额不小于10000，则单位修改为“万”
	 */
	public static String formatAmount(double amount) {
		// Amounts under 10000 are truncated to whole units, so 999.9 gives "999". From 10000 up
		// the amount is divided by 10000 and shown with at most two decimals before 万, so 25000 is
		// formatted from 2.5.
		if (amount < 10000) {
			return String.valueOf((long) amount);
		}
		return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万";
	}

	/**
	 * 根据支付方式选择，来设置勾号和协议
	 */
	private void selectPayWay(int payWay) {
		// Updates the checkbox, the protocols, the fee text and the button, in that order; the
		// button depends on the error visibility set by the fee step.
		payWayType = payWay;
		payWayContainer.setCheckbox(payWay);
		setProtocols(fundDetail != null ? fundDetail.getProtocols() : "");
		updateFeeAndError();
		updateBuyButton();
	}

	/**
	 * The bank name must match exactly, and the listed card number must equal exactly the last
	 * four characters of the bound number. A bound number ending 1234 at the same bank matches a
	 * listed card whose number is "1234". The first match wins.
	 */
	private void matchBankCard() {
		if (boundCardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
			return;
		}

		// 取出后四位
		String cardNo = boundCardInfo.getBankCardNo();
		String endcardNo = "";
		if (cardNo != null && cardNo.length() >= 4) {
			endcardNo = cardNo.substring(cardNo.length() - 4);
		}

		for (int i = 0; i < bankCardList.size(); i++) {
			// 是同一家银行，再比较后四位
			if (boundCardInfo.getBankName() != null
					&& boundCardInfo.getBankName().equals(bankCardList.get(i).getBankName())
					&& endcardNo.equals(bankCardList.get(i).getBankCardNo())) {
				selectedBank = bankCardList.get(i);
				break;
			}
		}
	}

	/**
	 * Joins the notices with "；", ends the last one with "。", then adds the link label and a
	 * space. For ["A","B"] the result is "A；B。交易规则 "; with no notices it is just the label.
	 */
	private String buildNoticeText() {
		List<String> payNotice = fundDetail.getPayNotice();
		StringBuilder sb = new StringBuilder();
		if (payNotice != null && !payNotice.isEmpty()) {
			for (int i = 0; i < payNotice.size(); i++) {
				sb.append(payNotice.get(i));
				if (i != payNotice.size() - 1) {
					sb.append("；");
				} else {
					sb.append("。");
				}
			}
		}
		// setFeeText looks for this label to place the clickable span, and every text passed to it
		// is built with this method.
		sb.append("交易规则").append(" ");
		return sb.toString();
	}

	private void setFeeText(String text) {
		SpannableStringBuilder feeBuilder = new SpannableStringBuilder(text);
		String s = feeBuilder.toString();
		// indexOf finds the first occurrence of the label, so the span sits on the first place it
		// appears in the text.
		int start = s.indexOf("交易规则");
		ColorClickableSpan sp = new ColorClickableSpan(blueTextColor, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trade-notice page does not open while a status check or submission is
				// running.
				if (!isBusy()) {
					BundleUtil.startWeb(activity, fundDetail.getTradeNoticeUrl(), null);
				}
			}
		});
		feeBuilder.setSpan(sp, start, start + "交易规则".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for the span to receive clicks; the transparent highlight
		// removes the tap background.
		feeText.setMovementMethod(LinkMovementMethod.getInstance());
		feeText.setHighlightColor(Color.TRANSPARENT); // 设置点击文字背景色
		feeText.setText(feeBuilder);
	}

	/**
	 * Chooses one of three displays. An empty amount shows the first tier's rate with no error. An
	 * amount below the threshold or over the card limit shows an error and only the notice text. A
	 * valid amount shows the rate of the matching tier.
	 */
	private void updateFeeAndError() {
		if (fundDetail == null) {
			return;
		}

		if (TextUtils.isEmpty(inputMoney)) {
			/** 关于费率的显示 **/
			List<CFFundProDetailFeeRateList> feeRatoList = fundDetail.getFeeRatioList();
			moneyErrorText.setVisibility(View.GONE);
			if (feeRatoList == null || feeRatoList.isEmpty()) {
				showUnknownFee();
				return;
			}
			CFFundProDetailFeeRateList feeRateList = feeRatoList.get(0);
			double fee = feeRateList.getFee();
			double feeRatio = feeRateList.getFeeRatio();
			double realFeeRatio = feeRateList.getRealFeeRatio();

			clearFee();
			if (feeRateList.getRatioOrFee() == 0) {// 百分比
				// compareTo returning 1 means realFeeRatio is strictly above zero; only then does
				// it replace feeRatio. With realFeeRatio 0 and feeRatio 1.5, the text is built
				// from 1.5.
				if (Double.valueOf(realFeeRatio).compareTo(Double.valueOf(0.0)) == 1) {
					setFeeText(String.format("费率%s%%；%s",
							NumberUtil.formatDouble2(realFeeRatio), buildNoticeText()));
				} else {
					setFeeText(String.format("费率%s%%；%s",
							NumberUtil.formatDouble2(feeRatio), buildNoticeText()));
				}
			} else {// 固定费用
				setFeeText(String.format("费率%s元/笔；%s",
						NumberUtil.getDisplayNumberFraction2(fee), buildNoticeText()));
			}
			return;
		}

		/** 金额出错的显示 **/
		// 小于门限金额
		if (inputAmount < thresholdAmount) {
			moneyErrorText.setVisibility(View.VISIBLE);
			moneyErrorText.setText(String.format(Locale.CHINA, "最低买入%s元",
					NumberUtil.getDisplayNumberFractionMax2((long) thresholdAmount)));
			setFeeText(buildNoticeText());
		}
		// 大于限额
		else if (selectedBank != null
				&& payWayType == 2
				&& inputAmount > selectedBank.getPerLimitAmount()) {
			moneyErrorText.setVisibility(View.VISIBLE);
			moneyErrorText.setText("买入金额超过银行卡限额");
			setFeeText(buildNoticeText());
		}
		// 金额有效，计算费率
		else {
			moneyErrorText.setVisibility(View.GONE);
			calcFeeRate();
		}
	}

	/**
	 * Walks the tiers in order. memo's first character flags an inclusive lower bound and its
	 * second an inclusive upper bound. Every tier but the last checks both bounds; the last checks
	 * only its lower bound, so it covers any larger amount. A miss writes the unknown-fee text and
	 * a later match overwrites it. For tiers [0,100) and from 100 with memo "10", an input of 100
	 * misses the first and matches the last.
	 */
	private void calcFeeRate() {
		List<CFFundProDetailFeeRateList> feeRatioList = fundDetail.getFeeRatioList();
		if (feeRatioList == null || feeRatioList.isEmpty()) {
			return;
		}
		for (int i = 0; i < feeRatioList.size(); i++) {
			CFFundProDetailFeeRateList feeRateList = feeRatioList.get(i);
			String memo = feeRateList.getMemo();
			double downLimit = feeRateList.getDownLimit();
			double upLimit = feeRateList.getUpLimit();
			double realFeeRatio = feeRateList.getRealFeeRatio();
			double feeRatio = feeRateList.getFeeRatio();
			int ratioOrFee = feeRateList.getRatioOrFee();
			if (TextUtils.isEmpty(memo)) {
				// An empty memo blanks the fee text and moves on to the next tier.
				clearFee();
			} else {
				// 首位为1表示包含下限，次位为1表示包含上限
				boolean isLowerInclusive = memo.charAt(0) == '1';
				boolean isUpperInclusive = memo.charAt(1) == '1';
				double fee = feeRateList.getFee();
				// 最后一个，判断范围根据金额下限值
				if (i == feeRatioList.size() - 1) {
					if (!isLowerInclusive) {// downLimit开区间
						if (inputAmount > downLimit) {
							showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
							return;
						}
					} else {
						if (inputAmount >= downLimit) {
							showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
							return;
						}
					}
					// If the last tier does not match, the loop ends and the text from the earlier
					// tiers stays.
					continue;
				}
				if (!isLowerInclusive && !isUpperInclusive) {
					if (inputAmount > downLimit && inputAmount < upLimit) {
						showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
						return;
					} else {
						showUnknownFee();
					}
				} else if (!isLowerInclusive) {
					if (inputAmount > downLimit && inputAmount <= upLimit) {
						showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
						return;
					} else {
						showUnknownFee();
					}
				} else {
					if (!isUpperInclusive) {
						if (inputAmount >= downLimit && inputAmount < upLimit) {
							showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
							return;
						} else {
							showUnknownFee();
						}
					} else {
						if (inputAmount >= downLimit && inputAmount <= upLimit) {
							showFee(fee, feeRatio, realFeeRatio, ratioOrFee);
							return;
						} else {
							showUnknownFee();
						}
					}
				}
			}
		}
	}

	/**
	 * A ratioOrFee of 1 shows a fixed fee per transaction; any other value shows a percentage,
	 * taking realFeeRatio when it is positive and feeRatio otherwise.
	 */
	private void showFee(double fee, double feeRatio, double realFeeRatio, int ratioOrFee) {
		clearFee();
		if (ratioOrFee == 1) {
			setFeeText(String.format("费率%s元/笔；%s", NumberUtil.getDisplayNumberFraction2(fee),
					buildNoticeText()));
		} else {
			if (Double.valueOf(realFeeRatio).compareTo(Double.valueOf(0.0)) == 1) {
				setFeeText(String.format("费率%s%%；%s",
						NumberUtil.formatDouble2(realFeeRatio), buildNoticeText()));
			} else {
				setFeeText(String.format("费率%s%%；%s", NumberUtil.formatDouble2(feeRatio),
						buildNoticeText()));
			}
		}
	}

	/**
	 * Makes the fee view visible and writes the unknown-rate text followed by the notice and its
	 * clickable label.
	 */
	private void showUnknownFee() {
		feeText.setVisibility(View.VISIBLE);
		setFeeText("费率未知" + " ；" + buildNoticeText());
	}

	private void clearFee() {
		feeText.setVisibility(View.VISIBLE);
		feeText.setText("");
	}

	/**
	 * The button stays disabled without a pay way, while an amount error is showing, for a zero
	 * amount, or without a supported selected card. When enabled, an input of 1500 shows "确认支付 "
	 * then 1500 with two decimals and "元".
	 */
	private void updateBuyButton() {
		if (payWayType == 0 || moneyErrorText.isShown() || inputAmount == 0
				|| selectedBank == null
				|| 1 != selectedBank.getSupportHowBuyFund()) {
			buyText.setEnabled(false);
			buyText.setTextColor(getResources().getColor(R.color.white));
			buyText.setText("确认购买");
		} else {
			buyText.setEnabled(true);
			buyText.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
			buyText.setText(String.format("确认支付 %s元",
					NumberUtil.getDisplayNumberFraction2(inputAmount)));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_jijin;
	}

	private void closeActivity() {
		finish();
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	/**
	 * 设置基金协议
	 */
	private void setProtocols(@NonNull String protocols) {
		 buildProtocolViews(protocols);
	}

	/**
	 * Expects entries of the form "name|url" separated by commas, after a leading "同意" label. An
	 * entry without "|" throws when reading index 1; the catch skips that entry and keeps the
	 * others.
	 */
	private void buildProtocolViews(@NonNull String protocols) {
		protocolLayout.removeAllViews();
		if (StringUtil.isNotEmpty(protocols)) {
			agreementLayout.setVisibility(View.VISIBLE);
			addAgreementLabel(protocolLayout);
			String[] protocolArray = protocols.split(",");
			for (String tempProtocol : protocolArray) {
				try {
					String[] protocolItems = tempProtocol.split("\\|");
					TextView tv = new TextView(activity);
					tv.setText(protocolItems[0]);
					tv.setTag(protocolItems[1]);
					tv.setTextColor(blueTextColor);// text_color_blue
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							13);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getTag() != null) {
								String link = (String) v.getTag();
								// The link equal to the config's append URL gets the selected card
								// id and the typed amount as a query. For card id 12 and amount
								// 500 it becomes link?bankCardId=12&orderAmount=500. A lone "."
								// counts as no amount.
								if (link != null && link.equals(buyYueConfig.getXieyi_append())) {
									StringBuilder sb = new StringBuilder(link);
									if (selectedBank != null
											&& !TextUtils.isEmpty(selectedBank.getId())) {
										sb.append("?bankCardId").append("=")
												.append(selectedBank.getId());
									} else {
										sb.append("?").append("bankCardId").append("=");
									}
									String amount = moneyEditText.getText().toString();
									if (!TextUtils.isEmpty(amount) && !".".equals(amount)) {
										sb.append("&orderAmount").append("=").append(amount);
									} else {
										sb.append("&orderAmount").append("=");
									}
									link = sb.toString();
								}else if(link != null && link.equals(getYueSelectValue())){
									String amount = moneyEditText.getText().toString();
									if (!TextUtils.isEmpty(amount) && !".".equals(amount)) {
										link = link + "?orderAmount"+ "=" + amount;
									} else {
										link = link + "?orderAmount" + "=";
									}
								}
								BundleUtil.startWeb(activity, link, null);
							}
						}

					});
					protocolLayout.addView(tv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			agreementLayout.setVisibility(View.GONE);
		}

		// 协议是否可用的逻辑
		if (firstProtocolLoad) {
			firstProtocolLoad = false;
			if (TextUtils.isEmpty(protocols) || UserSessionManager.getInstance().getUserInfo() == null) {
				agreementLayout.setVisibility(View.GONE);
				agreementCheckbox.setChecked(true);
				return;
			}
			agreementLayout.setVisibility(View.VISIBLE);
			if (fundDetail != null) {
				if (fundDetail.isIsAgreementSelected()) {
					agreementCheckbox.setChecked(true);
				} else {
					if (lastAgreementChecked) {
						agreementCheckbox.setChecked(true);
					} else {
						agreementCheckbox.setChecked(false);
					}
					
				}
			} else {
				agreementCheckbox.setChecked(lastAgreementChecked);
			}
		}
	}

	private void addAgreementLabel(@NonNull AutoChangeLineLayout protocolLayout) {
		TextView agreementLabel = new TextView(activity);
		agreementLabel.setText("同意");
		agreementLabel.setTextColor(activity.getResources().getColor(R.color.b1_333));
		agreementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13);
		protocolLayout.addView(agreementLabel);
	}

	/**
	 * Returns the part after the first "|" of the config value, so "label|url" gives "url".
	 * Without a "|" it returns the empty string.
	 */
	private String getYueSelectValue() {
		String yueSelectUrl = "";
		String yueSelectStr = buyYueConfig.getJinku_select_yue();
		if (!TextUtils.isEmpty(yueSelectStr) && yueSelectStr.contains("|")) {
			String[] tt = yueSelectStr.split("\\|");
			if (tt.length > 1) {
				yueSelectUrl = tt[1];
			}
		}
		return yueSelectUrl;
	}

	/**
	 * "同意" checks the box and goes on to checkUserStatus; "返回" only closes the dialog. Nothing is
	 * shown once the activity is finishing.
	 */
	private void showAgreementDialog(String messageInfo){
		DialogInterface.OnClickListener leftListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};


		Dialog dialog = createDialog(
				"", 
				messageInfo,
				"同意",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						agreementCheckbox.setChecked(true);
						dialog.dismiss();
						checkUserStatus();
					}
				}, 
				"返回", 
				leftListener);
		if (!isFinishing()) {
			dialog.show();
		}	
	}	
	
	/**
	 * 创建Dialog
	 */
	private Dialog createDialog(String title, String message, String yesStr,
			DialogInterface.OnClickListener yesLisenter, String noStr,
			DialogInterface.OnClickListener noListenr) {
		// Each button is added only when both its label and its listener are present; the title is
		// set only when it is non-empty.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this.activity);
		builder.setMessage(message);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!StringUtil.isEmpty(yesStr) &&yesLisenter != null) {
			builder.setOkButton(yesStr, yesLisenter);
		}
		if (!StringUtil.isEmpty(noStr) && noListenr != null) {
			builder.setCancelButton(noStr, noListenr);
		}

		return builder.build();
	}
	
	/**
	 * 校验输入
	 */
	private boolean validateInput(){
		if(TextUtils.isEmpty(moneyEditText.getText().toString())){
			showAlertMessage("金额不能为空");
			return false;
		}else{
			if (inputAmount < thresholdAmount) {
				showAlertMessage("请输入正确的金额");
				return false;
			}
		}
		
		return true;
	}

	@OnClick({ R.id.titlebar_back, R.id.buy_text })
	@Override
	public void onClick(View v) {
		// Back is handled before the busy check, so it always works.
		if (v.getId() == R.id.titlebar_back) {
			finish();
			return;
		}
		if (isBusy()) {
			return;
		}
		switch (v.getId()) {
			case R.id.buy_text:
				if (validateInput()) {
					// The agreement dialog appears only when the box is unchecked and the
					// agreement row is visible; otherwise the status check starts at once.
					if (!agreementCheckbox.isChecked()
							&& this.agreementLayout.getVisibility() == View.VISIBLE) {
						showAgreementDialog("您是否同意相关协议和产品合同");
					} else {
						checkUserStatus();
					}
				}
				break;
		}
	}

	/**
	 * True while a status check or order submission is in flight; it blocks the buy tap, the card
	 * picker and the trade-notice link.
	 */
	private boolean isBusy() {
		return checkingStatus || submitting;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		view.stopRefresh();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard and leaves the screen only when the keyboard is
		// not showing.
		if (keyboardPopup != null && keyboardPopup.isShowing()) {
			keyboardPopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 19 card picker, 18 password page, 17 card binding, and 20, 21, 22 the
		// phone selection, code check and address pages. Codes 20 to 22 rerun checkUserStatus on
		// success.
		if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String where = data.getStringExtra("where");
				if ("click".equals(where)) {
					selectedBank = (CFBankCardDetail) data.getSerializableExtra("currentBank");

					if (selectedBank != null) {
						showSelectedBank();
						selectPayWay(2);
					}
				} else if ("bind".equals(where)) {
					boundCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
					if (boundCardInfo != null) {
						needSelectBank = true;
						requestPayChoices();
					}
				}
			}
		} else if (requestCode == 18) { // 购买填写密码界面返回
			retryOnResume();
		} else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// This result reads the card info under the key "cardinfo", while the picker
				// result above reads "cardInfo".
				boundCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
				if (boundCardInfo != null) {
					needSelectBank = true;
					requestPayChoices();
				}
			}
		} else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			checkUserStatus();
		} else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
			checkUserStatus();
		} else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
			checkUserStatus();
		}
	}

	/**
	 * Sends the fund code and the amount text as typed. The flag and the checkbox are restored
	 * before the response branches, so every outcome leaves the screen usable.
	 */
	private void submitOrder() {
		if (submitting) {
			return;
		}
		submitting = true;
		showLoading();
		agreementCheckbox.setEnabled(false);

		CFFundOrderAddInfoParam param = new CFFundOrderAddInfoParam();
		param.fundCode = fundCode;
		param.amount = inputMoney;
		CFProductService.getInstance().fundOrderAdd(param, new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleOrderResponse((CFFundOrderAddInfoResponse) response);
			}

			public void handleOrderResponse(CFFundOrderAddInfoResponse response) {
				dismissLoading();
				agreementCheckbox.setEnabled(true);
				submitting = false;
				if (response.isSuccess()) {
					// Success opens the password page with the new order id. Retcode 420 offers
					// card binding, 422 shows a dismissible dialog, and 449 or 450 show a dialog
					// that closes the screen; anything else shows the message.
					openPwdPage(response.getData().getFundOrderId());
				} else if (response.getRetcode() == 420) {// 用户未绑卡
					showBindCardDialog(response.getRetdesc());
				} else if (response.getRetcode() == 422) {
					showDialogWithButton("", response.getRetdesc(), "我知道了",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				} else if (response.getRetcode() == 449 || response.getRetcode() == 450) {
					showDialogWithButton("", response.getRetdesc(), "我知道了",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									closeActivity();
								}
							});
				} else {
					showAlertMessage(response.getRetdesc());
				}
			}
		});
	}

	/**
	 * 展示绑卡提示的弹框
	 */
	private void showBindCardDialog(String retdesc) {
		// "立马绑卡" starts binding under request code 17; the other button reloads the fund with the
		// current inputs kept.
		showDialogWithTwoButtons("", retdesc, "立马绑卡", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				BindCardProcessActivity.startForResult(activity, 17);
			}
		}, "我知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				retryOnResume();
			}
		});
	}

	/**
	 * Needs fundDetail and, for card payment, selectedBank to be set; the enabled buy button
	 * already requires a selected card. Pay ways 1 and 3 send the card ids "-1" and "-2". The risk
	 * extra is true only when getRiskLevel() is 4.
	 */
	private void openPwdPage(String orderId) {
		Intent intent = new Intent(this, PayJijinPwdActivity.class);
		intent.putExtra("orderAmount", inputAmount);
		intent.putExtra("fundCode", fundDetail.getFundCode());
		intent.putExtra("fundName", fundDetail.getName());
		intent.putExtra("orderId", orderId);
		intent.putExtra("intent_extra_risky", fundDetail.getRiskLevel() == 4);
		if (payWayType == 1) {
			intent.putExtra("bankCardId", "-1");
		} else if (payWayType == 2) {
			intent.putExtra("bankCardId", selectedBank.getId());
			intent.putExtra("currentBank", selectedBank);
		} else if (payWayType == 3) {
			intent.putExtra("bankCardId", "-2");
		}
		startActivityForResult(intent, 18);
	}

	/**
	 * Saves the amount, pay way, agreement state and card, then reloads. The amount comes back in
	 * refreshProductInfo and the card in the pay-choices handling; lastAgreementChecked is read
	 * only on the first protocol build.
	 */
	private void retryOnResume() {
		savedAmount = inputMoney;
		lastPayType = payWayType;
		lastAgreementChecked = agreementCheckbox.isChecked();
		lastBank = selectedBank;
		requestFundDetail();
	}

	/**
	 * Saves the same inputs as retryOnResume and reloads with a loading indicator. fundCode is not
	 * read again from the new intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		savedAmount = inputMoney;
		lastPayType = payWayType;
		lastAgreementChecked = agreementCheckbox.isChecked();
		lastBank = selectedBank;
		showLoading();
		requestFundDetail();
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		/** 监听ContentView的变化，确保keyboardPopup位置正确 **/
		if (h >= oldh + 5 || oldh >= h + 5) {
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (keyboardPopup != null && keyboardPopup.isShowing()) {
						keyboardPopup.update(keyboardCoverView, -1, -1);
					}
				}
			}, 10);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventBus();
	}

	/**
	 * A bind-card success rebuilds the protocol links and refreshes the account label.
	 */
	@Subscribe
	public void onEventMainThread(E_EventBusType type){
		switch (type) {
		case EVENT_BIND_CARD_SUCCESS:
			setProtocols(fundDetail != null ? fundDetail.getProtocols() : "");
			
			refreshAccountName();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the account name whenever trustee info exists, without the card-completeness check
	 * made in setupLayout.
	 */
	private void refreshAccountName() {
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo != null && userInfo.getTrusteeInfo() != null) {
			buy_account_name.setText(userInfo.getAccountName());
		}
	}
	
	/**
	 * An inactive session goes to login. Otherwise selectedBank must be non-null, since its id is
	 * sent. Status 1 hands over to submitOrder with the loading still showing. Status 2 and 3 open
	 * the address or phone pages, whose results call this method again.
	 */
	private void checkUserStatus() {
		if (!UserSessionManager.getInstance().isSessionActive()) {
			LoginActivity.start(activity);
			return;
		}
		if (checkingStatus) {
			return;
		}
		checkingStatus = true;
		showLoading();
		agreementCheckbox.setEnabled(false);
		
		CFProductService.getInstance().fundCheckUserStatus(selectedBank.getId(),
				new CFBaseService.CFServiceListener() {

					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleUserStatusResponse((CFFundCheckUserStatusInfoResponse) response);
					}

					public void handleUserStatusResponse(
							CFFundCheckUserStatusInfoResponse response) {
						agreementCheckbox.setEnabled(true);
						checkingStatus = false;
						if (response.isSuccess() && response.getData() != null) {
							CFFundCheckUserStatusData statusData = response.getData();
							switch (statusData.getStatus()) {
							case 1:
								submitOrder();
								break;
							case 2:
								dismissLoading();
								openAddressPage(statusData.getProvinceList(),
										statusData.getBindCardProtocols());
								break;
							case 3:
								dismissLoading();
								openMobileSelect(statusData.getMobileList(),
										statusData.getVrfyCodeSendStat());
								break;
							default:
								dismissLoading();
								showShortAlert(response.getRetdesc());
								break;
							}
						} else if(response.getRetcode() == 2466 || response.getRetcode() == 2467){
							dismissLoading();
							showDialogWithTwoButtons("", response.getRetdesc(),"我知道了",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}, "联系客服",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											BundleUtil.jumpByUrl(activity,
													"cf163://www.finance.example/customServiceDialog");
										}
									}); 
						}else if(2460 == response.getRetcode() || 2471 == response.getRetcode()) {
							dismissLoading();
							showDialogWithButton("", response.getRetdesc(),"我知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {}
							});
						}else {
							dismissLoading();
							showShortAlert(response.getRetdesc());
						}
					}
				});
	}

	private void openAddressPage(List<CFFundCheckProvinceList> provinceList,
			String bindCardProtocols) {
		// Opens the address page with request code 22 only when the list is an ArrayList and a
		// card is selected; otherwise nothing happens and loading is already dismissed.
		if (provinceList instanceof ArrayList && selectedBank != null) {
			ArrayList<CFFundCheckProvinceList> list = (ArrayList<CFFundCheckProvinceList>) provinceList;
			JijinCheckAddressActivity.start(this, selectedBank, list, bindCardProtocols, 22);
		}
	}
	
	private void openMobileSelect(List<CFFundCheckMobileList> mobileList, int vrfyCodeSendStat) {
		if (mobileList instanceof ArrayList && selectedBank != null) {
			ArrayList<CFFundCheckMobileList> list = (ArrayList<CFFundCheckMobileList>) mobileList;
			if (list == null || list.isEmpty()) {
				return;
			}
			// A single number goes straight to code checking with request code 21. Several numbers
			// open the selection page with request code 20. An empty list does nothing.
			if (list.size() == 1) {
				JijinCheckValidCodeActivity.startForMobileCheck(this, selectedBank.getId(),
						list.get(0), false, 21);
			} else {
				JijinSelectPhoneActivity.start(activity, selectedBank.getId(), list, 20);
			}
		}
	}
}
