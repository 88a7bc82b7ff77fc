/*
 * Screen that lists a user's bank card. It takes the user info passed in the launching intent and
 * sends a card query with the session's account id and token through the API manager. It then
 * builds the list view and adapter. When the query answers, the callback clears the activity's
 * bankCards list, adds the single returned card and tells the adapter to refresh; on failure it
 * shows the server's message instead.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFBankCardResponse;
import com.galmerex.android.service.CFBaseService;
import android.os.Bundle;
import android.widget.ListView;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.reference.CFBankCardInfoRef;

import java.util.ArrayList;

import com.galmerex.android.biz.mine.adapter.BankCardAdapter;
import unnamed.ApiManager;
import unnamed.CardTypeRequest;
import com.galmerex.android.app.UserSessionManager;

public class BankCardListActivity extends BaseActivity {
	private ListView bankCardList;
	CFUserInfo userInfo;
	/**
	 * Backing list for the adapter; holds at most the one card from the latest successful
	 * response.
	 */
	ArrayList<CFBankCardInfoRef> bankCards = new ArrayList<CFBankCardInfoRef>();
	private BankCardAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bankcard_list;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadBankCards();
		initListView();
	}

	private void initListView() {
		bankCardList = (ListView) findViewById(R.id.bankcard_list);
		adapter = new BankCardAdapter(this);
		adapter.replaceAll(bankCards);
		bankCardList.setAdapter(adapter);

	}

	private void loadBankCards() {
		// Key "userinfo" must match what the caller put in the intent; without it no request is
		// sent and the list stays empty.
		userInfo = (CFUserInfo) getIntent().getSerializableExtra("userinfo");
		if (userInfo != null) {
			CardTypeRequest bankCardQueryRequest = new CardTypeRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance()
					.getToken(), userInfo.getBankCardNo());
			ApiManager.getInstance().send(bankCardQueryRequest, new BankCardCallback(BankCardListActivity.this));
		}
	}

	/**
	 * Returns the same view id whatever bank name is passed.
	 */
	final int getBankLogoId(String bankName) {
		return R.id.banklogo;
	}


	/**
	 * 银行卡查询返回：填入列表并刷新。
	 */
	static class BankCardCallback implements CFBaseService.CFServiceListener<CFBankCardResponse> {
		/**
		 * Gives the callback access to the list, adapter and user info of the screen that sent the
		 * request.
		 */
		private final BankCardListActivity activity;

		BankCardCallback(BankCardListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestComplete(CFBankCardResponse response) {
			// A success flag with null data is treated as a failure and shows retdesc.
			if (response.isSuccess() && response.getData() != null) {
				activity.bankCards.clear();
				// userInfo is non-null here, because the request is only sent after loadBankCards
				// checks it.
				activity.bankCards.add(new CFBankCardInfoRef(response.getData(), activity.userInfo.getAccountName(),
						activity.getBankLogoId(response.getData().getBankName())));
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.showShortAlert(response.getRetdesc());
			}
		}
	}
}
