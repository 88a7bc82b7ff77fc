/*
 * Shows a bottom-anchored dialog where the user picks a bank card to pay with and returns the
 * choice to the caller as a result. doCreate reads the extras, sets up the views, the list adapter
 * and the listeners, then either shows the card list passed in or fetches one from the product
 * service. Picking a card, closing or pressing back returns RESULT_OK with the list, the current
 * card and where set to click. After a new card is bound it instead returns cardInfo with where
 * set to bind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.mine.activity.BankAndLimitActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

import unnamed.BankCardAdapter;

/**
 * 选卡支付
 */
public class PayWayActivity extends DialogActivity implements View.OnClickListener {

	private Context context;
	
	private LinearLayout topLayout;

	private LinearLayout payWayLayout;

	private ImageView payWayIcon;

	private TextView payWayText;

	private TextView seeBankLimit;

	private EmptyView emptyView;
	private ListView listView;
	private LinearLayout addBankLayout;

	/**
	 * Card marked as selected. It starts from the currentBank extra, changes on each list pick,
	 * and is sent back in every click-type result.
	 */
	private CFBankCardDetail currentBank;
	
	/**
	 * Set only from the card-binding screen's result and forwarded to the caller under cardInfo.
	 */
	private CFBankCardInfo cardInfo;

	private BankCardAdapter adapter;

	/**
	 * Cards shown in the list. It holds the parsed bankList extra or, when that yields null, the
	 * list from the choosePay response.
	 */
	private ArrayList<CFBankCardDetail> bankList = null;

	private String payType = "";

	private String title = "";
	
	/**
	 * Defaults to true when the extra is absent and is passed to the adapter's service-hint
	 * setting.
	 */
	private boolean bankNotInService = true;
	
	/**
	 * Chooses the animation pair used on entry and on finish, and the back icon: slide from the
	 * right with a left arrow, or slide up with a close cross.
	 */
	private boolean fromRight = false;

	/**
	 * productId and productType are used only to build the choosePay request when no card list was
	 * passed in.
	 */
	private String productId = "";
	private int productType = -1;
	
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		
		// Must run first, because fromRight picks the entry animation and bankList decides below
		// whether a network load is needed.
		readIntentExtras();
		
		if (fromRight) {
			overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
		} else {
			overridePendingTransition(R.anim.activity_slide_up, 0);
		}
		
		setContentView(R.layout.activity_pay_way);
		
		context = this;
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);

		findViews();
		
		// findViews has to run before this because the footer is added to listView. This also has
		// to run before setListeners, which sets the card-select listener on the adapter.
		setupAdapter();
		
		setListeners();
		updateBackIcon();
		updateLayoutAndTitle();

		if (bankList == null) {
			loadBankList();
		} else {
			refreshBankList();
		}
	}

	private void setupAdapter() {
		// The add-card row is a list footer that starts hidden; refreshBankList decides when to
		// show it.
		View view = LayoutInflater.from(PayWayActivity.this).inflate(R.layout.item_select_card_add, null);
		addBankLayout = (LinearLayout) view.findViewById(R.id.layout_add_bank);
		addBankLayout.setOnClickListener(this);
		listView.addFooterView(view);
		addBankLayout.setVisibility(View.GONE);
		
		adapter = new BankCardAdapter(this, bankList, currentBank);
		adapter.setShowServiceHint(bankNotInService);
		listView.setAdapter(adapter);		
	}

	private void updateBackIcon() {
		if (fromRight) {
			payWayIcon.setImageResource(R.drawable.arrow_left_grey);
		} else {
			payWayIcon.setImageResource(R.drawable.cuohao_grey_14dp);
		}
	}
	
	private void updateLayoutAndTitle() {
		
		// 动态改变界面高度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payWayLayout.getLayoutParams();
		// Only the huoqi and gushou types get a fixed height, 485dp or 395dp converted to pixels.
		// Any other type keeps the height from the layout.
		if ("huoqi".equals(payType)) {
			layoutParams.height = Tools.getPixelByDip(context, 485);
		} else if ("gushou".equals(payType)) {
			layoutParams.height = Tools.getPixelByDip(context, 395);
		}
		payWayLayout.setLayoutParams(layoutParams);
		
		// An empty or missing title extra leaves the layout's default text in place.
		if (!TextUtils.isEmpty(title)) {
			payWayText.setText(title);
		}
	}
	
	private void readIntentExtras() {
		Intent i =  getIntent();
		
		payType = i.getStringExtra("type");
		title = i.getStringExtra("title");
		currentBank = (CFBankCardDetail) i.getSerializableExtra("currentBank");
		String bankListJson =  i.getStringExtra("bankList");
		bankList = (ArrayList<CFBankCardDetail>) JsonSerializer.getInstance().jsonToList(bankListJson, CFBankCardDetail.class);
		
		fromRight = i.getBooleanExtra("fromRight", false);
		productType = i.getIntExtra("productType", -1);
		productId = i.getStringExtra("productId");
		
		bankNotInService = i.getBooleanExtra("bankNotInService", true);
		
	}
	
	private void findViews() {
		topLayout = (LinearLayout) findViewById(R.id.pay_way_top);
		payWayLayout = (LinearLayout) findViewById(R.id.pay_way);
		payWayIcon = (ImageView) findViewById(R.id.pay_way_icon);
		payWayText = (TextView) findViewById(R.id.pay_way_text);
		seeBankLimit = (TextView) findViewById(R.id.see_bank_limit);
		listView = (ListView) findViewById(R.id.listview);
		emptyView = (EmptyView)findViewById(R.id.empty_view);
	}

	private void setListeners() {
		payWayIcon.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		seeBankLimit.setOnClickListener(this);
		
		// Picking a card updates the selection, redraws the list and at once closes the dialog
		// with the same result that returnSelectedBank builds.
		adapter.setListener(new BankCardAdapter.OnCardSelectListener() {			
			@Override
			public void onSelect(CFBankCardDetail card) {
				currentBank = card;
				adapter.setSelectedCard(currentBank);
				adapter.notifyDataSetChanged();
				
				Intent intent = new Intent();
				intent.putExtra("bankList", bankList);
				intent.putExtra("currentBank", currentBank);
				intent.putExtra("where", "click");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}

	private void loadBankList() {
		showLoading();

		CFChoosePayParam param = new CFChoosePayParam(productId, productType);
		CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleChoosePayResponse((CFChoosePayResponse) response);
			}

			public void handleChoosePayResponse(CFChoosePayResponse response) {
				hideLoading();
				// On success, a null card list leaves the list empty with the add-card footer
				// still hidden. On failure, the response description is shown as a toast and in
				// the empty view.
				if (response.isSuccess() && response.getData() != null) {
					bankList = (ArrayList<CFBankCardDetail>) response.getData().getBankCardList();
					if (bankList != null) {
						refreshBankList();
					}
				} else {
					showShortToast(response.getRetdesc());
					showErrorMessage(response.getRetdesc());
				}
			}
		});
	}

	private void showLoading() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setEmptyText("请稍候...");
		emptyView.setIconVisibility(View.GONE);
	}
	
	private void hideLoading() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	private void showErrorMessage(String message){
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setEmptyIcon(R.drawable.blank_net);
		emptyView.setEmptyText(message);
		emptyView.setIconVisibility(View.VISIBLE);
	}
	
	private void refreshBankList() {
		// Fewer than 5 cards shows the add-card footer and 5 or more hides it. For example, 3
		// cards shows it and 5 hides it. An empty list only reveals the footer and leaves the
		// adapter's cards unchanged.
		if (bankList.size() > 0) {
			adapter.setCards(bankList);
			adapter.notifyDataSetChanged();
			if (bankList.size() < 5) {
				addBankLayout.setVisibility(View.VISIBLE);
			} else {
				addBankLayout.setVisibility(View.GONE);
			}			
		} else if (bankList.size() == 0) {
			addBankLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Exit animations mirror the entry chosen in doCreate. They are applied after super.finish so
	 * they replace the default transition.
	 */
	@Override
	public void finish() {
		super.finish();
		
		if (fromRight) {
			overridePendingTransition(0, R.anim.activity_slide_out_from_left);
		} else {
			overridePendingTransition(0, R.anim.activity_slide_down);
		}
	}
	
	private void returnSelectedBank() {
		Intent intent = new Intent();
		intent.putExtra("bankList", bankList);
		intent.putExtra("currentBank", currentBank);
		intent.putExtra("where", "click");
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Back returns RESULT_OK with the current selection instead of cancelling, so the caller
	 * always receives a card result.
	 */
	@Override
	public void onBackPressed() {
		returnSelectedBank();
	}

	@Override
	public void onClick(View v) {
		if (v == payWayIcon || v == topLayout) {
			returnSelectedBank();
		} else if (v == addBankLayout) {
			// Request code 1 here must match the check in onActivityResult.
			BindCardProcessActivity.startForResult(this, 1);
		} else if (v == seeBankLimit) {
			BankAndLimitActivity.start(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the bind screen returns no cardinfo, this screen stays open and sets no result.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			cardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
			if (cardInfo == null) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("cardInfo", cardInfo);
			intent.putExtra("where", "bind");
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
}
