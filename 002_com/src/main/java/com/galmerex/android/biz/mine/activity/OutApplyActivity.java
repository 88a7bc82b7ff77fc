/*
 * Runs one screen in two modes picked by the intent extra "type": mode 1 redeems from a policy
 * value passed in the intent, and mode 2 transfers money out after fetching a refund page from the
 * server. shouldShowTitleBar reads the extras and limits that initData, onClick and the callbacks
 * branch on, so it must run before them. initData sets the labels, attaches an amount watcher and,
 * in mode 2, registers for bus events and requests the page. The nested callbacks write server
 * results back into the activity's fields, and the watchers enable or disable the confirm button
 * as the amount changes. On success both confirm paths open GetOutActivity with the amount and a
 * whole-sum flag.
 */
package com.galmerex.android.biz.mine.activity;

import org.greenrobot.eventbus.Subscribe;
import com.galmerex.android.service.response.CFYMRedeemCostResponse;
import com.galmerex.android.service.response.CFHKRefundApplyPageResponse;
import com.galmerex.android.service.CFBaseService;
import android.text.TextWatcher;
import android.text.Editable;
import android.os.Message;
import android.os.Handler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.model.CFHKRefundApplyPage;
import com.galmerex.android.service.model.CFYMRedeemCost;
import com.galmerex.android.service.model.CFYMRedeemPolicyValue;
import com.galmerex.android.common.model.eventtype.E_EventBusType;

import unnamed.AppbiConfigHolder;
import unnamed.ApiManager;
import unnamed.PolicyInfoRequest;
import unnamed.RedeemRequest;
import com.galmerex.android.app.UserSessionManager;

public class OutApplyActivity extends BaseActivity
{
	@Bind(R.id.observe_scroll)
	ObservableScrollView observe_scroll;
	@Bind(R.id.product_name)
	TextView product_name;
	@Bind(R.id.bank_name)
	TextView bank_name;
	@Bind(R.id.bank_type_num)
	TextView bank_type_num;
	@Bind(R.id.can_get_category)
	LinearLayout can_get_category;
	@Bind(R.id.can_get_title)
	TextView can_get_title;
	@Bind(R.id.can_get_money)
	TextView can_get_money;
	@Bind(R.id.can_get_money_hint)
	TextView can_get_money_hint;
	@Bind(R.id.edit_money_category)
	LinearLayout edit_money_category;
	@Bind(R.id.edit_money_title)
	TextView edit_money_title;
	@Bind(R.id.edit_money)
	ClearableEditText edit_money;
	@Bind(R.id.get_all)
	TextView get_all;
	@Bind(R.id.sure_money_category)
	LinearLayout sure_money_category;
	@Bind(R.id.sure_money_title)
	TextView sure_money_title;
	@Bind(R.id.sure_money)
	TextView sure_money;
	@Bind(R.id.factorage_category)
	LinearLayout factorage_category;
	@Bind(R.id.factorage_title)
	TextView factorage_title;
	@Bind(R.id.factorage_money)
	TextView factorage_money;
	@Bind(R.id.help)
	ImageView help;
	@Bind(R.id.suggestion)
	LinearLayout suggestion;
	@Bind(R.id.suggestion_text)
	TextView suggestion_text;
	@Bind(R.id.hint)
	TextView hint;
	@Bind(R.id.sure_to_get)
	TextView sure_to_get;

	/**
	 * 1 means redeem and 2 means transfer out; any other value leaves titles, labels and click
	 * handling unset.
	 */
	private int applyType;
	private String productId;
	private String productName;
	private String orderId;

	/**
	 * Read from the intent's "dataIn" extra and may be null. RedeemCallback overwrites its policy
	 * value when the server reports a different one.
	 */
	CFYMRedeemPolicyValue policyValue;
	/**
	 * Set only in fillPolicyValue; elsewhere it stays 0, so every fee computed from it shows 0.
	 */
	float feeRate;
	CFYMRedeemCost redeemCost;
	int pageIndex;
	/**
	 * Set in shouldShowTitleBar and used as the intent context by startTransferOut and
	 * RedeemCallback.
	 */
	Context context;
	/**
	 * Filled by PolicyInfoCallback in mode 2 and null until the first successful reply.
	 */
	CFHKRefundApplyPage refundApplyPage;
	/**
	 * These three limits are copied once from AppbiConfigHolder.getConfig() when the title bar is set up.
	 * Later changes to the cache are not seen by this screen.
	 */
	double withdrawLimit;
	/**
	 * redeemLimit drives isPolicyValueBelowLimit and withdrawLimit drives
	 * isAvailableMoneyWithinLimit.
	 */
	double redeemLimit;
	double balance;

	/**
	 * RedeemCallback posts messages 1 and 2 to this handler to refresh the shown amount or fee.
	 */
	OutApplyEventHandler eventHandler = new OutApplyEventHandler(this);

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_out_apply;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar)
	{
		// Extras and limits are loaded here because the title choice just below and every later
		// step branch on applyType.
		context = this;
		readIntentExtras();
		loadLimits();

		titleBar.bindBackButton();
		if (1 == applyType)
		{
			titleBar.setTitleText("领取申请");
		}
		else if (2 == applyType)
		{
			titleBar.setTitleText("转出申请");
		}
		return true;
	}

	private void loadLimits()
	{
		this.redeemLimit = AppbiConfigHolder.getConfig().getDqlq();
		this.balance = AppbiConfigHolder.getConfig().getDqye();
		this.withdrawLimit = AppbiConfigHolder.getConfig().getHqlq();
	}

	@Override
	protected void trackPageStart()
	{
		if (1 == applyType)
		{
			EventWatcher.addPVEvent("PV_lingqu");

		}
		else if (2 == applyType)
		{
			EventWatcher.addPVEvent("PV_kefu");
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		if (1 == applyType)
		{
			addRedeemAmountWatcher();

			// 界面初始化
			sure_to_get.setText("确认领取");
			sure_money_title.setText("领取金额");
			edit_money_title.setText("领取金额");
			get_all.setText("全部领取");
			can_get_title.setText("可领取金额");
			if (policyValue != null)
			{
				// Example with redeemLimit 100: a policy value of 150 is below 200, so only the
				// full value is shown. A value of 250 goes to fillPolicyValue, which lets the user
				// type an amount.
				if (isPolicyValueBelowLimit(policyValue))
				{
					// 犹豫期或保费低于限额时, 只能全部领取
					showPolicyValue(policyValue);
				}
				else
				{
					fillPolicyValue(policyValue);
				}
			}
		}
		else if (2 == applyType)
		{
			// 初始化
			registerEventBus();

			// Mode 2 uses the transfer watcher, whose maximum is the page's available money.
			addTransferAmountWatcher();
			product_name.setText(productName);
			sure_to_get.setText("确认转出");
			sure_money_title.setText("转出金额");
			edit_money_title.setText("转出金额");
			get_all.setText("全部转出");
			can_get_title.setText("可转出金额");
			// Transfer mode hides the fee row and always shows the card notice.
			factorage_category.setVisibility(View.GONE);
			suggestion.setVisibility(View.VISIBLE);
			suggestion_text.setText("转出银行卡为首次购买使用的银行卡");

			setupScrollView();
			// The page arrives asynchronously. Until it does, the transfer maximum is 0, so any
			// typed amount keeps confirm disabled.
			requestPolicyInfo(productId);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (1 == applyType)
		{
		}
		else if (2 == applyType)
		{
			// Only mode 2 registered for bus events in initData, so only mode 2 unregisters here.
			unregisterEventBus();
		}
		super.onDestroy();
	}

	/**
	 * 所有事件的接收都走这里写监听方法名,根据 enum 类型的参数来判断是哪一个
	 */
	@Subscribe
	public void onEventMainThread(E_EventBusType eventHandlerType)
	{
		switch (eventHandlerType)
		{
			case EVENT_MONEY_CHANGE_FLEXIBLE:
			{
				// The typed amount is cleared before refetching so it is not checked against the
				// old maximum.
				edit_money.setText("");
				requestPolicyInfo(productId);
			}
				break;
			default:
				break;
		}
	}

	final void fillRefundInfo()
	{
		if (refundApplyPage != null)
		{

			// Within withdrawLimit the whole available sum is shown as a fixed amount.
			if (isAvailableMoneyWithinLimit(refundApplyPage))
			{
				showRefundApply(refundApplyPage);
			}
			else
			{
				fillRefundApply(refundApplyPage);
			}

			product_name.setText(refundApplyPage.getProductName());
			bank_name.setText(refundApplyPage.getBankName());
			// Without a card type only the card-number suffix is shown.
			if (refundApplyPage.getCardTypeApp() == null)
			{
				bank_type_num.setText("(尾号" + refundApplyPage.getCardNo() + ")");
			}
			else
			{
				bank_type_num.setText(refundApplyPage.getCardTypeApp() + "(尾号" + refundApplyPage.getCardNo()
						+ ")");
			}
			String available_money = refundApplyPage.getAvailableMoney();
			// An unparsable availableMoney only skips the amount text; the exception is printed
			// and the other rows stay filled.
			try
			{
				if (!TextUtils.isEmpty(available_money))
				{
					double d_available = Double.parseDouble(available_money);
					can_get_money.setText(AppUtils.formatMoney(d_available) + "元");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 1. 是否是犹豫期
	 * 
	 * 2. 保费小于限额
	 */
	private boolean isPolicyValueBelowLimit(CFYMRedeemPolicyValue policyValue2)
	{
		// Both branches need policyValue and its info to be non-null. A hesitation flag of 1
		// returns true whatever the amount is.
		return (policyValue2 != null && policyValue2.getPolicyValueInfo() != null && policyValue2.getPolicyValueInfo()
				.getIsHesitation() == 1)
				|| (policyValue2 != null && policyValue2.getPolicyValueInfo() != null && policyValue2.getPolicyValueInfo()
						.getPolicyValue() < 2 * redeemLimit);
	}

	private void showPolicyValue(CFYMRedeemPolicyValue policyValue2)
	{
		// Shows the whole value as a fixed amount and hides the input, fee, hint and suggestion
		// rows. Confirm is enabled at once because nothing has to be typed.
		sure_to_get.setEnabled(true);
		factorage_category.setVisibility(View.GONE);
		hint.setVisibility(View.GONE);
		edit_money_category.setVisibility(View.GONE);
		suggestion.setVisibility(View.GONE);
		sure_money_category.setVisibility(View.VISIBLE);

		if (policyValue2.getProduct() != null)
		{
			product_name.setText(policyValue2.getProduct().getName());
		}
		if (policyValue2.getUserInfo() != null)
		{
			bank_name.setText(policyValue2.getUserInfo().getBankName());
			bank_type_num.setText(policyValue2.getUserInfo().getCardType() + "(尾号" + policyValue2.getUserInfo().getBankCardNo()
					+ ")");
		}

		if (policyValue2.getPolicyValueInfo() != null)
		{

			can_get_money.setText(AppUtils.formatDecimal(policyValue2.getPolicyValueInfo().getPolicyValue()) + "元");

			sure_money.setText(AppUtils.formatDecimal(policyValue2.getPolicyValueInfo().getPolicyValue()) + "元");

		}
	}

	private void fillPolicyValue(CFYMRedeemPolicyValue policyValue2)
	{
		// This branch expects typing, so the keyboard is shown and the window resizes around it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.feeRate = policyValue2.getFeeRate();
		if (policyValue2.getProduct() != null)
		{
			product_name.setText(policyValue2.getProduct().getName());
		}
		if (policyValue2.getUserInfo() != null)
		{
			bank_name.setText(policyValue2.getUserInfo().getBankName());
			bank_type_num.setText(policyValue2.getUserInfo().getCardType() + "(尾号" + policyValue2.getUserInfo().getBankCardNo()
					+ ")");
		}

		if (policyValue2.getPolicyValueInfo() != null)
		{

			can_get_money.setText(AppUtils.formatDecimal(policyValue2.getPolicyValueInfo().getPolicyValue()) + "元");

		}

		// An empty tips text hides the suggestion row; any other value is shown in it.
		if (!"".equals(policyValue2.getTips()))
		{
			suggestion.setVisibility(View.VISIBLE);
			suggestion_text.setText(policyValue2.getTips());
		}
		else
		{
			suggestion.setVisibility(View.GONE);
		}

	}

	private boolean isAvailableMoneyWithinLimit(CFHKRefundApplyPage refundApplyPage2)
	{
		try
		{
			// Example with withdrawLimit 1000: "800.5" gives true. "1200" gives false, and an
			// unparsable string also gives false after the exception is printed.
			if (refundApplyPage2 != null && !TextUtils.isEmpty(refundApplyPage2.getAvailableMoney())
					&& Double.parseDouble(refundApplyPage2.getAvailableMoney()) <= withdrawLimit)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;

	}

	private void showRefundApply(CFHKRefundApplyPage refundApplyPage2)
	{
		sure_to_get.setEnabled(true);
		hint.setVisibility(View.GONE);

		edit_money_category.setVisibility(View.GONE);
		sure_money_category.setVisibility(View.VISIBLE);

		// 可领取金额
		String available_money = refundApplyPage2.getAvailableMoney();

		try
		{
			if (!TextUtils.isEmpty(available_money))
			{
				double d_available = Double.parseDouble(available_money);
				sure_money.setText(AppUtils.formatMoney(d_available) + "元");

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// An available sum of exactly 0 disables confirm and hides the amount row, overriding the
		// enable at the top.
		if (refundApplyPage2 != null && !TextUtils.isEmpty(refundApplyPage2.getAvailableMoney())
				&& Double.parseDouble(refundApplyPage2.getAvailableMoney()) == 0)
		{
			sure_to_get.setEnabled(false);
			sure_money_category.setVisibility(View.GONE);
		}
	}

	private void fillRefundApply(CFHKRefundApplyPage refundApplyPage2)
	{

	}

	private void setupScrollView()
	{
		// Mode 2 opens with the keyboard hidden. OutApplyScrollListener closes it again on child
		// clicks in the scroll view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		observe_scroll.setUncontrolViews(edit_money);

		observe_scroll.setOnScrollListener(new OutApplyScrollListener(this));

	}

	private void readIntentExtras()
	{
		Intent intent = getIntent();

		// A missing "type" defaults to 1; the string and serializable extras may be null.
		this.applyType = intent.getIntExtra("type", 1);
		this.productId = intent.getStringExtra("productId");
		this.productName = intent.getStringExtra("productName");
		this.orderId = intent.getStringExtra("order_id");
		this.policyValue = (CFYMRedeemPolicyValue) intent.getSerializableExtra("dataIn");
	}

	private void requestPolicyInfo(String productId)
	{
		showLoading();

		// The request carries the product id together with the account id and token of the current
		// session.
		PolicyInfoRequest request = new PolicyInfoRequest(productId, UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());

		// The reply reaches PolicyInfoCallback, which dismisses the loading indicator shown above.
		ApiManager.getInstance().send(request, new PolicyInfoCallback(this));
	}

	@OnClick(
	{ R.id.help, R.id.sure_to_get, R.id.get_all })
	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// Views are matched by identity against the bound fields, so only help, sure_to_get and
		// get_all are handled.
		if (v == help)
		{
			Intent intent = new Intent(OutApplyActivity.this, ExplainActivtiy.class);
			intent.putExtra("pagetype", "cancel_insurance_prompt");
			startActivity(intent);
		}
		else if (v == sure_to_get)
		{
			if (1 == applyType)
			{
				submitRedeem();
			}
			else if (2 == applyType)
			{
				startTransferOut();
			}

		}
		else if (v == get_all)
		{
			if (1 == applyType)
			{
				if (policyValue != null && policyValue.getPolicyValueInfo() != null)
				{
					// 全部领取, 直接设置值
					edit_money.setText(AppUtils.formatDecimal(policyValue.getPolicyValueInfo().getPolicyValue()));
					// The fee for a full redeem is feeRate times the whole value, for example
					// 0.005 × 2000 = 10 before formatting. Setting edit_money above also runs
					// RedeemAmountWatcher, which recomputes the fee and the confirm state.
					factorage_money
							.setText(AppUtils.formatDecimal(feeRate * (policyValue.getPolicyValueInfo().getPolicyValue())) + "元");
				}
			}
			else if (2 == applyType)
			{

				EventWatcher.addActionEvent("AC_WDLCHQuan");
				if (refundApplyPage != null)
				{
					String avilableMoney = refundApplyPage.getAvailableMoney();
					try
					{
						if (!TextUtils.isEmpty(avilableMoney))
						{
							double d = Double.parseDouble(avilableMoney);
							edit_money.setText(AppUtils.formatDecimal(d));
							if (AppUtils.formatDecimal(d) != null)
							{
								// The cursor moves to the end of the filled amount.
								edit_money.setSelection(AppUtils.formatDecimal(d).length());
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}
		}
	}

	private void startTransferOut()
	{
		String transfer_money = edit_money.getText().toString();

		Intent intent = new Intent(context, GetOutActivity.class);

		// payWay 4 marks a transfer out for GetOutActivity; redeem uses 3.
		intent.putExtra("payWay", 4);
		if (refundApplyPage != null)
		{
			intent.putExtra("productId", refundApplyPage.getProductId());
		}
		intent.putExtra("isCancelPolicy", "");

		// Within the limit the whole available sum is sent regardless of what was typed, and
		// isWithdrawAll is "true".
		if (isAvailableMoneyWithinLimit(refundApplyPage))
		{
			if (refundApplyPage != null)
			{
				intent.putExtra("withdrawMoney", refundApplyPage.getAvailableMoney());
			}
			intent.putExtra("isWithdrawAll", "true");
		}
		else
		{
			// Above the limit the typed text is sent. It counts as the whole sum only when its
			// parsed value equals the available sum, for example "500" against "500.00".
			intent.putExtra("withdrawMoney", transfer_money);

			// 是否全部转出
			if (refundApplyPage != null && !TextUtils.isEmpty(transfer_money)
					&& !TextUtils.isEmpty(refundApplyPage.getAvailableMoney())
					&& Double.parseDouble(transfer_money) == Double.parseDouble(refundApplyPage.getAvailableMoney()))
			{
				intent.putExtra("isWithdrawAll", "true");
			}
			else
			{
				intent.putExtra("isWithdrawAll", "false");
			}
		}
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_up, 0);
	}

	private void submitRedeem()
	{
		// When only a full redeem is allowed, the input is ignored and the whole policy value is
		// sent.
		final String redeem_money = isPolicyValueBelowLimit(policyValue)
				? String.valueOf((double) policyValue.getPolicyValueInfo().getPolicyValue())
				: edit_money.getText().toString();
		// An empty amount sends nothing and shows no message.
		if (!TextUtils.isEmpty(redeem_money))
		{
			showLoading();
			// The current policy value travels with the requested amount, and RedeemCallback
			// compares the reply against it.
			RedeemRequest mRequest = new RedeemRequest(
					Double.parseDouble(redeem_money), orderId, UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2(), policyValue.getPolicyValueInfo().getPolicyValue());
			ApiManager.getInstance().send(mRequest, new RedeemCallback(this, redeem_money));
		}
	}


	private boolean isPageEmpty(CFHKRefundApplyPage respon)
	{
		return respon == null || respon.getAvailableMoney() == null;
	}

	private void addTransferAmountWatcher()
	{
		edit_money.addTextChangedListener(new TransferAmountWatcher(this));
	}

	private void addRedeemAmountWatcher()
	{
		edit_money.addTextChangedListener(new RedeemAmountWatcher(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (1 == applyType)
		{
		}
		else if (2 == applyType)
		{

		}
	}


	/**
	 * 领取费用变化时刷新界面：1 刷新可领取金额，2 刷新手续费。
	 */
	static class OutApplyEventHandler extends Handler
	{
		private final OutApplyActivity activity;

		OutApplyEventHandler(OutApplyActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			// msg.obj must be a CFYMRedeemCost. For example, withdrawMoney 1000 and availableMoney
			// 990 give a fee of 10.
			CFYMRedeemCost cost = (CFYMRedeemCost) msg.obj;
			if (msg.what == 1)
			{
				activity.can_get_money.setText(AppUtils.formatDecimal(cost.getPolicyValue()) + "元");
			}
			else if (msg.what == 2)
			{
				activity.factorage_money.setText(AppUtils.formatDecimal(cost.getWithdrawMoney() - cost.getAvailableMoney()) + "元");
			}
		}
	}

	/**
	 * 点输入框以外的地方收起键盘。
	 */
	static class OutApplyScrollListener implements ObservableScrollView.OnScrollListener
	{
		private final OutApplyActivity activity;

		OutApplyScrollListener(OutApplyActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onChildClick()
		{
			// Hides the keyboard using the window token of edit_money.
			activity.hideSoftInputFromBinder(activity.edit_money.getWindowToken());
		}
	}

	/**
	 * 转出申请页数据返回：可用金额在限额内时整笔转出，否则可填写金额。
	 */
	static class PolicyInfoCallback implements CFBaseService.CFServiceListener<CFHKRefundApplyPageResponse>
	{
		private final OutApplyActivity activity;

		PolicyInfoCallback(OutApplyActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onRequestComplete(CFHKRefundApplyPageResponse response)
		{
			activity.dismissLoading();
			// On failure refundApplyPage keeps its previous value, so an earlier page stays on
			// screen.
			if (response.isSuccess())
			{
				activity.refundApplyPage = response.getData();
				activity.fillRefundInfo();
			}
			else
			{
				activity.showAlertMessage(response.getRetdesc());
			}
		}
	}

	/**
	 * 领取费用返回：金额或手续费有变化时刷新并请用户再确认，否则进入领取确认页。
	 */
	static class RedeemCallback implements CFBaseService.CFServiceListener<CFYMRedeemCostResponse>
	{
		private final OutApplyActivity activity;
		private final String redeemMoney;

		RedeemCallback(OutApplyActivity activity, String redeemMoney)
		{
			this.activity = activity;
			this.redeemMoney = redeemMoney;
		}

		@Override
		public void onRequestComplete(CFYMRedeemCostResponse response)
		{
			activity.dismissLoading();
			if (response.isSuccess())
			{
				CFYMRedeemCost cost = response.getData();
				activity.redeemCost = cost;
				if (cost != null)
				{
					// Any change in the value is stored first, so a second confirm sends the new
					// value and passes this check.
					if (cost.getPolicyValue() != activity.policyValue.getPolicyValueInfo().getPolicyValue())
					{
						activity.policyValue.getPolicyValueInfo().setPolicyValue(cost.getPolicyValue());
						activity.eventHandler.obtainMessage(1, cost).sendToTarget();
						activity.showAlertMessage("可领取金额发生变化，请重新确认领取信息。");
						return;
					}
					// The new fee is compared as formatted text with the fee row after its yuan
					// sign is removed. A mismatch updates the row and asks for another confirm.
					String fee = AppUtils.formatDecimal(cost.getWithdrawMoney() - cost.getAvailableMoney());
					if (!activity.factorage_money.getText().toString().replace("元", "").equals(fee))
					{
						activity.eventHandler.obtainMessage(2, cost).sendToTarget();
						activity.showAlertMessage("当前领取，手续费将变为" + fee + "元，请重新确认手续费。");
						return;
					}
				}
				// A null cost skips both checks and still opens the confirmation page.
				Intent intent = new Intent(activity.context, GetOutActivity.class);
				intent.putExtra("payWay", 3);
				intent.putExtra("fixedCost", cost);
				// Passed as 1 or 0 depending on whether the requested amount equals the current
				// policy value.
				intent.putExtra("is_withdraw_all",
						Double.parseDouble(redeemMoney) == activity.policyValue.getPolicyValueInfo().getPolicyValue() ? 1 : 0);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_slide_up, 0);
			}
			else if (response.getRetcode() == 456)
			{
				activity.showAlertMessage("您当前有一笔订单正在领取中，金额到账后可再次领取。");
			}
			else if (response.getRetcode() == 458)
			{
				activity.showAlertMessage("当前为保险公司结算时间，暂时无法领取，请1分钟后重试。");
			}
			else if (response.getRetcode() == 459)
			{
				activity.showAlertMessage("每张银行卡单个交易日限制领取10笔，您已到达上限。");
			}
			else
			{
				activity.showAlertMessage(response.getRetdesc());
			}
		}
	}

	/**
	 * 输入金额：最多两位小数；0 < 金额 <= 上限时才能确认。
	 */
	abstract static class AmountWatcher implements TextWatcher
	{
		final OutApplyActivity activity;

		AmountWatcher(OutApplyActivity activity)
		{
			this.activity = activity;
		}

		abstract double maxAmount();

		abstract String overMessage(double max);

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			String text = s.toString();
			// A leading dot clears the field. That setText re-enters this method with empty text,
			// which disables confirm.
			if (text.startsWith("."))
			{
				activity.edit_money.setText("");
				return;
			}
			// More than two decimals are cut, so "12.345" becomes "12.34" with the cursor at the
			// end. The re-entered call then runs the range check on the trimmed text.
			if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2)
			{
				CharSequence trimmed = text.subSequence(0, text.indexOf(".") + 3);
				activity.edit_money.setText(trimmed);
				activity.edit_money.setSelection(trimmed.length());
				return;
			}
			if (TextUtils.isEmpty(text))
			{
				activity.sure_to_get.setEnabled(false);
				activity.hint.setText("");
				onAmount(0);
				return;
			}
			// Example with max 500: 0 shows the wrong-amount hint, 500.01 shows the over message
			// and 500 enables confirm.
			double amount = Double.parseDouble(text);
			double max = maxAmount();
			if (amount <= 0)
			{
				activity.sure_to_get.setEnabled(false);
				activity.hint.setText("请输入正确的金额");
			}
			else if (amount > max)
			{
				activity.sure_to_get.setEnabled(false);
				activity.hint.setText(overMessage(max));
			}
			else
			{
				activity.sure_to_get.setEnabled(true);
				activity.hint.setText("");
			}
			// onAmount runs for invalid amounts too, so the fee follows whatever is typed.
			onAmount(amount);
		}

		void onAmount(double amount)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}

	static class RedeemAmountWatcher extends AmountWatcher
	{
		RedeemAmountWatcher(OutApplyActivity activity)
		{
			super(activity);
		}

		@Override
		double maxAmount()
		{
			// With no policy value the maximum is 0, so every positive amount is over it.
			return activity.policyValue == null || activity.policyValue.getPolicyValueInfo() == null ? 0
					: activity.policyValue.getPolicyValueInfo().getPolicyValue();
		}

		@Override
		String overMessage(double max)
		{
			return "领取金额不能大于" + AppUtils.formatDecimal(max) + "元";
		}

		@Override
		void onAmount(double amount)
		{
			// The fee is feeRate times the typed amount; an empty field gives 0.
			activity.factorage_money.setText(AppUtils.formatDecimal(activity.feeRate * amount) + "元");
		}
	}

	static class TransferAmountWatcher extends AmountWatcher
	{
		TransferAmountWatcher(OutApplyActivity activity)
		{
			super(activity);
		}

		@Override
		double maxAmount()
		{
			// Before the page loads the maximum is 0, which keeps confirm disabled.
			if (activity.refundApplyPage == null || TextUtils.isEmpty(activity.refundApplyPage.getAvailableMoney()))
			{
				return 0;
			}
			return Double.parseDouble(activity.refundApplyPage.getAvailableMoney());
		}

		@Override
		String overMessage(double max)
		{
			return "转出金额不能大于" + AppUtils.formatDecimal(max) + "元";
		}
	}
}
