/*
 * Shows a bottom-anchored sheet that lists payment sources for a purchase and hands the chosen one
 * back to the caller as an activity result. The sources are the Mf option, the account balance,
 * the bound bank cards and an add-card row. doCreate reads the caller's extras first, because they
 * fix the animation, the sheet height and whether card data is already known; if it is not known,
 * requestPayWay fetches it and its callback fills the same fields before renderBankList draws the
 * rows. Each selectable row carries an Integer tag (-1 Mf, -2 balance, otherwise the card's list
 * index). updateCheckState turns a tag into payWay and currentBank, the state that every result
 * Intent sends back.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.ComputeNumberUtil;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.mine.activity.BankAndLimitActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

import unnamed.BankIconLoader;

public class PayWayActivity2 extends DialogActivity implements View.OnClickListener {

	private Context context;
	/**
	 * Chooses the sheet height in adjustLayoutHeight, from the "high" extra; it defaults to the
	 * taller size.
	 */
	private boolean highPosition = true;
	private LinearLayout payWayTopLayout;
	private LinearLayout payWayLayout;
	private ImageView payWayIcon;// 返回/关闭图标
	private LinearLayout bankListLayout;// 银行列表layout
	private LinearLayout notSupportLayout;
	private TextView notSupportText;
	private ImageView notSupportIcon;
	private TextView seeBankLimitText;
	private EmptyView emptyView;
	private LinearLayout addBankView;
	private LinearLayout bankItemView;
	private ImageView bankIcon;
	private TextView bankNameText;
	private TextView bankHintText;
	private View bankLine;
	private TextView jinkuYueButton;
	/**
	 * Passed on as "fromBuyType" when a top-up screen is opened from this sheet.
	 */
	private String fromActivity;
	/**
	 * Holds the card returned by the bind-card flow until it is sent back to the caller.
	 */
	private CFBankCardInfo newCardInfo;

	private boolean fromRight = true;// 是否从右侧滑入
	private boolean supportMf;// 立马金库是否支持该产品？

	private CFBankCardData bankCardData;
	private double minBuyMoney = 0;// 最小购买起投金，使用余额，也得大于该值才可以
	private double balance = 0;// 余额
	private double mfAmount = 0;// 立马金库余额
	/**
	 * Note that addOptionView numbers its types differently (1 Mf, 2 balance, 3 card);
	 * updateCheckState does the mapping from row tag to this code.
	 */
	private int payWay = 0;// 支付方式：1为余额, 2为银行卡, 3为立马金库
	private CFBankCardDetail currentBank;// 选择的银行卡对象
	private ArrayList<CFBankCardDetail> bankCardList = null;// 返回银行卡列表
	private int productType = -1;// 产品类型
	private String productId = "";// 产品id

	@Override
	protected void doCreate(Bundle savedInstanceState) {

		context = this;
		// Must run before the transition and layout calls below, since fromRight and highPosition
		// come from the extras.
		readIntentExtras();
		if (fromRight) {
			overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
		} else {
			overridePendingTransition(R.anim.activity_slide_up, 0);
		}
		setContentView(R.layout.activity_pay_way2);
		// Setting the window to full width and wrap-content height with bottom gravity makes the
		// dialog sit as a sheet along the bottom edge.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);

		findViews();
		setClickListeners();
		updateBackIcon();
		adjustLayoutHeight();

		// A caller that already holds the card data can pass it in and skip the network round
		// trip.
		if (bankCardData == null) {
			requestPayWay();
		} else {
			renderBankList();
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		fromRight = intent.getBooleanExtra("fromRight", true);
		highPosition = intent.getBooleanExtra("high", true);
		minBuyMoney = intent.getDoubleExtra("minBuyMoney", 0);
		bankCardData = (CFBankCardData) intent.getSerializableExtra("payWayData");

		// payWay and currentBank are only read when card data was passed in; otherwise payWay
		// stays 0 until a selection is made.
		if (bankCardData != null) {
			balance = bankCardData.getBalance();
			mfAmount = bankCardData.getMfAmount();
			supportMf = bankCardData.getIsSupportMf() == 1;

			bankCardList = (ArrayList<CFBankCardDetail>) bankCardData
					.getBankCardList();
			payWay = intent.getIntExtra("payWay", 0);
			if (payWay == 2) {
				currentBank = (CFBankCardDetail) getIntent().getSerializableExtra(
						"currentBank");
			}
		}
		fromActivity = getIntent().getStringExtra("fromActivity");
		productType = intent.getIntExtra("productType", -1);
		// getStringExtra returns null when the extra is absent, which replaces the "" initial
		// value.
		productId = intent.getStringExtra("productId");
	}

	private void findViews() {
		payWayTopLayout = (LinearLayout) findViewById(R.id.pay_way_top);
		payWayLayout = (LinearLayout) findViewById(R.id.pay_way);
		payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
		bankListLayout = (LinearLayout) findViewById(R.id.bank_list);
		notSupportLayout = (LinearLayout) findViewById(R.id.not_support);
		notSupportText = (TextView) findViewById(R.id.not_support_text);
		notSupportIcon = (ImageView) findViewById(R.id.not_support_icon);
		seeBankLimitText = (TextView) findViewById(R.id.see_bank_limit);
	}

	private void setClickListeners() {
		payWayIcon.setOnClickListener(this);
		payWayTopLayout.setOnClickListener(this);
		seeBankLimitText.setOnClickListener(this);
	}

	private void updateBackIcon() {
		if (fromRight) {
			payWayIcon.setImageResource(R.drawable.arrow_left_grey);
		} else {
			payWayIcon.setImageResource(R.drawable.cuohao_grey_14dp);
		}
	}

	private void adjustLayoutHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) payWayLayout
				.getLayoutParams();
		if (highPosition) {
			// 485dp when high, 395dp otherwise, converted to pixels for the current screen
			// density.
			lp.height = Tools.getPixelByDip(context, 485);
		} else {
			lp.height = Tools.getPixelByDip(context, 395);
		}
		payWayLayout.setLayoutParams(lp);
	}

	private void requestPayWay() {
		// The placeholder text is removed by clearBankList once the response arrives, whether the
		// call succeeded or failed.
		showLoadingView();
		CFChoosePayParam param = new CFChoosePayParam(productId, productType);
		CFProductService.getInstance().choosePay(param,
				new CFBaseService.CFServiceListener() {

					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleChoosePayResponse((CFChoosePayResponse) response);
					}

					public void handleChoosePayResponse(CFChoosePayResponse response) {

						// Clearing first also resets the centred gravity set by the loading and
						// empty views, so the option rows stack normally.
						clearBankList();
						if (response.isSuccess()) {
							bankCardData = response.getData();
							if (bankCardData != null) {
								balance = bankCardData.getBalance();
								mfAmount = bankCardData.getMfAmount();
								supportMf = bankCardData.getIsSupportMf() == 1;
								bankCardList = (ArrayList<CFBankCardDetail>) bankCardData
										.getBankCardList();
								// On success with no data or no card list, the list area is simply
								// left empty.
								if (bankCardList != null) {
									renderBankList();
								}
							}

						} else {
							AlertMessage.show(context, response.getRetdesc());
							// The error text is shown twice: once as a transient alert and once
							// inside the list area.
							showEmptyView(response.getRetdesc());
						}
					}

				});
	}

	/** 显示LoadingView */
	private void showLoadingView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		// getColor(int) on Resources is deprecated on newer APIs but still resolves the colour.
		textView.setTextColor(getResources().getColor(R.color.b2_666));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setText("请稍候...");

		bankListLayout.setGravity(Gravity.CENTER);
		bankListLayout.addView(textView);
	}

	/** 显示EmptyView */
	private void showEmptyView(String rebdesc) {
		emptyView = new EmptyView(this);
		emptyView.setEmptyIcon(R.drawable.blank_net);
		emptyView.setEmptyText(rebdesc);
		bankListLayout.setGravity(Gravity.CENTER);
		bankListLayout.addView(emptyView);
	}

	// 清空
	private void clearBankList() {
		if (bankListLayout != null) {
			bankListLayout.setGravity(Gravity.NO_GRAVITY);
			bankListLayout.removeAllViews();
		}
	}

	private void renderBankList() {
		if (bankCardList != null) {
			// Row order is: affordable Mf, affordable balance, the cards, the add-card row, then
			// any unaffordable Mf or balance rows at the bottom. For example, with minBuyMoney 100
			// and balance 30, the balance row appears last, dimmed, with its top-up button.
			if (supportMf && mfAmount >= minBuyMoney) {
				addOptionView(1, true, -1);
			}
			if (balance >= minBuyMoney) {
				addOptionView(2, true, -1);
			}
			// Card rows are drawn only when the list holds between one and five cards.
			if (bankCardList.size() <= 5 && bankCardList.size() > 0) {
				for (int i = 0; i < bankCardList.size(); i++) {
					addOptionView(3, true, i);
				}
			}
			// The add-card row is offered only while fewer than five cards are bound.
			if (bankCardList.size() < 5) {
				addAddBankView();
			}

			if (supportMf && mfAmount < minBuyMoney) {
				addOptionView(1, false, -1);
			}
			if (balance < minBuyMoney) {
				addOptionView(2, false, -1);
			}

			// 产品不支持立马金库时才显示提示框
			if (supportMf) {
				notSupportLayout.setVisibility(View.GONE);
			} else {
				notSupportLayout.setVisibility(View.VISIBLE);
				notSupportText.setText(AppManager.getGlobalText().getBuyGushou().getNot_support_jinku());
				notSupportIcon.setOnClickListener(this);
			}

			// Runs after all rows exist, because updateCheckState finds its targets by walking the
			// children of bankListLayout.
			selectCurrentBank();
		}
	}

	private void selectCurrentBank() {
		// Index 0 is the fallback: when payWay is 0, or when no card matches currentBank's id, the
		// first card row gets the check mark.
		int index = 0;
		if (payWay == 3) {
			index = -1;
		} else if (payWay == 1) {
			index = -2;
		} else if (payWay == 2) {
			for (int i = 0; i < bankCardList.size(); i++) {
				if (currentBank != null && currentBank.getId() != null
						&& currentBank.getId().equals(bankCardList.get(i).getId())) {
					index = i;
					break;
				}
			}
		}
		updateCheckState(index);
	}

	private void confirmSelection(int index) {
		// Only a real card index, -1 or -2 is accepted; any other tag value is ignored and the
		// sheet stays open.
		if ((index < bankCardList.size() && index >= 0) || index == -1 || index == -2) {
			updateCheckState(index);
			Intent intent = new Intent();
			intent.putExtra("payWayData", bankCardData);
			intent.putExtra("currentBank", currentBank);
			intent.putExtra("where", "click");
			intent.putExtra("payWay", payWay);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Sets the checked icon on the row whose tag equals index and the unchecked icon on every
	 * other Integer-tagged child, so each such child needs an R.id.duihao view. It then derives
	 * payWay from the same index.
	 */
	private void updateCheckState(int index) {
		int count = bankListLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View childAt = bankListLayout.getChildAt(i);
			if (childAt.getTag() != null && childAt.getTag() instanceof Integer) {
				if (((Integer) childAt.getTag()).intValue() == index) {
					((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao))
							.setImageResource(R.drawable.icon_bank_checked);
				} else {
					((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao))
							.setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		}
		// -1 maps to payWay 3 and -2 to payWay 1; both clear currentBank because no card is in
		// use.
		if (index == -1) {
			payWay = 3;
			currentBank = null;
		} else if (index == -2) {
			payWay = 1;
			currentBank = null;
		} else {
			payWay = 2;
			// For a non-negative index outside the list, payWay still becomes 2 but currentBank
			// keeps its previous value.
			if (index >= 0 && index < bankCardList.size()) {
				currentBank = bankCardList.get(index);
			}
		}
	}

	private void addAddBankView() {
		addBankView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.add_bank, null);
		// onClick recognises this row by identity, so the field must point at the row actually
		// added.
		addBankView.setOnClickListener(this);
		bankListLayout.addView(addBankView);
	}

	/*
	 * type 1 : 立马金库 2 :余额 3 : 银行卡
	 */
	private void addOptionView(int type, boolean enable, int pos) {

		bankItemView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.add_bank_card1, null);
		bankIcon = (ImageView) bankItemView.findViewById(R.id.bank_icon);
		bankNameText = (TextView) bankItemView.findViewById(R.id.bank_text);
		bankHintText = (TextView) bankItemView.findViewById(R.id.bank_hint);
		bankLine = (View) findViewById(R.id.bank_line);
		jinkuYueButton = (TextView) bankItemView.findViewById(R.id.jinku_yue);

		if (type == 1) {
			jinkuYueButton.setText("转入");
			jinkuYueButton.setOnClickListener(this);
			bankNameText.setText("立马金库");
			bankHintText.setText(String.format("可用金额%s元",
					NumberUtil.getDisplayNumberFraction2(mfAmount)));
			bankIcon.setImageResource(R.drawable.icon_jinku);
			// The row tag drives selection, and the separate -11 tag on the top-up button lets
			// onClick send it to the transfer-in screen instead of confirmSelection.
			bankItemView.setTag(Integer.valueOf(-1));
			jinkuYueButton.setTag(Integer.valueOf(-11));

			// An enabled row hides the top-up button and is selectable. A disabled row is dimmed,
			// cannot be clicked and hides its check icon, leaving only the button active.
			if (enable) {// 可用
				jinkuYueButton.setVisibility(View.GONE);
				bankNameText.setTextColor(getResources().getColor(R.color.b1_333));
				bankItemView.setClickable(true);
				bankItemView.setOnClickListener(this);

			} else {// 不可用
				jinkuYueButton.setVisibility(View.VISIBLE);
				bankIcon.setAlpha(0.3f);
				bankNameText.setTextColor(getResources().getColor(R.color.b6_cccccc));
				bankHintText.setAlpha(0.3f);
				bankItemView.setClickable(false);
				bankItemView.findViewById(R.id.duihao).setVisibility(View.INVISIBLE);
			}

		} else if (type == 2) {
			jinkuYueButton.setText("充值");
			jinkuYueButton.setOnClickListener(this);
			bankNameText.setText("账户余额");
			bankHintText.setText(String.format("可用余额%s元",
					NumberUtil.getDisplayNumberFraction2(balance)));
			bankIcon.setImageResource(R.drawable.icon_balance);
			// The balance row uses -2 for selection and -22 for its top-up button, mirroring the
			// Mf row.
			bankItemView.setTag(Integer.valueOf(-2));
			jinkuYueButton.setTag(Integer.valueOf(-22));

			if (enable) {// 可用
				jinkuYueButton.setVisibility(View.GONE);
				bankNameText.setTextColor(getResources().getColor(R.color.b1_333));
				bankItemView.setClickable(true);
				bankItemView.setOnClickListener(this);
			} else {// 不可用
				jinkuYueButton.setVisibility(View.VISIBLE);
				bankIcon.setAlpha(0.3f);
				bankNameText.setTextColor(getResources().getColor(R.color.b6_cccccc));
				bankHintText.setAlpha(0.3f);
				bankItemView.setClickable(false);
				bankItemView.findViewById(R.id.duihao).setVisibility(View.INVISIBLE);
			}

		} else {

			jinkuYueButton.setVisibility(View.GONE);
			// The card's list position is its tag, so confirmSelection and selectCurrentBank can
			// map a click straight back to bankCardList.
			bankItemView.setTag(Integer.valueOf(pos));
			if (pos >= 0 && pos < 5) {
				BankIconLoader.getInstance().loadIcon(this, bankIcon, bankCardList.get(pos).getBankName());
				bankNameText.setText(bankCardList.get(pos)
						.getBankName() + "(尾号" + bankCardList.get(pos)
						.getBankCardNo() + ")");

				// When the card carries an out-of-service message, that message replaces the limit
				// text and is shown in red.
				if (TextUtils.isEmpty(bankCardList.get(pos).getNotInServiceMsg())) {
					bankHintText.setTextColor(getResources().getColor(R.color.selector_bank_choose_grey));
					bankHintText.setText("单笔限额" + formatLimitAmount(bankCardList.get(pos)
							.getPerLimitAmount()) + "，单日限额" + formatLimitAmount(bankCardList
							.get(pos).getDayLimitAmount()));
				} else {
					bankHintText.setTextColor(getResources().getColor(R.color.a4_red));
					bankHintText.setText(bankCardList.get(pos).getNotInServiceMsg());
				}
				if (pos == 4) {
					bankItemView.removeView(bankLine);
				}
				// Only rows with a valid position get a listener, so clicks on other card rows are
				// ignored.
				bankItemView.setOnClickListener(this);
			}
		}
		bankListLayout.addView(bankItemView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 matches BindCardProcessActivity.startForResult in onClick. A newly bound
		// card closes this sheet with where set to "bind" instead of returning a selection.
		case 1:
			if (resultCode == RESULT_OK) {
				newCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
				if (newCardInfo != null) {
					Intent intent = new Intent();
					intent.putExtra("cardInfo", newCardInfo);
					intent.putExtra("where", "bind");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	// 限额格式化
	private String formatLimitAmount(double dis) {
		// Amounts of 10000 or more are shown in units of 万 (ten thousand): 50000 becomes the
		// formatted 5 followed by 万, while 8000 is formatted as is.
		if (dis < 10000) {
			return NumberUtil.getDisplayNumberFractionMax2(dis);
		} else {
			return NumberUtil.getDisplayNumberFractionMax2(dis / 10000) + "万";
		}
	}

	@Override
	public void onClick(View v) {
		if (v == payWayIcon || v == payWayTopLayout) {// 顶部空白按钮点击返回，更新主页面

			returnPayWayResult();

		} else if (v == addBankView) {// 添加银行卡
			BindCardProcessActivity.startForResult(this, 1);
		} else if (v.getTag() != null && (Integer) v.getTag() == -22) {
			// 余额充值
			Intent intent = new Intent(this, BuyYueActivity.class);
			intent.putExtra("fromBuyType", fromActivity);
			// Pre-fills the shortfall: with minBuyMoney 1000 and balance 250.5, autoInput is
			// 749.5. The activity is started without a result, so this sheet stays open behind it.
			if (minBuyMoney > balance) {
				intent.putExtra("autoInput", ComputeNumberUtil.sub(minBuyMoney, balance));
			}
			startActivity(intent);

		} else if (v.getTag() != null && (Integer) v.getTag() == -11) {
			// 立马金库转入
			Intent intent = new Intent(this, BuyJinkuActivity.class);
			intent.putExtra("fromBuyType", fromActivity);
			if (minBuyMoney > mfAmount) {
				intent.putExtra("autoInput", ComputeNumberUtil.sub(minBuyMoney, mfAmount));
			}
			startActivity(intent);

		} else if (v.getTag() != null && v.getTag() instanceof Integer) {
			// 选择支付方式
			confirmSelection((Integer) v.getTag());

		} else if (v == seeBankLimitText) {
			// 查看限额
			BankAndLimitActivity.start(this);
		} else if (v == notSupportIcon) {
			// 查看立马金库说明页面
			Intent intent = new Intent(this, ExplainActivtiy.class);
			intent.putExtra("pagetype", "jinkuPayDesc");
			startActivity(intent);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation matches the entry direction chosen in doCreate, so the sheet leaves
		// the way it came in.
		if (fromRight) {
			overridePendingTransition(0, R.anim.activity_slide_out_from_left);
		} else {
			overridePendingTransition(0, R.anim.activity_slide_down);
		}
	}

	/**
	 * Used by back press and by taps on the close icon or the area above the sheet. It always
	 * reports RESULT_OK with the current selection, so the caller gets the same extras as from a
	 * row click.
	 */
	private void returnPayWayResult() {
		Intent intent = new Intent();
		intent.putExtra("payWayData", bankCardData);
		intent.putExtra("currentBank", currentBank);
		intent.putExtra("where", "click");
		intent.putExtra("payWay", payWay);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnPayWayResult();
	}
}
