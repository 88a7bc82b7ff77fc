/*
 * Routes clicks on the cash-repayment screen to RCashReturnFragment: the commit button, the
 * bank-transfer link and the repay-all view each call their own handler. register attaches this
 * listener only for flag 7974913.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

/**
 * 融资融券归还现金界面控制器
 **/

class RCashReturnController extends AbsBaseController implements
		View.OnClickListener {

	private RCashReturnFragment mFragment = null;

	public RCashReturnController(RCashReturnFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The view id picks the handler; unlisted ids are ignored.
		if (id == R.id.btn_r_cash_commit) {
			this.mFragment.onClickBtnCommit();
		} else if (id == R.id.tv_to_stock_bank) {
			this.mFragment.onClickToBank();
		} else if (id == R.id.tv_r_return_all) {
			this.mFragment.onClickTvAll();
		}
	}

	@Override
	public void register(int flag, View view) {
		switch (flag) {
		// Other flags leave the view without a listener.
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

}
