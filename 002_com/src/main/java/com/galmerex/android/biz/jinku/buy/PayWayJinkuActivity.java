/*
 * Shows a bottom sheet for choosing how to pay. It lists up to five bank cards from the intent's
 * JSON list (none when the list is longer), then an account-balance row, plus an add-card row when
 * fewer than five cards exist. Each row is tagged with its position (cards 0 to 4, balance 5), and
 * onClick passes a tapped tag to selectItem. selectItem moves the check mark, sets pay_type to 1
 * for a card or 2 for balance, and returns currentBank, pay_type and where=click. Binding a new
 * card returns where=bind with the card info instead.
 */
package com.galmerex.android.biz.jinku.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.service.model.CFBankCardDetailCash;
import com.galmerex.android.service.model.CFBankCardInfo;

import java.util.ArrayList;

import unnamed.BankIconLoader;

public class PayWayJinkuActivity extends DialogActivity implements
		android.view.View.OnClickListener {
	private Context context;
	private ImageView backIcon;
	private LinearLayout bankListLayout, currentItemView;
	private ImageView bankIcon;
	private TextView bankName;
	private TextView bankHint;
	private TextView balanceLack;
	private View bankLine;
	private LinearLayout addBankView;
	private CFBankCardDetailCash currentBank;
	private CFBankCardInfo cardInfo;//新增银行实体卡
	/**
	 * Available balance; zero or less disables the balance row.
	 */
	private double yueMoney = 0.00;
	/**
	 * Cards parsed from the bankList extra; populateList reads the list without a null check.
	 */
	private ArrayList<CFBankCardDetailCash> bankList = null;
	/**
	 * 1 while a card is chosen and 2 for the balance, as set in updateSelection; defaults to 1.
	 */
	private int pay_type = 1;  //当前选中的支付方式


	@Override
	protected void doCreate(Bundle savedInstanceState) {
		context = this;
		readIntent();
		// Slide-up entry; the finish override applies the matching slide-down exit.
		overridePendingTransition(R.anim.activity_slide_up, 0);
		setContentView(R.layout.activity_pay_way_jinku);
		// Full width, wrapped height and bottom gravity make the window sit like a bottom sheet.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		bindViews();
		setListeners();
		populateList();
	}

	@SuppressWarnings("unchecked")
	private void readIntent() {
		Intent intent = getIntent();
		yueMoney = intent.getDoubleExtra("yueMoney", 0.00);
		String temp = intent.getStringExtra("bankList");
		bankList = JsonSerializer.getInstance().jsonToList(temp,
				CFBankCardDetailCash.class);
		currentBank = (CFBankCardDetailCash) intent.getSerializableExtra("currentBank");
		pay_type = intent.getIntExtra("pay_type", 1);
	}

	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.pay_way_icon);
		bankListLayout = (LinearLayout) findViewById(R.id.bank_list);
	}

	private void setListeners() {
		backIcon.setOnClickListener(this);
	}

	private void populateList() {
		// Card rows are added only for 1 to 5 cards, so their child index equals their list index.
		// With more than five cards, the balance row becomes child 0.
		if (bankList.size() <= 5 && bankList.size() > 0) {
			for (int i = 0; i < bankList.size(); i++) {
				addBankItem(i);
			}
		}
		// 位置5为账户余额项
		addBankItem(5);
		// The add-card row appears only with fewer than five cards. For example, 3 cards give
		// children 0 to 2 as cards, 3 as balance and 4 as add-card.
		if (bankList.size() == 0 || bankList.size() < 5) {
			addAddBankItem();
		}
		updateCheckMark();
	}

	private void addBankItem(int position) {
		currentItemView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.add_bank_card, null);
		bankIcon = (ImageView) currentItemView.findViewById(R.id.bank_icon);
		bankName = (TextView) currentItemView.findViewById(R.id.bank_text);
		bankHint = (TextView) currentItemView.findViewById(R.id.bank_hint);
		balanceLack = (TextView) currentItemView.findViewById(R.id.balance_lack);
		bankLine = findViewById(R.id.bank_line);

		// Card rows show the icon, the name with the card tail, and the per-transaction and daily
		// limits in units of 10,000 yuan.
		if (position >= 0 && position < 5) {
			// 设置银行图标
			BankIconLoader.getInstance().loadBankIcon(this, bankIcon,
					bankList.get(position).getBankName());

			// 设置银行名称
			bankName.setText(bankList.get(position).getBankName() + "(尾号" + bankList.get(position).getBankCardNo() + ")");
			// 设置银行限额
			bankHint.setText("单笔限额"
					+ formatAmountWan(bankList.get(position).getPerLimitAmount())
					+ "万元，单日限额"
					+ formatAmountWan(bankList.get(position).getDayLimitAmount())
					+ "万元");
			balanceLack.setVisibility(View.GONE); // 这里只会引入五张银行卡，因此恒为GONE
			if (position == 4) {
				currentItemView.removeView(bankLine);
			}
			currentItemView.setOnClickListener(this);
		} else if (position == 5) {
			bankName.setText("账户余额");
			bankHint.setText(String.format("可用余额%s元",
					NumberUtil.getDisplayNumberFraction2(yueMoney)));
			bankIcon.setImageResource(R.drawable.icon_balance);
			// A non-positive balance makes the row dimmed, marked 余额不足, not clickable and without
			// a listener, so taps never reach selectItem.
			if (yueMoney <= 0) {
				bankIcon.setAlpha((float) 0.3);
				bankName.setTextColor(getResources().getColor(
						R.color.b6_cccccc));
				bankHint.setAlpha((float) 0.3);
				balanceLack.setVisibility(View.VISIBLE);
				balanceLack.setText("余额不足");
				currentItemView.setClickable(false);
			} else {
				bankName.setTextColor(getResources().getColor(R.color.b1_333));
				balanceLack.setVisibility(View.GONE);
				currentItemView.setClickable(true);
				currentItemView.setOnClickListener(this);
			}
		}
		// The tag is the logical position read back in onClick. The balance row is always tagged
		// 5, even when its child index is smaller.
		currentItemView.setTag(Integer.valueOf(position));
		bankListLayout.addView(currentItemView);
	}

	private void addAddBankItem() {

		addBankView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.add_bank, null);
		// This row has no tag; onClick recognises it by identity before any tag handling.
		addBankView.setOnClickListener(this);
		bankListLayout.addView(addBankView);
	}

	private void updateCheckMark() {
		// Number of card rows actually shown, which is 0 when the list has more than five. The
		// balance row's child index equals this value.
		int shownCards = bankList.size() <= 5 ? bankList.size() : 0;
		if (pay_type==2) {
			// The balance row sits at child index shownCards, right after the card rows.
			bankListLayout.getChildAt(shownCards).findViewById(R.id.duihao)
					.setVisibility(View.VISIBLE);
		} else if (pay_type==1 && currentBank!=null){
			for (int i = 0; i < shownCards; i++) {
				// Cards are matched by id, and only the first match gets the check mark.
				if ( currentBank.getId().equals( bankList.get(i).getId() ) ) {
					bankListLayout.getChildAt(i).findViewById(R.id.duihao)
							.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
	}

	private String formatAmountWan(double amount){
		// Converts yuan to 10,000-yuan units before formatting. For example, 50000 becomes 5.0 and
		// 123456 becomes 12.3456 before NumberUtil formats it.
		return ""+NumberUtil.getDisplayNumberFractionMax2(amount/10000);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_slide_down);
	}

	@Override
	public void onBackPressed() {
		// Back yields RESULT_OK with the current, unchanged selection rather than a cancel.
		returnSelection();
	}

	@Override
	public void onClick(View view) {
		if (view == backIcon) {
			returnSelection();
		} else if (view == addBankView) {
			// Request code 1 is the one checked in onActivityResult.
			BindCardProcessActivity.startForResult(this, 1);
		} else if (view.getTag() != null) {
			if (view.getTag() instanceof Integer) {
				selectItem((Integer) view.getTag());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned card closes the sheet; a cancelled bind or one without card info leaves
		// it open for another choice.
		if (requestCode == 1
				&& resultCode == RESULT_OK) {
			cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
			if(cardInfo!=null){
				Intent intent = new Intent();
				intent.putExtra("cardInfo",cardInfo);
				intent.putExtra("where","bind");
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}

	private void returnSelection() {
		Intent intent = new Intent();
		intent.putExtra("currentBank",currentBank);
		intent.putExtra("where","click");
		intent.putExtra("pay_type",pay_type);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void selectItem(int position) {
		//选择item
		if ((position < bankList.size() && position >= 0)
				|| position == 5 || position == 6) {
			updateSelection(position);
			Intent intent = new Intent();
			intent.putExtra("currentBank",currentBank);
			intent.putExtra("where", "click");
			intent.putExtra("pay_type",pay_type);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void updateSelection(int position) {
		// For a card, only the chosen card row keeps the mark, and the row at index
		// bankList.size() (the balance row when cards are shown) is cleared.
		if (position < bankList.size() && position >= 0) {
			pay_type = 1;
			for (int i = 0; i < bankList.size(); i++) {
				if (position == i) {
					bankListLayout.getChildAt(i).findViewById(R.id.duihao)
							.setVisibility(View.VISIBLE);
				} else {
					bankListLayout.getChildAt(i).findViewById(R.id.duihao)
							.setVisibility(View.GONE);
				}
			}
			bankListLayout.getChildAt(bankList.size()).findViewById(R.id.duihao)
					.setVisibility(View.GONE);
			currentBank = bankList.get(position);
		} else if (position == 5) {
			// For the balance, its row is marked and every card row is cleared. currentBank
			// becomes null, so the result carries no card.
			pay_type = 2;
			int shownCards = bankList.size() <= 5 ? bankList.size() : 0;
			bankListLayout.getChildAt(shownCards).findViewById(R.id.duihao)
					.setVisibility(View.VISIBLE);
			for (int i = 0; i < shownCards; i++) {
				bankListLayout.getChildAt(i).findViewById(R.id.duihao)
						.setVisibility(View.GONE);
			}
			currentBank = null;
		} 
	}

}
