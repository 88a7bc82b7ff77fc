/*
 * Shows the detail page of one transferred product. The product id comes from the launching
 * intent's extra or from a productId query parameter of its data URI. A detail request stores the
 * response fields, and injectViews copies them onto the bound views. loadDetail runs once from
 * initData with a loading indicator; requestDetail handles pull-to-refresh, reload buttons, login
 * results, dialog confirmations and event bus events, and stores the same fields. Purchase goes
 * through a login check, an evaluation check, a risk comparison and a pre-purchase request, and
 * only a successful request opens the buy page.
 */
package com.galmerex.android.biz.creditor.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity;
import com.galmerex.android.biz.guide.unpaid.UnPaidGuideFragment;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.common.model.config.ConCreditorDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.dialog.RiskEvaluateDialog;
import com.galmerex.android.common.widget.dialog.RiskTipsDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarDetail;
import com.galmerex.android.common.widget.view.BottomScrollView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductFacade;
import com.galmerex.android.service.model.CFTradeShareContent;
import com.galmerex.android.service.model.CFTransferProductAddition;
import com.galmerex.android.service.model.CFTransferProductDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFTradeProductDetailInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DateFormatUtil;
import unnamed.DebouncedClickListener;
import unnamed.HtmlBreakUtil;
import unnamed.RiskLevelLabels;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.YieldLabel;

/**
 * Implements RefreshListener, so a pull on the refresh view calls onRefresh, which reuses
 * requestDetail.
 */
public class TransferProductDetailActivity extends BaseActivity implements RefreshableView.RefreshListener {

	private static final int REQ_CODE_LOGIN_FOR_DETAIL = 1000;// 未登录登录
	private static final int REQ_CODE_LOGIN_FOR_CONTRACT = 1001;// 未登录查看协议登录
	private static final int REQ_CODE_RETRY_AFTER_LOGIN = 1002;// 检测是否已登录
	/**
	 * onActivityResult treats this code exactly like REQ_CODE_LOGIN_FOR_DETAIL: it syncs the
	 * user's risk level and restarts the purchase flow.
	 */
	private static final int REQ_CODE_LOGIN_FOR_RETRY = 1008;

	@Bind(R.id.titleBar) TitleBarDetail titleBar;
	/**
	 * Posts nothing itself here, but any pending callbacks and messages on it are cleared in
	 * onDestroy.
	 */
	private Handler handler = new Handler();
	@Bind(R.id.include_view_no_network) EmptyView include_view_no_network;
	@Bind(R.id.arrow_imagetext_detail) ImageView arrow_imagetext_detail;
	@Bind(R.id.more_imagetext_detail) TextView more_imagetext_detail;

	@Bind(R.id.transfer_detail_layout) BottomScrollView transfer_detail_layout;

	@Bind(R.id.risk_level_tv) TextView risk_level_tv;
	@Bind(R.id.buy_money) TextView buy_money;
	@Bind(R.id.button_purchase) TextView button_purchase;
	@Bind(R.id.lin_btn_purchase) LinearLayout lin_btn_purchase;
	@Bind(R.id.annual_yield_tv) TextView text_annual_yeild;
	@Bind(R.id.tax_amount) TextView tax_amount;
	@Bind(R.id.finance_duration) TextView finance_duration;
	@Bind(R.id.transfer_money) TextView transfer_money;
	@Bind(R.id.predict_profit) TextView predict_profit;
	@Bind(R.id.lin_redeem_rule) LinearLayout lin_redeem_rule;
	@Bind(R.id.redeem_rule) TextView redeem_rule;
	@Bind(R.id.line_transfer_time) View line_transfer_time;
	@Bind(R.id.transfer_time) TextView transfer_time;
	@Bind(R.id.lin_risk_click_region) LinearLayout lin_risk_click_region;
	@Bind(R.id.transfer_rule) TextView transfer_rule;
	@Bind(R.id.product_intro_layout) RelativeLayout product_intro_layout;
	@Bind(R.id.product_contract_tv) TextView product_contract;
	@Bind(R.id.start_time_title) TextView start_time_title;
	@Bind(R.id.start_time) TextView start_time;
	@Bind(R.id.end_time_title) TextView end_time_title;
	@Bind(R.id.end_time) TextView end_time;
	@Bind(R.id.return_time_title) TextView return_time_title;
	@Bind(R.id.return_time) TextView return_time;

	@Bind(R.id.lin_imagetext_detail) LinearLayout lin_imagetext_detail;
	/**
	 * When true, onBackPressed posts EVENT_UPDATE_TRAN_LIST before leaving the page.
	 */
	private boolean fromTransList;
	/**
	 * Copied from each successful response. A non-empty value shows the redeem row; an empty or
	 * null one hides it.
	 */
	private String redeemApproach;
	/**
	 * Zero hides the transfer time and replaces the server's transfer rule with a fixed text; any
	 * other value shows both.
	 */
	private int transferStatus;

	@Bind(R.id.annual_yield_title) TextView annual_yield_title;

	/**
	 * Starts from the intent and is replaced by the detail's own id after each successful
	 * response. The detail request, pre-purchase, the buy page and risk evaluation all use it.
	 */
	private String transProductId;

	/**
	 * Read by setupLayout, together with alreadyBuyAmount, to choose the purchase button text when
	 * the status allows buying.
	 */
	private double canBuyAmount;
	private double alreadyBuyAmount;
	private String productId;
	/**
	 * Set only by loadDetail and cleared by either response handler. While it is true,
	 * requestDetail stops the refresh spinner and returns, so a refresh cannot overlap the first
	 * load.
	 */
	private boolean requestPending;

	/**
	 * Taken from the detail. It supplies the settle method, product type, addition and the user's
	 * risk level id; syncUserRiskLevel overwrites that id after a purchase login.
	 */
	private CFProductFacade productFacade;

	private CFTransferProductAddition productAddition;
	private int productType;
	private CFTransferProductDetail transferProductDetail;

	@Bind(R.id.intro_title) TextView intro_title;
	@Bind(R.id.intro_content_tv) TextView intro_content;

	@Bind(R.id.refreshableView_layout) RefreshableView mRefreshView;

	@Bind(R.id.more_secure_guarantee) TextView more_secure_guarantee;
	@Bind(R.id.lin_secure_guarantee) LinearLayout lin_secure_guarantee;
	@Bind(R.id.secure_guarantee_title) TextView secure_guarantee_title;
	@Bind(R.id.secure_guarantee_one) TextView secure_guarantee_one;
	@Bind(R.id.secure_guarantee_two) TextView secure_guarantee_two;
	@Bind(R.id.secure_guarantee_three) TextView secure_guarantee_three;

	@Bind(R.id.more_trade_notice) RelativeLayout more_trade_notice;
	@Bind(R.id.rel_lima_qa) RelativeLayout rel_lima_qa;

	/**
	 * Global texts loaded before the layout. injectViews uses them for the guarantee lines, the
	 * intro title and the repayment text of the plain maturity layout.
	 */
	private ConCreditorDetail creditorDetail;
	/**
	 * Predicted profit before tax. injectViews subtracts the buyer's tax from it when that tax is
	 * positive.
	 */
	private double totalReturnAmount;
	/**
	 * Last known detail status, seeded from the intent. injectViews posts the list update only
	 * when the detail turns to 2 from another value. Example: intent status 1 and response status
	 * 2 give one post and status becomes 2; a later refresh that still returns 2 posts nothing.
	 */
	private int status;
	private CFTradeShareContent shareContent;
	/**
	 * A comma-separated list, or a single 'name|url' pair; openContract chooses its path by that
	 * shape.
	 */
	private String transferContracts;
	/**
	 * When it equals 1, the periodic interest layout is replaced by the plain maturity layout even
	 * for settle method 2.
	 */
	private int lastSettleLeft;
	private String transferRule;

	@Override
	protected void initBeforeLayout() {
		super.initBeforeLayout();
		// Read before the layout is built, because injectViews may need these texts on the first
		// response.
		creditorDetail = AppManager.getGlobalText().getCreditorDetail();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_transfer_product_detail;
	}

	@Override
	protected boolean shouldShowTitleBar(final TitleBar titleBar) {
		// Returns false for every title bar; the page uses its own TitleBarDetail bound from the
		// layout.
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// readExtras must run before loadDetail because the request uses transProductId. A
		// finish() inside readExtras does not stop the remaining steps of initData.
		initLayout();
		readExtras();
		loadDetail();

		// Lets onEventMainThread receive risk-evaluation and detail-update events; onDestroy
		// unregisters.
		registerEventBus();

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Type 2 matches the type carried by the UnPaidGuideFragmentEvent that finish() posts.
		addFragment(fragmentManager, R.id.fragment_layout, 2);
	}

	/**
	 * A null manager skips the add. commitAllowingStateLoss lets the transaction go through even
	 * after state has been saved.
	 */
	private void addFragment(FragmentManager fragmentManager, @IdRes int frameId, int type) {
		if (fragmentManager != null) {
			fragmentManager.beginTransaction().add(frameId, UnPaidGuideFragment.newInstance(type)).commitAllowingStateLoss();
		}
	}

	private void initLayout() {
		titleBar.bindBackButton();
		// Starts the yield label with type 0 before any detail arrives.
		YieldLabel.setYieldText(annual_yield_title, 0);
		mRefreshView.setRefreshEnabled(true);
		// The refresh view is enabled, brought above its siblings and stopped, so the page does
		// not open in the refreshing state.
		mRefreshView.setRefreshListener(this, 0);
		mRefreshView.bringToFront();
		mRefreshView.stopRefresh();
		// Only reports an analytics event when the detail scroll view reaches its bottom.
		transfer_detail_layout.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollToBottom() {
				MobileAnalysis.onEvent("op_scroll_bottom_transfer_detail");
			}
		});
	}

	// 用产品详情填充页面
	public void injectViews() {
		// A null detail, as after a failed first load, shows only the error view and hides the
		// purchase bar.
		if (transferProductDetail != null) {
			// The transfer's owner, matched by account id, gets the find-buyer button in place of
			// the share image. Both buttons go to the same click listener, which shares the
			// product in either case.
			if (transferProductDetail.getAccountId() != null && transferProductDetail.getAccountId().equals(UserSessionManager.getInstance().getAccountId2())) {
				titleBar.hideRightImage();
				titleBar.showShareEarn();
				titleBar.setShareEarnText("找买家");
				titleBar.setShareEarnClick(clickListener);
			} else {
				titleBar.hideShareEarn();
				titleBar.showRightImage();
				titleBar.setRightImageClick(clickListener);
			}

			// The product name is used only while the title is empty, so later refreshes keep the
			// first title.
			String title = titleBar.getTitleText().getText().toString();
			if (StringUtil.isEmpty(title)) {
				titleBar.setTitleText(transferProductDetail.getName());
			}

			// Statuses 4 and 5 open a dialog that cannot be cancelled and leaves the page on OK.
			// Rendering still continues underneath it. Status 4's message includes the daily
			// transfer window from the session's index info.
			if (transferProductDetail.getStatus() == 2) {
				if (status != 2) {
					EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_TRAN_LIST);
					status = 2;
				}
			} else {
				if (transferProductDetail.getStatus() == 4) {
					showErrorAndExit(
							"转让时间为当日的" + UserSessionManager.getInstance().getIndexBaseInfo().getTransferProductStartTime() + "到" + UserSessionManager.getInstance().getIndexBaseInfo().getTransferProductEndTime() + "，" + "当前产品已自动取消转让申请。");
				} else if (transferProductDetail.getStatus() == 5) {
					showErrorAndExit("当前产品已暂停转让，看看其他产品吧");

				}
			}

			// Without a facade, the previous addition and product type stay in place.
			if (productFacade != null) {
				// 获取产品附加信息
				productAddition = productFacade.getProductAddition();
				productType = productFacade.getProductType();
			}

			text_annual_yeild.setText(NumberUtil.formatDouble2Delete0(transferProductDetail.getYearReturnRate()));

			finance_duration.setText(String.valueOf(transferProductDetail.getInvestementDays()));

			transfer_money.setText(NumberUtil.getDisplayNumberFraction2(transferProductDetail.getFinanceTotalAmount()) + "元");

			// A positive buyer tax is shown and subtracted from the total return. Example: total
			// 120.50 and tax 20.10 show a predicted profit of 100.40 元, with the 20.10 tax in
			// brackets.
			if (transferProductDetail.getTaxBuyer() > 0) {
				tax_amount.setVisibility(View.VISIBLE);
				tax_amount.setText("(已扣除税收" + NumberUtil.getDisplayNumberFraction2(transferProductDetail.getTaxBuyer()) + "元)");
				predict_profit.setText(NumberUtil.getDisplayNumberFraction2(totalReturnAmount - transferProductDetail.getTaxBuyer()) + "元");
			} else {
				tax_amount.setVisibility(View.GONE);
				predict_profit.setText(NumberUtil.getDisplayNumberFraction2(totalReturnAmount) + "元");
			}

			// 赎回规则，如果为空则取消显示
			if (StringUtil.isNotEmpty(redeemApproach)) {
				lin_redeem_rule.setVisibility(View.VISIBLE);
				redeem_rule.setText(redeemApproach);
			} else {
				lin_redeem_rule.setVisibility(View.GONE);
			}

			// transferRule comes from the same response and may be null; it is shown as returned.
			if (transferStatus != 0) {
				line_transfer_time.setVisibility(View.VISIBLE);
				transfer_time.setVisibility(View.VISIBLE);
				transfer_rule.setText(transferRule);
			} else {
				line_transfer_time.setVisibility(View.INVISIBLE);
				transfer_time.setVisibility(View.INVISIBLE);
				transfer_rule.setText("本产品暂不支持转让");
			}

			// On success the content and the purchase bar are shown and the error view is hidden,
			// undoing the state left by an earlier failure.
			transfer_detail_layout.setVisibility(View.VISIBLE);
			include_view_no_network.setVisibility(View.GONE);
			lin_btn_purchase.setVisibility(View.VISIBLE);
			// A detail without a facade takes the plain maturity layout below.
			if (productFacade != null && productFacade.getSettleMethod() == 2 && lastSettleLeft != 1) {
				start_time_title.setText("开始起息");
				start_time.setText("  今天");
				end_time_title.setText("自动赎回已获收益");
				// 每期返息日 周期类型0:固定天，1:月，2:季度，3:年
				if (productAddition != null) {
					if (productAddition.getSettlePeriodType() == 0) {
						end_time.setText("固定返息日");
					} else if (productAddition.getSettlePeriodType() == 1) {
						end_time.setText("每月返息日");
					} else if (productAddition.getSettlePeriodType() == 2) {
						end_time.setText("每季度返息日");
					} else if (productAddition.getSettlePeriodType() == 3) {
						end_time.setText("每年返息日");
					} else {
						// Any period type outside 0 to 3 leaves the row blank rather than showing
						// a wrong label.
						end_time.setText("");
					}

				} else {
					end_time.setText("");
				}
				return_time_title.setText("到期赎回剩余本息");
				return_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", transferProductDetail.getInterestEndTime()));
			} else {
				// Plain maturity layout: the end row shows the interest end date and the return
				// row shows the global repayment text.
				start_time_title.setText("起息时间");
				start_time.setText("  今天");
				end_time_title.setText("到期时间");
				end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", transferProductDetail.getInterestEndTime()));
				return_time_title.setText("自动还款");
				return_time.setText(creditorDetail.getHuankuanshijian());
			}

			// With no addition the risk label is cleared, and a click on the risk region does
			// nothing.
			if (productAddition != null) {
				risk_level_tv.setText(productAddition.getRiskLevelDesc());
			} else {
				risk_level_tv.setText("");
			}

			lin_imagetext_detail.setOnClickListener(clickListener);
			more_imagetext_detail.setText("查看原产品详情");
			// Newlines become <br> before Html.fromHtml, which otherwise collapses them.
			// LinkMovementMethod makes links inside the description clickable.
			intro_content.setText(Html.fromHtml(HtmlBreakUtil.replaceNewlinesWithBr(transferProductDetail.getAppProductDesc())));
			intro_content.setMovementMethod(LinkMovementMethod.getInstance());

			// The FAQ row appears only when there is FAQ text; its click passes that text to
			// LimaQAActivity.
			if (!StringUtil.isEmpty(transferProductDetail.getFaq())) {
				rel_lima_qa.setVisibility(View.VISIBLE);
			} else {
				rel_lima_qa.setVisibility(View.GONE);
			}

			// Stored for openContract, which can also run later from a login result.
			transferContracts = transferProductDetail.getTransferContracts();
			// 监听
			lin_risk_click_region.setOnClickListener(clickListener);
			more_secure_guarantee.setOnClickListener(clickListener);
			lin_secure_guarantee.setOnClickListener(clickListener);
			more_trade_notice.setOnClickListener(clickListener);
			rel_lima_qa.setOnClickListener(clickListener);

			secure_guarantee_title.setText(creditorDetail.getGuaranteeTitle());
			secure_guarantee_one.setText(creditorDetail.getGuaranteeTextOne());
			secure_guarantee_two.setText(creditorDetail.getGuaranteeTextTwo());
			secure_guarantee_three.setText(creditorDetail.getGuaranteeTextThree());
			intro_title.setText(creditorDetail.getChanpinjianjie());
			product_contract.setText("《资产转让协议》");

			product_contract.setOnClickListener(clickListener);

			button_purchase.setOnClickListener(clickListener);
			// Runs last because it depends on the status and amounts stored from this response.
			setupLayout();
		} else {
			transfer_detail_layout.setVisibility(View.GONE);
			include_view_no_network.setVisibility(View.VISIBLE);
			lin_btn_purchase.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 0 or 1 enables purchase and shows the full finance amount; status 2 disables the
	 * button. Other statuses leave the button as it was. With status 0 or 1, canBuyAmount 0 and
	 * alreadyBuyAmount above 0, neither text branch runs and the button keeps its current text.
	 */
	private void setupLayout() {
		if (transferProductDetail.getStatus() == 0 || transferProductDetail.getStatus() == 1) {
			buy_money.setVisibility(View.VISIBLE);
			buy_money.setText("购买金额：" + NumberUtil.getDisplayNumberFraction2(transferProductDetail.getFinanceTotalAmount()) + "元");
			button_purchase.setEnabled(true);
			if (canBuyAmount > 0.0) {
				button_purchase.setText("立即抢购");
			} else if (canBuyAmount == 0.0 && alreadyBuyAmount == 0.0) {
				button_purchase.setText("还有机会 , 继续关注");
			}
		} else if (transferProductDetail.getStatus() == 2) {
			buy_money.setVisibility(View.GONE);
			button_purchase.setEnabled(false);
			button_purchase.setText("已经抢光");
		}
	}

	private void readExtras() {
		// When the status extra is missing it defaults to 2, so such a page never posts the list
		// update for a sold-out detail.
		transProductId = getIntent().getStringExtra("transProductId");
		fromTransList = getIntent().getBooleanExtra("fromTransList", false);
		status = getIntent().getIntExtra("status", 2);
		// Falls back to the productId query parameter of a deep-link URI. With no URI, or no id in
		// it, the page finishes.
		if (StringUtil.isEmpty(transProductId)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				transProductId = uri.getQueryParameter("productId");
				if (StringUtil.isEmpty(transProductId)) {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	// 获取网络产品详情
	private void loadDetail() {
		// Shows loading and sets requestPending, so refreshes started before the response are
		// dropped.
		showLoading();
		requestPending = true;
		CFProductService.getInstance().tradeProductDetail(transProductId, new CFBaseService.CFServiceListener<CFTradeProductDetailInfoResponse>() {
			@Override
			public void onRequestComplete(CFTradeProductDetailInfoResponse response) {
				handleResponse(response);
			}

			// Unlike requestDetail's handler, this one calls injectViews after a failure too, so
			// the error view with its reload button appears. Only code 410 returns early, starting
			// login with REQ_CODE_RETRY_AFTER_LOGIN.
			public void handleResponse(CFTradeProductDetailInfoResponse response) {
				requestPending = false;
				dismissLoading();
				if (response.isSuccess() && response.getData() != null) {
					transferProductDetail = response.getData().getTransferProductDetail();
					totalReturnAmount = response.getData().getTotalReturnAmount();
					shareContent = response.getData().getShareContent();
					redeemApproach = response.getData().getRedeemApproach();
					transferStatus = response.getData().getTransferStatus();
					transferRule = response.getData().getTransferRule();
					lastSettleLeft = response.getData().getLastSettleLeft();

					// The id is replaced by the detail's own id, so later calls use it even when
					// the page was opened from a deep link.
					if (transferProductDetail != null) {
						transProductId = transferProductDetail.getId();
						canBuyAmount = transferProductDetail.getCanBuyAmount();
						alreadyBuyAmount = transferProductDetail.getAlreadyBuyAmount();
						productId = transferProductDetail.getProductId();
						productFacade = transferProductDetail.getProductFacade();
					}
				} else {
					if (response.getRetcode() == 410) {
						LoginActivity.startForResult(activity, REQ_CODE_RETRY_AFTER_LOGIN);
						return;
					}
					// 请求失败
					include_view_no_network.setEmptyIcon(R.drawable.blank_net);
					include_view_no_network.setEmptyText(response.getRetdesc());
					// requestPending is already cleared at this point, so the reload's
					// requestDetail call is not skipped.
					include_view_no_network.showReloadButton(true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showLoading();
							requestDetail();
						}
					});

					showAlertMessage(response.getRetdesc());
				}
				injectViews();
			}
		});
	}

	/**
	 * Serves refresh, reload, login return, event bus events and the code-470 dialog. It neither
	 * sets requestPending nor shows loading; callers that want the indicator call showLoading
	 * first, and the handler dismisses it.
	 */
	private void requestDetail() {
		if (requestPending) {
			mRefreshView.stopRefresh();
			return;
		}
		// 刷新
		CFProductService.getInstance().tradeProductDetail(transProductId, new CFBaseService.CFServiceListener<CFTradeProductDetailInfoResponse>() {
			@Override
			public void onRequestComplete(CFTradeProductDetailInfoResponse response) {
				handleResponse(response);
			}

			// Every branch first stops the refresh spinner. injectViews runs only on success, so a
			// failed refresh keeps the detail already shown while the error view's text and reload
			// button are updated and an alert appears.
			public void handleResponse(CFTradeProductDetailInfoResponse response) {
				mRefreshView.stopRefresh();
				requestPending = false;
				dismissLoading();
				if (response.isSuccess() && response.getData() != null) {
					transferProductDetail = response.getData().getTransferProductDetail();
					totalReturnAmount = response.getData().getTotalReturnAmount();
					shareContent = response.getData().getShareContent();
					redeemApproach = response.getData().getRedeemApproach();
					transferStatus = response.getData().getTransferStatus();
					transferRule = response.getData().getTransferRule();
					lastSettleLeft = response.getData().getLastSettleLeft();

					if (transferProductDetail != null) {
						transProductId = transferProductDetail.getId();
						canBuyAmount = transferProductDetail.getCanBuyAmount();
						alreadyBuyAmount = transferProductDetail.getAlreadyBuyAmount();
						productId = transferProductDetail.getProductId();
						productFacade = transferProductDetail.getProductFacade();
					}
					injectViews();
				} else if (response.getRetcode() == 410) {
					// Code 410 shows a short prompt and starts login. Cancelling that login
					// finishes the page in onActivityResult.
					showShortAlert("立马登录，立马赚钱");
					LoginActivity.startForResult(activity, REQ_CODE_RETRY_AFTER_LOGIN);
				} else {
					// 请求失败
					include_view_no_network.setEmptyIcon(R.drawable.blank_net);
					include_view_no_network.setEmptyText(response.getRetdesc());
					include_view_no_network.showReloadButton(true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showLoading();
							requestDetail();
						}
					});
					showAlertMessage(response.getRetdesc());
				}

			}
		});

		// Asks the refresh view to redraw right after the request is sent, before any response.
		mRefreshView.postInvalidate();
	}

	//	分享功能
	private void shareProduct() {
		// Title, content and URL each fall back to a fixed value when the share content lacks
		// them; with no share content at all, all three use the fallbacks. With a null detail all
		// three stay empty strings, but the share page still opens.
		ShareOriginInfo shareInfo = new ShareOriginInfo();
		shareInfo.setTitle("分享到");
		shareInfo.setBitmapFile("");

		String strCont = "";
		String strUrl = "";
		String strTitle = "";
		if (transferProductDetail != null) {
			if (shareContent != null) {

				if (!StringUtil.isEmpty(shareContent.getTitle())) {
					strTitle = shareContent.getTitle();
				} else {
					strTitle = "我在星辰财富发现了一个不错的理财项目，快来看看吧";
				}
				if (!StringUtil.isEmpty(shareContent.getContent())) {
					strCont = shareContent.getContent();
				} else {
					// The fallback content is the product name, then a second line with the
					// formatted annual rate followed by a percent sign.
					strCont = transferProductDetail.getName() + "\n预计年化收益率:" + NumberUtil.formatDouble2Delete0(transferProductDetail.getYearReturnRate()) + "%";
				}
				if (!StringUtil.isEmpty(shareContent.getUrl())) {
					strUrl = shareContent.getUrl();
				} else {
					strUrl = "http://www.finance-app.example";
				}

			} else {
				strTitle = "我在星辰财富发现了一个不错的理财项目，快来看看吧";
				strCont = transferProductDetail.getName() + "\n预计年化收益率:" + NumberUtil.formatDouble2Delete0(transferProductDetail.getYearReturnRate()) + "%";
				strUrl = "http://www.finance-app.example";
			}
		}

		Intent shareIntent = new Intent(this, ShareNewActivity.class);
		shareInfo.setStateTitle(strTitle);
		shareInfo.setContent(strCont);
		// The WB text carries the URL after the content, while the WX and YX texts carry only the
		// content. All three jump URLs are the same.
		shareInfo.setStateWB(strCont + "\n" + strUrl);
		shareInfo.setStateWX(strCont);
		shareInfo.setStateYX(strCont);

		shareInfo.setYxJumpUrl(strUrl);
		shareInfo.setWxJumpUrl(strUrl);
		shareInfo.setWbJumpUrl(strUrl);

		shareIntent.putExtra("shareInfo", shareInfo);
		startActivity(shareIntent);
	}

	// 打开协议
	private void openContract() {
		// A comma means several contracts, and the whole string goes to ProductContractActivity.
		// Otherwise the string is split on '|', and only a two-part value opens its second part in
		// a web page. Example: 'name|url' opens url; a value without '|', or with more than one,
		// does nothing.
		if (transferContracts.contains(",")) {
			Intent intent = new Intent();
			intent.setClass(TransferProductDetailActivity.this, ProductContractActivity.class);
			intent.putExtra("contracts", transferContracts);
			this.startActivity(intent);
		} else {
			String[] contractArray = transferContracts.split("\\|");
			if (contractArray.length == 2) {
				String contractUrl = contractArray[1];
				BundleUtil.startWeb(this, contractUrl, null);
			}
		}
	}

	private void onPurchaseClick() {
		// When the session has no evaluation result yet, user info is fetched and the check is
		// repeated in the success callback. A failed fetch only shows its message.
		if (UserSessionManager.getInstance().hasEvaluationResult()) {
			// 已评测
			checkRiskBeforePurchase();
		} else {
			// 未评测
			ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
				@Override
				public void onSuccess(int code, CFUserInfo data) {
					if (UserSessionManager.getInstance().hasEvaluationResult()) {
						// 已评测
						checkRiskBeforePurchase();
					} else {
						// 未评测
						showRiskEvalDialog();
					}
				}

				@Override
				public void onFail(int code, String message) {
					showAlertMessage(message);
				}
			});
		}
	}

	private void prePurchase() {
		showLoading();
		// Only success opens the buy page. 410 starts login with REQ_CODE_LOGIN_FOR_DETAIL, whose
		// OK result restarts the purchase flow. 442, 501, 502 and 507 show a dialog that closes
		// the page. 470 shows a dialog whose OK reloads the detail. Any other code shows an alert.
		CFProductService.getInstance().transferPrePurchase(transProductId, new CFBaseService.CFServiceListener<CFBaseResponse>() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				dismissLoading();
				if (response.isSuccess()) {
					openBuyPage();
				} else if (response.getRetcode() == 410) {
					LoginActivity.startForResult(activity, REQ_CODE_LOGIN_FOR_DETAIL);
				} else if (response.getRetcode() == 442) {
					showErrorAndExit(response.getRetdesc());
				} else if (response.getRetcode() == 470) {
					CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
					builder.setMessage(response.getRetdesc());
					builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestDetail();
						}
					});
					builder.show();
				} else if (response.getRetcode() == 501) {
					showErrorAndExit(response.getRetdesc());
				} else if (response.getRetcode() == 502) {
					showErrorAndExit(response.getRetdesc());
				} else if (response.getRetcode() == 507) {
					showErrorAndExit(response.getRetdesc());
				} else {
					showAlertMessage(response.getRetdesc());
				}
			}
		});
	}

	/**
	 * The dialog cannot be cancelled, so OK is the only way out. OK runs onBackPressed, which also
	 * posts the list update when fromTransList is set.
	 */
	private void showErrorAndExit(String message) {
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		builder.setMessage(message);
		builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onBackPressed();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	private void checkRiskBeforePurchase() {
		// 检测评测结果和产品风险等级
		if (productAddition != null && productFacade.getUserRiskLevelId() < productAddition.getRiskLevelId()) {
			RiskTipsDialog riskDialog = new RiskTipsDialog(this, productFacade.getUserRiskLevelId(),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prePurchase();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(activity, RiskEvalActivity.class);
							intent.putExtra("productId", transProductId);
							intent.putExtra("isTransfer", true);
							intent.putExtra("productType", productType);
							if (productAddition != null) {
								intent.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
							}
							// Only this re-evaluation path passes alreadyEval; showRiskEvalDialog
							// opens the same screen without it.
							intent.putExtra("alreadyEval", 1);
							startActivity(intent);
						}
					});
			riskDialog.show();
			return;
		}
		prePurchase();
	}


	private void showRiskEvalDialog() {
		// Used when the user still has no evaluation result after the user info fetch. A later
		// EVENT_RISK_EVAL_SUC reloads the detail through onEventMainThread. Show and dismiss
		// errors are caught and only printed.
		final RiskEvaluateDialog riskDialog = new RiskEvaluateDialog(activity);
		riskDialog.setEvaluateListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, RiskEvalActivity.class);
				intent.putExtra("productId", transProductId);
				intent.putExtra("isTransfer", true);
				intent.putExtra("productType", productType);
				if (productAddition != null) {
					intent.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
				}
				startActivity(intent);

				try {
					riskDialog.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		try {
			riskDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 跳转转让购买页
	private void openBuyPage() {
		Intent intent = new Intent();
		intent.setClass(this, BuyTransferActivity.class);
		// Passes the id stored from the last successful response, not necessarily the id the page
		// was opened with.
		intent.putExtra("productId", transProductId);
		intent.putExtra("fromProductDetail", true);
		startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Purchase logins sync the risk level and restart the purchase flow. The retry code
		// reloads the detail, and the contract code opens the contract. Cancelling the retry
		// login, which this page starts only after a 410 detail response, closes the page.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_LOGIN_FOR_DETAIL || requestCode == REQ_CODE_LOGIN_FOR_RETRY) {
				syncUserRiskLevel();
				onPurchaseClick();
			} else if (requestCode == REQ_CODE_RETRY_AFTER_LOGIN) {
				showLoading();
				requestDetail();

			} else if (requestCode == REQ_CODE_LOGIN_FOR_CONTRACT) {
				openContract();
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (requestCode == REQ_CODE_RETRY_AFTER_LOGIN) {
				finish();
			}
		}
	}

	/**
	 * The level id is the index of the evaluation result in RiskLevelLabels.investorTypeNames.
	 * With no match, the facade is left unchanged. Example: a result equal to the third name sets
	 * id 2. The facade must already be loaded.
	 */
	private void syncUserRiskLevel() {
		String evalutionResult = UserSessionManager.getInstance().getUserInfo().getEvalutionResult();
		for (int i = 0; i < RiskLevelLabels.investorTypeNames.length; i++) {
			if (RiskLevelLabels.investorTypeNames[i].equals(evalutionResult)) {
				productFacade.setUserRiskLevelId(i);
				productFacade.setUserRiskLevel(evalutionResult);
				break;
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Goes through requestDetail, so a refresh while the first load is pending just stops the
		// spinner.
		requestDetail();
	}

	@Override
	public void onBackPressed() {
		// The update event is posted before the page closes, and only when it was opened from the
		// transfer list.
		if (fromTransList) {
			// 返回时刷新转让列表
			EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_TRAN_LIST);
		}
		super.onBackPressed();
	}

	/**
	 * One debounced listener handles every clickable view, and the branch is chosen by view
	 * identity. A clickable view added to the page needs its own branch here.
	 */
	private DebouncedClickListener clickListener = new DebouncedClickListener() {
		@Override
		public void onDebouncedClick(View view) {
			if (view == button_purchase) {
				// A logged-out user logs in first; the login result resumes the purchase through
				// onActivityResult.
				if (!UserSessionManager.getInstance().isLoggedIn()) {
					LoginActivity.startForResult(activity, REQ_CODE_LOGIN_FOR_DETAIL);
				} else {
					onPurchaseClick();
				}
			} else if (view == titleBar.getRightImage() || view == titleBar.getShareEarn()) {//分享和找买家
				// Only the owner's find-buyer button records an analytics event; both buttons then
				// share the product.
				if (view == titleBar.getShareEarn()) {
					MobileAnalysis.onEvent("cl_transfer_product_detail");
				}
				shareProduct();
			} else if (view == lin_risk_click_region) {
				MobileAnalysis.onEvent("cl_transfer_detail_risk_rating");
				if (productAddition != null) {
                    RiskLevelLabels.showSuitabilityDialog(activity, productAddition.getRiskLevelId());
				}
			} else if (view == product_contract) {
				// Empty contracts ignore the click. A logged-out user logs in first, and the
				// contract opens in onActivityResult.
				if (!StringUtil.isEmpty(transferContracts)) {
					if (!UserSessionManager.getInstance().isLoggedIn()) {
						LoginActivity.startForResult(activity, REQ_CODE_LOGIN_FOR_CONTRACT);
					} else {
						openContract();
					}
				}
			} else if (view == lin_imagetext_detail) {
				// Opens the original product with the productId from the last successful detail
				// response.
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				intent.putExtra("productId", productId);
				startActivity(intent);
			} else if (view == more_secure_guarantee || view == lin_secure_guarantee) {
				if (view == more_secure_guarantee) {
					MobileAnalysis.onEvent("cl_transfer_detail_insurance");
				} else {
					MobileAnalysis.onEvent("cl_transfer_detail_icon_zone");
				}

				BundleUtil.startWeb(activity, "https://www.finance-app.example/wap/about.html", null);
			} else if (view == more_trade_notice) {
				Intent intent = new Intent(activity, TradeNoticeActivity.class);
				intent.putExtra("buyNotice", transferProductDetail.getBuyNotice());
				intent.putExtra("redeemNotice", transferProductDetail.getRedeemNotice());
				// The tax notice is an empty string when there is no addition; the other notices
				// come straight from the detail.
				intent.putExtra("taxNotice", productAddition != null ? productAddition.getTaxDesc() : "");
				intent.putExtra("transferNotice", transferProductDetail.getTransferNotice());
				startActivity(intent);
			} else if (view == rel_lima_qa) {
				Intent intent = new Intent(activity, LimaQAActivity.class);
				intent.putExtra("content", transferProductDetail.getFaq());
				startActivity(intent);
			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler work is dropped and the event bus subscription registered in initData is
		// released.
		handler.removeCallbacksAndMessages(null);
		unregisterEventBus();
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit through finish(), including early exits from readExtras, tells the guide
		// fragment of type 2 that this page closed.
		EventBus.getDefault().post(new UnPaidGuideFragmentEvent(2));
	}

	@Subscribe
	public void onEventMainThread(E_EventBusType eventBusType) {
		// A successful risk evaluation and an explicit update event both reload the detail through
		// requestDetail. Other event types are ignored.
		switch (eventBusType) {
			case EVENT_RISK_EVAL_SUC:
				requestDetail();
				break;
			case EVENT_UPDATE_TRAN_DETAIL:
				requestDetail();
				break;
			default:
				break;
		}
	}

}
