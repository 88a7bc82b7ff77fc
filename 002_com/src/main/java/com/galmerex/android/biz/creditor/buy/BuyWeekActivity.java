/*
 * Shows the purchase page for a fixed-term product. It reads the product id from the launching
 * intent and fetches the product detail. From that detail it derives the start, default and
 * maximum amounts and prefills the amount field. A text watcher re-parses the amount on each edit
 * and shows either a range error or the projected interest next to a bank-rate figure. Tapping buy
 * validates the amount, checks the agreement box and the login, then places an order whose return
 * code picks the next step: the pay page, a choice about a pending order, card binding and retry,
 * a reduced amount, or a sold-out dialog. Shared fields carry the limits and orderAmount between
 * the watcher, validation and the order callbacks, so the limits only mean something after the
 * detail response arrives.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFAddOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAddOrderResponse;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class BuyWeekActivity extends BaseActivity implements View.OnClickListener,
		ResizeRelativeLayout.OnResizeListener {

	@Bind(R.id.product_logo)
	ImageView product_logo;

	@Bind(R.id.text_product_name)
	TextView text_product_name;

	@Bind(R.id.licai_limit)
	TextView licai_limit;

	@Bind(R.id.predict_profit)
	TextView predict_profit;

	@Bind(R.id.text_avalible_amount)
	TextView text_avalible_amount;

	@Bind(R.id.text_qigou_amount)
	TextView text_qigou_amount;

	@Bind(R.id.text_xiane_amount)
	TextView text_xiane_amount;

	@Bind(R.id.edit_amount)
	EditText edit_amount;

	@Bind(R.id.text_cal_amount)
	TextView text_cal_amount;

	@Bind(R.id.text_bank_amount)
	TextView text_bank_amount;

	/**
	 * Read from the "productId" intent extra in loadProduct, and empty when that extra is absent.
	 * It is sent with both the detail request and the order.
	 */
	private String productId = "";

	/**
	 * Null until the detail request succeeds. The watcher checks it before computing interest, and
	 * payOrder forwards it to the pay page.
	 */
	private CFProductDetail productDetail = null;

	/**
	 * Starts as the product's buyable amount. It is replaced by the amount returned with the
	 * reduced-amount order response and is shown in text_avalible_amount.
	 */
	private double availableAmount = 0;

	private double thresholdAmount = 0;

	private double buyLimitAmount = 0;

	private double incrementAmount = 0;

	/**
	 * Last amount parsed by the watcher. The reduced-amount order response overwrites it, and
	 * validation, order creation and payOrder read it.
	 */
	private double orderAmount = 0;

	private String remark = "";

	/**
	 * True when the buyable amount is under the start amount. It is also set when a reduced-amount
	 * response returns a value within the buy limit.
	 */
	private boolean belowThreshold = false;

	private Handler handler = new Handler();

	private boolean initialized = false;

	private boolean agreementChecked = true;

	/**
	 * Blocks a second order while one is in flight. It is set before addOrder and cleared when
	 * that response is handled.
	 */
	private boolean submitting = false;

	private double canBuyAmount = 0;

	private double minBuyAmount = 0;

	private double defaultBuyAmount = 0;

	private double maxBuyLimit = 0;

	/**
	 * The smaller of the buyable amount and the per-user limit. The watcher and isAmountValid use
	 * it as the upper bound.
	 */
	private double maxBuyAmount = 0;

	/**
	 * Set when the remaining stock is at or below the start amount. The prefilled remainder then
	 * skips the range and increment checks, and the watcher shows no error for it.
	 */
	private boolean amountAutoFilled = false;

	private ConBuyGushou gushouConfig;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_buy_week;
	}

	/**
	 * Runs before initData, so gushouConfig is set here before showConfigTexts reads it; initData must
	 * not run ahead of the title bar setup.
	 */
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		gushouConfig = AppManager.getGlobalText().getBuyGushou();
		titleBar.setTitleText(gushouConfig.getBuy_gushou_title());
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Order matters: the labels depend on gushouConfig, and the detail request started by
		// loadProduct later fills fields that initLayout's watcher reads.
		showConfigTexts();
		loadProduct();
		initLayout();
	}

	/**
	 * Fills the static labels from the buy configuration, so gushouConfig must already be
	 * assigned.
	 */
	private void showConfigTexts() {
		text_jine.setText(gushouConfig.getText_jine());
		text_cal_result.setText(gushouConfig.getText_cal_result());
		text_bank_result.setText(gushouConfig.getText_bank_result());
		text_buy.setText(gushouConfig.getText_buy());
	}

	/**
	 * The watcher itself calls setText, so each rewrite re-enters onTextChanged with the new text.
	 */
	private void initLayout() {
		edit_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String temp0 = edit_money.getText().toString();
				// A leading zero empties the field; for example, typing "05" clears it, and the
				// re-entrant call then sees empty text.
				if (temp0.startsWith("0")) {
					edit_money.setText("");
				} else {
					String temp1 = s.toString();
					// Text longer than 12 characters is cut to its first 12 and the cursor moved
					// to the end. temp0 is reread so the parse below uses the shortened value.
					if (temp1.length() > 12) {
						temp1 = s.toString().subSequence(0, 12).toString();
						edit_money.setText(temp1);
						edit_money.setSelection(temp1.length());
						temp0 = edit_money.getText().toString();
					}

					// Empty text is not parsed and a parse failure is only printed, so in both
					// cases orderAmount keeps its previous value.
					try {
						if (!TextUtils.isEmpty(temp0)) {
							orderAmount = Double.parseDouble(temp0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 判断金额不能低于起购金额、不能高于最高可购买金额
					if (orderAmount < minBuyAmount) {
						predict_profit_category.setVisibility(View.GONE);
						error_hint.setVisibility(View.VISIBLE);
						// The limit is cast to long before formatting, so a limit of 1000.5 would
						// read as 1000.
						error_hint.setText("金额不能低于"
								+ NumberUtil
										.getDisplayNumberFractionMax2((long) minBuyAmount)
								+ "元");
					} else if (orderAmount > maxBuyAmount) {
						predict_profit_category.setVisibility(View.GONE);
						error_hint.setVisibility(View.VISIBLE);
						error_hint.setText("金额不能高于"
								+ NumberUtil
										.getDisplayNumberFractionMax2((long) maxBuyAmount)
								+ "元");
					} else {
						predict_profit_category.setVisibility(View.VISIBLE);
						error_hint.setVisibility(View.GONE);
					}
					if (productDetail != null) {
						// The product result and the bank comparison both use the product's own
						// interest base and day count.
						text_cal_amount
								.setText(orderAmount <= 0 ? "--.--"
										: NumberUtil
												.getDisplayNumberFraction2(calculateInterest(
														productDetail
																.getYearReturnRate(),
														orderAmount,
														productDetail
																.getInterestBase(),
														productDetail
																.getInvestementDays())));
						text_bank_amount
								.setText(orderAmount <= 0 ? "--.--"
										: NumberUtil
												.getDisplayNumberFraction2(calculateInterest(
														UserSessionManager
																.getInstance()
																.getBankInterestRate(),
														orderAmount,
														productDetail
																.getInterestBase(),
														productDetail
																.getInvestementDays())));
					}
					// Empty text overrides whatever the range checks and interest lines set above:
					// both results show 0 and the error is hidden.
					if (TextUtils.isEmpty(temp0)) {
						predict_profit_category.setVisibility(View.VISIBLE);
						error_hint.setVisibility(View.GONE);
						text_cal_amount.setText("0");
						text_bank_amount.setText("0");
					}
					// With an auto-filled remainder the error stays hidden even though that
					// remainder is below minBuyAmount.
					if (amountAutoFilled) {
						predict_profit_category.setVisibility(View.VISIBLE);
						error_hint.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	@OnClick({2131690391, 2131690389, 2131690385, 2131689892, 2131689893, 2131690025})
	public void onClick(View v) {
		super.onClick(v);
		// isAmountValid validates here and submitBuy validates again; both must pass before an
		// order is sent.
		if (v == text_buy) {
			if (isAmountValid()) {
				// agreementChecked starts true, so this prompt appears only after the user unticks
				// the box.
				if (!agreementChecked) {
					showAlertMessage("请同意《交易服务协议》");
				} else {
					submitBuy();
				}
			}
		} else if (v != image_plus && v != lin_plus && v != image_minus
				&& v != lin_minus) {
			// 加减按钮在此页面不做处理
			if (v == text_agreement) {
				// The agreement text opens the contract page in the in-app web view.
				BundleUtil.startWeb(activity, "https://www.finance.example/wap/product/contract.htm?type=2&product_type=0", null);
			} else if (v == agreement_checked) {
				// Each tap flips the flag and swaps between the checked and unchecked icons.
				agreementChecked = !agreementChecked;
				agreement_checked
						.setImageResource(agreementChecked ? R.drawable.purple_icon_checked
								: R.drawable.purple_icon_unchecked);
			} else if (v == titleBar.getLeftImageView()) {
				onBackPressed();
			}
		}
	}

	@Override
	public void onResize(int x, int y, int w, int h) {
	}

	/**
	 * 功能描述: 加载产品图标
	 */
	private void loadProductLogo(String imgUrl) {
		// An empty or null URL leaves the logo view untouched; otherwise Picasso loads the image
		// into it asynchronously.
		if (!TextUtils.isEmpty(imgUrl)) {
			Picasso.with(BuyWeekActivity.this)
					.load(imgUrl)
					.into(product_logo);
		}
	}

	@Bind(R.id.buy_suggestion)
	TextView buy_suggestion;

	@Bind(R.id.edit_money)
	ClearableEditText edit_money;

	private String formatWanYuan(double value) {
		// Divides by 10000 before formatting and appends the ten-thousand-yuan unit; for example,
		// 25000 is formatted from 2.5.
		return NumberUtil.getDisplayNumberFractionMax2(value / 10000) + "万元";
	}

	private void setupLayout() {
		// Picks the prefill in this order: the default when stock covers it, the whole remainder
		// when stock is at or below the start amount, otherwise the start amount. Example: stock
		// 5000, default 10000 and start 1000 prefill 1000; stock 800 and start 1000 prefill 800
		// and set amountAutoFilled.
		if (canBuyAmount >= defaultBuyAmount) {
			edit_money.setText("" + (long) (defaultBuyAmount));
		} else if (canBuyAmount <= minBuyAmount) {
			// Set before setText because setText fires the watcher at once, and the watcher reads
			// this flag to hide the error for a remainder below minBuyAmount.
			amountAutoFilled = true;
			edit_money.setText("" + (long) (canBuyAmount));
		} else {
			edit_money.setText("" + (long) (minBuyAmount));
		}
		// The hint reads incrementAmount, so showProductDetail must assign it before calling here.
		edit_money.setHint("金额须为" + (long) (incrementAmount) + "元的整数倍");
		if (!TextUtils.isEmpty(edit_money.getText().toString())) {
			edit_money.setSelection(edit_money.getText().toString().length());
		}
	}

	@Bind(R.id.observeView)
	ObservableScrollView observeView;

	@Bind(R.id.text_jine)
	TextView text_jine;

	@Bind(R.id.error_hint)
	TextView error_hint;

	@Bind(R.id.text_cal_result)
	TextView text_cal_result;

	@Bind(R.id.predict_profit_category)
	LinearLayout predict_profit_category;

	@Bind(R.id.text_bank_result)
	TextView text_bank_result;

	@Bind(R.id.text_buy)
	TextView text_buy;

	/**
	 * Must run only after productDetail is set. It also derives every amount limit that the
	 * watcher and isAmountValid check against.
	 */
	private void showProductDetail() {
		loadProductLogo(productDetail.getIcon());
		text_product_name
				.setText(StringUtil.isNotEmpty(productDetail.getName()) ? productDetail
						.getName() : productDetail.getAliasName());
		licai_limit.setText(productDetail.getInvestementDays() + "天");
		predict_profit.setText("预期年化收益率"
				+ NumberUtil.formatDouble2(productDetail.getYearReturnRate())
				+ "%");

		canBuyAmount = productDetail.getCanBuyAmount();

		// region 中间区域输入框显示
		minBuyAmount = productDetail.getBuyThresholdAmount();
		defaultBuyAmount = productDetail.getDefaultBuyAmount();

		maxBuyLimit = productDetail.getBuyLimitAmount();
		// 如果能购买的小于购买上限，那么最大购买金额=能购买的
		// 如果大于等于购买上限，那么最大金额=购买上限
		// 不足一万元按元显示，否则按万元显示
		if (canBuyAmount < maxBuyLimit) {
			maxBuyAmount = canBuyAmount;
			if (canBuyAmount < 10000) {
				buy_suggestion.setText((long) (minBuyAmount) + "元起购，最高可购买"
						+ (long) (maxBuyAmount) + "元");
			} else {
				buy_suggestion.setText((long) (minBuyAmount) + "元起购，最高可购买"
						+ formatWanYuan(maxBuyAmount));
			}
		} else {
			maxBuyAmount = maxBuyLimit;
			if (maxBuyLimit < 10000) {
				buy_suggestion.setText((long) (minBuyAmount) + "元起购，最高可购买"
						+ (long) (maxBuyAmount) + "元");
			} else {
				buy_suggestion.setText((long) (minBuyAmount) + "元起购，最高可购买"
						+ formatWanYuan(maxBuyAmount));
			}
		}
		// endregion

		incrementAmount = productDetail.getBuyIncrAmount();
		// incrementAmount is assigned just above because the hint set in setupLayout reads it.
		setupLayout();

		// region 如果最高可购买金额不高于起购金额，表示最后一份了，全部买掉才行
		if (canBuyAmount <= minBuyAmount) {
			// At or below the start amount the field is locked, so only the whole remainder can be
			// bought.
			edit_money.setClearIconVisible(false);
			edit_money.setCursorVisible(false);
			edit_money.setFocusable(false);
			edit_money.setFocusableInTouchMode(false);
			buy_suggestion.setText("最后" + (long) (canBuyAmount) + "元，请全部购买");
		} else {
			// Otherwise the handler opens the keyboard on the field 200 ms later.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					openInputMethod(edit_money);
				}
			}, 200L);
		}
		// endregion

		availableAmount = productDetail.getCanBuyAmount();
		text_avalible_amount
				.setText(NumberUtil.getDisplayNumberFractionMax2(availableAmount));

		thresholdAmount = productDetail.getBuyThresholdAmount();
		text_qigou_amount
				.setText(NumberUtil.getDisplayNumberFractionMax2(thresholdAmount));

		buyLimitAmount = productDetail.getBuyLimitAmount();
		text_xiane_amount
				.setText(NumberUtil.getDisplayNumberFractionMax2(buyLimitAmount));

		belowThreshold = availableAmount < thresholdAmount;

		setResizeListener(BuyWeekActivity.this);

		// Only a positive buyable amount under the start amount turns the hint to the error color;
		// zero stock leaves the color unchanged.
		if (belowThreshold && availableAmount > 0) {
			text_amount_hint.setTextColor(getResources().getColor(
					R.color.text_color_error_hint));
		}

		// The agreement label comes from the configuration and is parsed as HTML.
		text_agreement.setText(Html.fromHtml(gushouConfig.getText_agreement()));

		observeView.setUncontrolViews(edit_money);
		// Tapping a child of the scroll view hides the keyboard of the amount field.
		observeView
				.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
					@Override
					public void onChildClick() {
						hideSoftInputFromBinder(edit_money.getWindowToken());
					}
				});

	}

	private void requestProductDetail(String productId) {

		// Only the product id is filled in the request parameters; the other three are null.
		showLoading();

		CFProductDetailParam param = new CFProductDetailParam(productId, null,
				null, null);

		CFProductService.getInstance().productDetail(param,
				new CFBaseService.CFServiceListener() {

					@Override
					public void onRequestComplete(CFBaseResponse result) {
						this.handleProductDetailResponse((CFProductDetailResponse) result);

					}

					public void handleProductDetailResponse(
							CFProductDetailResponse result) {
						dismissLoading();

						if (result.isSuccess()) {
							productDetail = result.getData();

							// showProductDetail runs before the stock and end-time checks, so the
							// page is filled even when the sold-out dialog follows.
							showProductDetail();

							// No stock, or a buy end time at or before the current clock, both
							// lead to the same dialog, whose button calls openCreditorPage.
							if (productDetail.getCanBuyAmount() <= 0) {

								// The "refreshproductlist" event is posted on every path of this
								// handler except a successful product that is in stock and still
								// open.
								EventBus.getDefault().post(
										"refreshproductlist");

								showDialogWithButton("", "晚来一步，被抢光啦，看看其他商品吧",
										"我知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												openCreditorPage();
											}
										});
								return;
							} else {
								long now = System.currentTimeMillis();
								if (productDetail.getBuyEndTime() <= now) {
									EventBus.getDefault().post(
											"refreshproductlist");
									showDialogWithButton("",
											"晚来一步，被抢光啦，看看其他商品吧", "我知道了",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													openCreditorPage();
												}
											});
									return;
								}
							}
						} else {
							// Return codes 442 and 470 get the sold-out dialog. Any other failure
							// shows the server message and closes the activity.
							if (result.getRetcode() == 442
									|| result.getRetcode() == 470) {
								EventBus.getDefault().post(
										"refreshproductlist");

								showDialogWithButton("",
										"晚来一步，被抢光啦，看看其他商品吧", "我知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												openCreditorPage();
											}
										});

								return;
							} else {
								EventBus.getDefault().post(
										"refreshproductlist");
								showAlertMessage(result.getRetdesc());
								finish();
							}
						}

					}
				});

	}

	private CFAddOrderParam createOrderParam(String couponId, double orderAmount,
			String productId) {
		// Only coupon, amount and product id are filled; the other two positions are null.
		return new CFAddOrderParam(couponId, null, orderAmount, null, productId);
	}

	/**
	 * Apart from the empty check, this reads orderAmount as last parsed by the watcher, not the
	 * field text.
	 */
	private boolean isAmountValid() {

		if (TextUtils.isEmpty(edit_money.getText().toString())) {
			showAlertMessage("金额不能为空");
			return false;
		}
		// An auto-filled remainder is accepted without the range or increment checks.
		if (amountAutoFilled) {
			return true;
		}
		if (orderAmount < minBuyAmount || orderAmount > maxBuyAmount) {
			showAlertMessage("请输入正确的金额");
			return false;
		}
		// Uses the double remainder. With an increment of 100, 1050 leaves 50 and is rejected
		// while 1000 passes. An increment of 0 yields NaN, which is not 0, so the check fails.
		if (orderAmount % incrementAmount != 0) {
			showAlertMessage("金额须为" + (long) (incrementAmount) + "元的整数倍");
			return false;
		}

		return true;
	}

	private void submitBuy() {
		if (isAmountValid()) {
			// Without an active session the login screen opens and no order is sent.
			if (!UserSessionManager.getInstance().isSessionActive()) {
				LoginActivity.start(activity);
				return;
			}
			// A repeated call while the flag is set returns silently; the response handler clears
			// the flag on every outcome.
			if (submitting) {
				return;
			} else {
				submitting = true;
				showLoading();
			}
			// The coupon id is a single space and the amount is the current orderAmount.
			CFAddOrderParam param = createOrderParam(" ", orderAmount, productId);
			CFProductService.getInstance().addOrder(param,
					new CFBaseService.CFServiceListener() {
						public void onRequestComplete(CFBaseResponse result) {
							this.handleAddOrderResponse((CFAddOrderResponse) result);

						}

						public void handleAddOrderResponse(
								CFAddOrderResponse result) {
							dismissLoading();
							submitting = false;
							if (result.isSuccess()) {

								String orderId = result.getData().getOrderId();
								payOrder(orderId);

							} else if (result.getRetcode() == 443) {
								// A 443 response offers to pay the pending order or cancel it and
								// reorder. Any exception while building the message is printed and
								// no dialog appears.
								try {

									double orderUseAmount = result.getData()
											.getOrderAmount();
									String message = "您有"
											+ NumberUtil
													.getDisplayNumberFractionMax2(orderUseAmount)
											+ "元订单未支付，重新下单成功后，原订单将被取消。";
									String leftButton = "支付原订单";
									String rightButton = "重新下单";

									showOrderDialog(message, leftButton,
											rightButton, result.getData()
													.getOrderId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (result.getRetcode() == 420) {
								// Request code 4096 is matched in onActivityResult, which
								// resubmits after the card flow returns RESULT_OK.
								BindCardProcessActivity.startForResult(
										BuyWeekActivity.this,
										4096);
							} else if (result.getRetcode() == 201) {
								double orderUseAmount = result.getData()
										.getOrderAmount();
								String message = "只剩最后"
										+ NumberUtil
												.getDisplayNumberFractionMax2(orderUseAmount)
										+ "元，不买就没了，快点下手吧";

								// Example for a 201 response: a returned 300 with buyLimitAmount
								// 50000 sets availableAmount to 300 and belowThreshold to true. A
								// returned 0 or less only zeroes availableAmount.
								if (result.getData().getOrderAmount() <= 0) {
									availableAmount = 0;
								} else if (result.getData().getOrderAmount() <= buyLimitAmount) {
									belowThreshold = true;
									availableAmount = result.getData()
											.getOrderAmount();
								} else {
									availableAmount = result.getData()
											.getOrderAmount();
								}
								// orderAmount takes the returned amount, so both the pay path and
								// the decline path of the dialog use it.
								orderAmount = result.getData().getOrderAmount();

								showAmountChangedDialog(
										message,
										"确定购买",
										"暂不购买",
										StringUtil.null2Empty(result.getData()
												.getOrderId()), false);
							} else if(result.getRetcode() == 442 || result.getRetcode() == 470){
								EventBus.getDefault().post(
										"refreshproductlist");

								showDialogWithButton("",
										"晚来一步，被抢光啦，看看其他商品吧", "我知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												openCreditorPage();
											}
										});
							} else {
								EventBus.getDefault().post(
										"refreshproductlist");

								showAlertMessage(result.getRetdesc());
							}
						}
					});
		}
	}

	/**
	 * With reorder true a successful cancel immediately resubmits through submitBuy, using the
	 * current orderAmount. With false it only cancels.
	 */
	private void cancelOrder4(String orderId, final boolean reorder) {
		showLoading();
		CFProductService.getInstance().cancelOrder(orderId,
				new CFBaseService.CFServiceListener() {
					public void onRequestComplete(CFBaseResponse result) {
						this.handleCancelOrderResponse((CFCancelOrderResponse) result);
					}

					public void handleCancelOrderResponse(
							CFCancelOrderResponse result) {
						dismissLoading();
						// On failure the server message is shown and no reorder happens.
						if (result.isSuccess()) {
							if (reorder) {
								submitBuy();
							}
						} else {
							showAlertMessage(result.getRetdesc());
						}
					}
				});
	}

	private double calculateInterest(double anualized, double amount,
			double interestBase, int days) {

		// Computes amount × rate% × days ÷ interestBase, rounded down to 2 decimals. Example:
		// 10000 at 5.0 for 30 days on base 365 gives 10000 × 5 × 0.01 × 30 = 15000, then ÷ 365 =
		// 41.095…, which truncates to 41.09. A zero interestBase makes divide throw
		// ArithmeticException.
		BigDecimal result = new BigDecimal(amount)
				.multiply(new BigDecimal(anualized))
				.multiply(BigDecimal.valueOf(0.01))
				.multiply(BigDecimal.valueOf(days))
				.divide(BigDecimal.valueOf(interestBase), 2,
						BigDecimal.ROUND_DOWN);

		return result.doubleValue();
	}

	private void openOrderDetail(String orderId) {
		// Calls openUserPage first, then opens the order detail for orderId marked as not reached
		// from a list.
		openUserPage();

		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromList", false);
		startActivity(intent);
	}

	private void showOrderDialog(String message, String leftButton,
			String rightButton, final String orderId) {
		// The left button opens the pending order; the right one cancels it and reorders.
		showDialogWithTwoButtons("", message, leftButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openOrderDetail(orderId);
					}
				}, rightButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder4(orderId, true);
					}
				});
	}

	private void showAmountChangedDialog(String message, String leftButton,
			String rightButton, final String orderId, final boolean keepOrder) {
		// The left button pays at the reduced orderAmount. The right one cancels without
		// reordering and refreshes the labels from the values the 201 branch stored.
		showDialogWithTwoButtons("", message, leftButton,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						payOrder(orderId);
					}
				}, rightButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						cancelOrder4(orderId, false);

						text_avalible_amount
								.setText(NumberUtil
										.getDisplayNumberFractionMax2(availableAmount));
						edit_amount
								.setText(StringUtil.shortenRMB(orderAmount));
					}
				});
	}

	private void payOrder(String orderId) {
		// Pays at orderAmount with no coupon and a coupon amount of 0, without CLEAR_TOP, not from
		// the product list, and with coupon changes allowed.
		startPayActivity(orderId, orderAmount, productDetail, "", 0, false,
				false, true);
	}

	private void startPayActivity(String orderId, double payAmount,
			CFProductDetail productDetail, String couponId,
			double couponAmount, boolean gravityTop, boolean fromProductList,
			boolean initiative) {
		Intent intent = new Intent(BuyWeekActivity.this,
				PayWeekActivity.class);
		intent.putExtra("orderAmount", payAmount);
		intent.putExtra("productDetail", productDetail);
		intent.putExtra("orderId", orderId);
		intent.putExtra("couponId", couponId);
		intent.putExtra("couponAmount", couponAmount);
		// firstSet is true only when the coupon amount is 0 or less, as with the 0 that payOrder
		// passes.
		intent.putExtra("firstSet", couponAmount > 0 ? false : true);
		intent.putExtra("fromListDetail", fromProductList);
		intent.putExtra("canChangeCoupon", initiative);
		if (gravityTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
	}

	@Bind(R.id.text_qigou_amount_hint)
	TextView text_qigou_amount_hint;

	@Bind(R.id.text_xiane_amount_hint)
	TextView text_xiane_amount_hint;

	@Bind(R.id.text_amount_hint)
	TextView text_amount_hint;

	@Bind(R.id.text_avalible_amount_hint)
	TextView text_avalible_amount_hint;

	private void loadProduct() {

		// A missing extra becomes an empty string, which is still sent with the detail request.
		productId = StringUtil.null2Empty(getIntent().getStringExtra(
				"productId"));

		requestProductDetail(productId);
	}

	@Bind(R.id.agreement_checked)
	ImageView agreement_checked;

	@Bind(R.id.text_agreement)
	TextView text_agreement;

	@Bind(R.id.lin_minus)
	View lin_minus;

	@Bind(R.id.lin_plus)
	View lin_plus;

	@Bind(R.id.image_minus)
	ImageView image_minus;

	@Bind(R.id.image_plus)
	ImageView image_plus;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 4096 retries. The retry re-runs the validation, the login
		// check and the in-flight check.
		if (requestCode == 4096
				&& resultCode == RESULT_OK) {
			submitBuy();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
