/*
 * Shows a bottom-anchored picker of up to five bank cards for withdrawing or transferring out a
 * balance, and returns the chosen card to the caller as an activity result. doCreate reads the
 * launch extras, sizes and titles the sheet, then either renders a card list passed in the intent
 * or fetches one from the product service, showing a waiting label until handleBankCardList
 * replaces it with rows or an error view. Each row's tag holds its list index, and the children of
 * bankListLayout must stay index-aligned with bankList because updateCheckedState and
 * checkBankItem look rows up by position. The close icon, header tap, back press and row tap all
 * finish with RESULT_OK and the current selection.
 */
package com.galmerex.android.biz.yue.buy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDataCash;
import com.galmerex.android.service.model.CFBankCardDetailCash;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.response.CFWithDrawCardListResponse;

import java.util.ArrayList;

import unnamed.BankIconLoader;

public class PayWayYueActivity extends DialogActivity implements View.OnClickListener {

	private Context context;
	private LinearLayout topLayout, payWayLayout;
	private ImageView payWayIcon;
	private LinearLayout bankListLayout;
	private ImageView bankIcon;
	private TextView bankText, bankHint;
	private TextView payWayText, bottomHint;

	private LinearLayout bankItemView;
	private EmptyView emptyView;
	/**
	 * Card to mark as selected: seeded from the intent, set to the first list entry by
	 * updateCheckedState when absent, and replaced by selectBank on a row tap.
	 */
	private CFBankCardDetailCash currentBank;
	private CFBankCardInfo newCardInfo;
	private CFBankCardDataCash bankCardData;
	/**
	 * Only set from a network response; when the card list arrives through the intent this stays
	 * 0.0, and that is the value the result extras report.
	 */
	private double balance;
	private int withdrawType = 0; // 0：提现，其他：转出

	/**
	 * Card rows shown and returned to the caller; null after readIntent means the list must be
	 * fetched.
	 */
	private ArrayList<CFBankCardDetailCash> bankList = null;
	private String payType = "";
	private String title = "";
	/**
	 * Chooses the slide direction of both the enter and exit animations, and whether the header
	 * shows a back arrow or a cross.
	 */
	private boolean fromRight = false;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// readIntent must run first because fromRight decides the entry animation and bankList
		// decides whether a fetch is needed.
		readIntent();
		if (fromRight) {
			this.overridePendingTransition(R.anim.activity_slide_in_from_right,
					0);
		} else {
			this.overridePendingTransition(R.anim.activity_slide_up, 0);
		}

		setContentView(R.layout.activity_pay_way_yue);
		context = this;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so with BOTTOM gravity the dialog spans the
		// screen width and sits on the bottom edge like a sheet.
		getWindow().setLayout(-1, -2);
		getWindow().setGravity(Gravity.BOTTOM);

		initViews();
		bindListeners();

		updateBackIcon();
		updateLayout();

		// 银行数据
		if (bankList == null) {
			// A null list means none was passed in, so it is fetched; a passed list is rendered
			// directly with no loading placeholder, which keeps row children starting at index 0.
			loadBankCards();
		} else {
			addBankItems();
		}
	}

	private void updateBackIcon() {
		if (fromRight) {
			payWayIcon.setImageResource(R.drawable.arrow_left_grey);
		} else {
			payWayIcon.setImageResource(R.drawable.cuohao_grey_14dp);
		}
	}

	private void updateLayout() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payWayLayout
				.getLayoutParams();
		// Only these two product types get a fixed height, 485dp or 395dp converted to pixels; any
		// other type keeps the height from the layout file.
		if ("huoqi".equals(payType)) {
			params.height = Tools.getPixelByDip(context, 485);
		} else if ("gushou".equals(payType)) {
			params.height = Tools.getPixelByDip(context, 395);
		}
		payWayLayout.setLayoutParams(params);

		// A missing or empty title leaves the layout's default text.
		if (!TextUtils.isEmpty(title)) {
			payWayText.setText(title);
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		payType = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		currentBank = (CFBankCardDetailCash) intent
				.getSerializableExtra("currentBank");
		String bankListJson = intent.getStringExtra("bankList");
		// The card list arrives as a JSON string parsed into card objects, while currentBank is
		// passed as a serialized object.
		bankList = JsonSerializer.getInstance().jsonToList(bankListJson,
				CFBankCardDetailCash.class);
		fromRight = intent.getBooleanExtra("fromRight", false);
		withdrawType = intent.getIntExtra("withdraw_type", 0);
	}

	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.pay_way_top);
		payWayLayout = (LinearLayout) findViewById(R.id.pay_way);
		payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
		bankListLayout = (LinearLayout) findViewById(R.id.bank_list);
		payWayText = (TextView) findViewById(R.id.pay_way_text);
		bottomHint = (TextView) findViewById(R.id.bottom_hint);

		// withdrawType 0 selects the withdraw wording; any other value selects the transfer-out
		// wording, here and in each row hint.
		if (withdrawType == 0) {
			bottomHint
					.setText("可提现到银行卡的金额=该卡累计转入金额 - 该卡累计转出金额 + 当前投资所获收益");
		} else {
			bottomHint
					.setText("可转出到银行卡的金额=该卡累计转入金额 - 该卡累计转出金额 + 当前投资所获收益");
		}
	}

	private void bindListeners() {
		payWayIcon.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}

	private void loadBankCards() {
		// The waiting label goes into bankListLayout and is removed by clearBankList once the
		// response arrives.
		showLoading();

		CFProductService.getInstance().getWithDrawCardList(withdrawType,
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleBankCardList((CFWithDrawCardListResponse) response);
					}
				});
	}

	/**
	 * Runs on every response and first clears the waiting label so row children start at index 0.
	 * On success the balance and card list come from the response data; on failure the server
	 * message is shown both as an alert and as an in-list empty view.
	 */
	protected void handleBankCardList(CFWithDrawCardListResponse response) {
		clearBankList();
		if (response.isSuccess()) {
			bankCardData = response.getData();
			if (bankCardData != null) {
				balance = bankCardData.getBalance();
				bankList = (ArrayList<CFBankCardDetailCash>) bankCardData
						.getBankCardList();

				if (bankList != null) {
					addBankItems();
				}
			}
		} else {
			AlertMessage.show(context, response.getRetdesc());
			showEmptyView(response.getRetdesc());
		}
	}

	@SuppressLint("InflateParams")
	private void addBankItems() {
		// Lists of more than five cards or of none are not rendered at all, and returning here
		// also skips updateCheckedState, so the sheet stays empty.
		if (bankList.size() > 5 || bankList.size() <= 0) {
			return;
		}

		String bankInfo;
		double recAmt;
		// Row i is added as child i of bankListLayout; the selection code relies on that order.
		for (int i = 0; i < bankList.size(); i++) {
			bankInfo = bankList.get(i).getBankName() + "(尾号"
					+ bankList.get(i).getBankCardNo() + ")";
			recAmt = bankList.get(i).getRedeemableBalance();

			// 设置ItemView
			bankItemView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.add_bank_card_yue, null);
			bankIcon = (ImageView) bankItemView.findViewById(R.id.bank_icon);
			bankText = (TextView) bankItemView.findViewById(R.id.bank_text);
			bankHint = (TextView) bankItemView.findViewById(R.id.bank_hint);

			BankIconLoader.getInstance().load(this, bankIcon,
					bankList.get(i).getBankName());
			bankText.setText(bankInfo);

			SpannableStringBuilder ssb = new SpannableStringBuilder(
					String.format("可提现到该卡的金额%s元", "" + NumberUtil.getDisplayNumberFraction2(recAmt)));
			if (withdrawType == 0) {
				ssb = new SpannableStringBuilder(
						String.format("可提现到该卡的金额%s元", ""
								+ NumberUtil.getDisplayNumberFraction2(recAmt)));
			} else {
				ssb = new SpannableStringBuilder(
						String.format("可转出到该卡的金额%s元", ""
								+ NumberUtil.getDisplayNumberFraction2(recAmt)));
			}

			ColorStateList color = ColorStateList
					.valueOf(0xFFFF6600);

			bankHint.setText(ssb);

			// Cards with nothing redeemable are dimmed and disabled; Android does not deliver
			// clicks to a disabled view, so such rows cannot be chosen.
			if (recAmt > 0) {
				bankItemView.setEnabled(true);
				bankIcon.setAlpha(1.0f);
				bankText.setEnabled(true);
				bankHint.setEnabled(true);
				// The prefix before the amount is nine characters in both wordings, so the span
				// starts at the amount and ends before the final unit character: for an amount
				// formatted as 12.50 the text is 15 characters and the span covers indices 9 to
				// 13, exactly 12.50.
				ssb.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), 9,
						ssb.length() - 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				bankHint.setText(ssb);
			} else {
				bankItemView.setEnabled(false);
				bankIcon.setAlpha(0.2f);
				bankText.setEnabled(false);
				bankHint.setEnabled(false);

				// A span with no colour leaves the amount in the hint's own disabled colour.
				ssb.setSpan(new TextAppearanceSpan(null, 0, 0, null, null), 9,
						ssb.length() - 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				bankHint.setText(ssb);
			}

			// The tag is the row's index into bankList, read back in onClick to pick the card.
			bankItemView.setTag(i);
			bankItemView.setOnClickListener(this);
			bankListLayout.addView(bankItemView);
		}

		updateCheckedState();
	}

	private void updateCheckedState() {
		// Without a card from the caller the first card becomes current, but its check mark is
		// shown only when it has a redeemable balance.
		if (currentBank == null) {
			if (bankList != null && bankList.size() > 0) {
				currentBank = bankList.get(0);
				if (currentBank.getRedeemableBalance() > 0) {// 有可用余额才选中
					((ImageView) bankListLayout.getChildAt(0).findViewById(
							R.id.duihao))
							.setImageResource(R.drawable.icon_bank_checked);
				} else {
					((ImageView) bankListLayout.getChildAt(0).findViewById(
							R.id.duihao))
							.setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		} else {
			// Cards are matched by id, so a card passed in the intent matches the list entry with
			// the same id even when it is a different object.
			for (int i = 0; i < bankList.size(); i++) {
				if (currentBank.getId().equals(bankList.get(i).getId())) {// 选中才勾上对号
					if (currentBank.getRedeemableBalance() > 0) { // 有可用余额才选中
						((ImageView) bankListLayout.getChildAt(i).findViewById(
								R.id.duihao))
								.setImageResource(R.drawable.icon_bank_checked);
					} else {
						((ImageView) bankListLayout.getChildAt(i).findViewById(
								R.id.duihao))
								.setImageResource(R.drawable.icon_bank_uncheck);
					}
				} else {
					((ImageView) bankListLayout.getChildAt(i).findViewById(
							R.id.duihao))
							.setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private void showEmptyView(String message) {
		// Added into bankListLayout after clearBankList emptied it, centred where the rows would
		// be.
		emptyView = new EmptyView(this);
		emptyView.setEmptyIcon(R.drawable.blank_net);
		emptyView.setEmptyText(message);
		// 添加进去
		bankListLayout.setGravity(Gravity.CENTER);
		bankListLayout.addView(emptyView);
	}

	private void showLoading() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView view = new TextView(this);
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.b2_666));
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		view.setText("请稍候...");
		bankListLayout.setGravity(Gravity.CENTER);
		bankListLayout.addView(view);
	}

	/**
	 * Resets the centring set by showLoading or showEmptyView and removes every child, so later
	 * rows start again at index 0.
	 */
	private void clearBankList() {
		if (bankListLayout != null) {
			bankListLayout.setGravity(Gravity.NO_GRAVITY);
			bankListLayout.removeAllViews();
		}
	}

	@Override
	public void finish() {
		// The exit animation mirrors the entry chosen in doCreate: slide out to the left after a
		// right entry, slide down otherwise.
		super.finish();
		if (fromRight) {
			this.overridePendingTransition(0, R.anim.activity_slide_out_from_left);
		} else {
			this.overridePendingTransition(0, R.anim.activity_slide_down);
		}
	}

	/**
	 * Reports the selection without changing it; currentBank can still be null if no list was
	 * rendered and none was passed in.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("bankList", bankList);
		intent.putExtra("currentBank", currentBank);
		intent.putExtra("where", "click");
		intent.putExtra("balance", balance);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK with the current selection rather than cancelling.
		returnResult();
	}

	@Override
	public void onClick(View view) {
		if (view == payWayIcon || view == topLayout) {
			returnResult();
		} else if (view.getTag() != null && view.getTag() instanceof Integer) {
			int tag = (Integer) view.getTag();
			this.selectBank(tag);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent rsp) {
		// A newly bound card is returned instead of a list choice, marked where=bind, and only
		// when the result carries card info; otherwise the sheet stays open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 返回新绑定的银行卡信息
			newCardInfo = (CFBankCardInfo) rsp
					.getSerializableExtra("cardinfo");
			if (newCardInfo != null) {
				Intent intent = new Intent();
				intent.putExtra("cardInfo", newCardInfo);
				intent.putExtra("where", "bind");
				intent.putExtra("balance", balance);
				this.setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Out-of-range positions are ignored. The extras match returnResult but with the tapped card
	 * as currentBank.
	 */
	private void selectBank(int position) {
		if (position >= bankList.size() || position < 0) {
			return;
		}

		checkBankItem(position);

		currentBank = bankList.get(position);

		Intent intent = new Intent();
		intent.putExtra("bankList", bankList);
		intent.putExtra("currentBank", currentBank);
		intent.putExtra("where", "click");
		intent.putExtra("balance", balance);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Checks exactly the row at position and unchecks every other, finding rows by their child
	 * index.
	 */
	private void checkBankItem(int position) {
		if (position >= bankList.size() || position < 0) {
			return;
		}

		// 更新选中、未选中checkbox的状态
		for (int i = 0; i < bankList.size(); i++) {
			if (position == i) { // 选中后面多出一个对号
				((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao))
						.setImageResource(R.drawable.icon_bank_checked);
			} else {
				((ImageView) bankListLayout.getChildAt(i).findViewById(R.id.duihao))
						.setImageResource(R.drawable.icon_bank_uncheck);
			}
		}
	}
}
