/*
 * Shows a bottom-anchored dialog listing the cards a fund sale can be paid out to and hands the
 * chosen card back to the caller. The caller passes the current card as a serializable extra and
 * the card list as JSON; doCreate parses them, sizes the window, then inflates one row per card. A
 * row tap, the close icon, the header and Back all finish with RESULT_OK and a currentBank extra,
 * so the caller gets the previous card back when nothing new was picked.
 */
package com.galmerex.android.biz.jijin.out;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.service.model.CFRedeemCardList;

import java.util.ArrayList;

import unnamed.BankIconLoader;

/**
 * 选择银行卡
 *
 **/
public class PayWayJijinActivity extends DialogActivity implements View.OnClickListener {

	private Context context;

	private LinearLayout payWayTop;
	private LinearLayout payWay;
	private ImageView payWayIcon;
	private LinearLayout bankList;
	/**
	 * bankItem, bankIcon, bankText and bankHint are reused as scratch references while rows are
	 * built; afterwards they point at the last row.
	 */
	private LinearLayout bankItem;
	private ImageView bankIcon;
	private TextView bankText;
	private TextView bankHint;
	private TextView payWayText;
    private TextView bottomHint;//底部文字提示

	private ArrayList<CFRedeemCardList> bankCards;//银行卡列表
	
	private CFRedeemCardList currentBank;

	/**
	 * Chooses the enter animation, the exit animation and the close icon together, so the three
	 * stay consistent.
	 */
	private boolean isFromRight = false;// 是否从右向左，默认是从下往上显示

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		this.context = PayWayJijinActivity.this;
		loadIntentData();
		if (isFromRight) {
			overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
		} else {
			overridePendingTransition(R.anim.activity_slide_up, 0);
		}
		
		setContentView(R.layout.activity_pay_way_jijin);
		// The dialog spans the full width and is only as tall as its content, and the gravity pins
		// it to the bottom edge.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		getWindow().setGravity(Gravity.BOTTOM);

		bindViews();
		bindListeners();
		updateCloseIcon();
		adjustListHeight();
		// When no list was parsed no rows are added and currentBank keeps the value passed in,
		// possibly null.
		if (bankCards != null) {
			addBankCards();
		}
	}

	// 加载intent中的数据
	private void loadIntentData() {
		Intent intent = getIntent();
		currentBank = (CFRedeemCardList)intent.getSerializableExtra("currentBank");
		String bankList = intent.getStringExtra("bankList");
		bankCards = JsonSerializer.getInstance().jsonToList(bankList, CFRedeemCardList.class);
	}

	private void bindViews() {
		payWayTop = (LinearLayout) findViewById(R.id.pay_way_top);
		payWay = (LinearLayout) findViewById(R.id.pay_way);
		payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
		bankList = (LinearLayout) findViewById(R.id.bank_list);
		payWayText = (TextView) findViewById(R.id.pay_way_text);
        bottomHint = (TextView)findViewById(R.id.bottom_hint);
	}

	private void bindListeners() {
		payWayIcon.setOnClickListener(this);
		payWayTop.setOnClickListener(this);
	}

	private void updateCloseIcon() {
		if (isFromRight) {
			payWayIcon.setImageResource(R.drawable.arrow_left_grey);
		} else {
			payWayIcon.setImageResource(R.drawable.cuohao_grey_14dp);
		}
	}

	private void adjustListHeight() {
		LayoutParams params = (LayoutParams) payWay.getLayoutParams();
		// The list area is fixed at 395 dp, converted to pixels for this device, regardless of how
		// many cards there are.
		params.height = Tools.getPixelByDip(context, 395);
        payWay.setLayoutParams(params);
	}

	@SuppressLint("InflateParams")
	private void addBankCards() {
		// More than five cards leaves the list empty, as does an empty list; in both cases no tick
		// is drawn and currentBank is not defaulted.
		if(bankCards.size()>5){
			return ;
		}
		if(bankCards.size()>0){
			for (int i = 0; i < bankCards.size(); i++) {
				String _bankCard = bankCards.get(i).getBankName() + "(尾号" + bankCards.get(i).getBankCardNo()
						+ ")";
				double _vol = bankCards.get(i).getAvailVol();// 可转出份数
				bankItem = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.add_bank_card_jijin, null);
				bankIcon = (ImageView) bankItem.findViewById(R.id.bank_icon);
				bankText = (TextView) bankItem.findViewById(R.id.bank_text);
				bankHint = (TextView) bankItem.findViewById(R.id.bank_hint);
				BankIconLoader.getInstance().loadBankIcon(this, bankIcon, bankCards.get(i).getBankName());
				bankText.setText(_bankCard);
				// A card with availVol 0 is shown at 20% opacity and disabled, so its row ignores
				// taps; both branches show the same volume text.
				if (_vol > 0) {
					bankItem.setEnabled(true);
					bankIcon.setAlpha(1.0f);
					bankText.setEnabled(true);
					bankHint.setEnabled(true);
					bankHint.setText("可卖出至此银行卡" + NumberUtil.getDisplayNumberFraction2(_vol) + "份");
				} else {
					bankItem.setEnabled(false);
					bankIcon.setAlpha((float) 0.2);
					bankText.setEnabled(false);
					bankHint.setEnabled(false);
					bankHint.setText("可卖出至此银行卡" + NumberUtil.getDisplayNumberFraction2(_vol) + "份");
				}
				// The tag is the card's index, used by selectBank; the tick updates assume the
				// row's child index in bankList matches it.
				bankItem.setTag(i);
				bankItem.setOnClickListener(this);
				bankList.addView(bankItem);
			}
			updateCheckedState();
		}
	}

	private void updateCheckedState() {
		if (currentBank != null) {
			for (int i = 0; i < bankCards.size(); i++) {
				// Cards are matched by id, but the tick depends on the passed-in currentBank's
				// availVol: a matching card with 0 available shares gets the unchecked icon.
				if (currentBank.getId().equals(bankCards.get(i).getId())) {
					double _vol = currentBank.getAvailVol();
					if (_vol > 0) {
						((ImageView) bankList.getChildAt(i)
								.findViewById(R.id.duihao))
								.setImageResource(R.drawable.icon_bank_checked);
					} else {
						((ImageView) bankList.getChildAt(i)
								.findViewById(R.id.duihao))
								.setImageResource(R.drawable.icon_bank_uncheck);
					}
				} else {
					((ImageView) bankList.getChildAt(i).findViewById(
							R.id.duihao)).setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		} else {
			// 默认选中第一个银行卡
			if (bankCards != null && bankCards.size() > 0) {
				// Defaults to the first card even when it has nothing to sell, e.g. availVol 0
				// leaves currentBank set but shows it unticked.
				currentBank = bankCards.get(0);
				double _vol = currentBank.getAvailVol();// 可转出份数
				if (_vol > 0) {
					((ImageView) bankList.getChildAt(0).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_checked);
				} else {
					((ImageView) bankList.getChildAt(0).findViewById(R.id.duihao)).setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set right after super.finish so it replaces the default closing
		// transition.
		if (isFromRight) {
			overridePendingTransition(0, R.anim.activity_slide_out_from_left);
		} else {
			overridePendingTransition(0, R.anim.activity_slide_down);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == payWayIcon || view == payWayTop) {
			returnSelectedBank();
		} else if (view.getTag() != null && view.getTag() instanceof Integer) {
			selectBank((Integer) view.getTag());
		}
	}

	private void returnSelectedBank() {
		Intent intent = new Intent();
		intent.putExtra("currentBank", currentBank);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnSelectedBank();
	}

	private void selectBank(int i) {
		// Out-of-range indices are ignored; a valid tap ticks the row, stores the card and closes
		// the dialog at once.
		if (i < bankCards.size() && i >= 0) {
			updateCheckStates(i);
			currentBank = bankCards.get(i);
			Intent intent = new Intent();
			intent.putExtra("currentBank", currentBank);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 更新银行卡对勾的状态
	 */
	private void updateCheckStates(int i) {
		// Ticks row i and clears all others by position, without looking at availVol as
		// updateCheckedState does.
		if (i < bankCards.size() && i >= 0) {
			for (int j = 0; j < bankCards.size(); j++) {
				if (i == j) {
					((ImageView) bankList.getChildAt(j).findViewById(
							R.id.duihao)).setImageResource(R.drawable.icon_bank_checked);
				} else {
					((ImageView) bankList.getChildAt(j).findViewById(
							R.id.duihao)).setImageResource(R.drawable.icon_bank_uncheck);
				}
			}
		}

	}

}
