/*
 * Shows one historical trade record by the same path as the entrust detail screen. The intent's
 * "bean" HistoryTradeBean is rewrapped as the fragment's only argument, then the fragment is added
 * to the container under a title with a visible back button.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryTradeDetailsFragment;

/**
 * 历史成交明细
 */

public class HistoryTradeDetailActivity extends AbsNavBarActivity {

    private HistoryTradeDetailsFragment mTodayTradeDetailsFragment = null;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        HistoryTradeBean todayEntrustBean = intent.getParcelableExtra("bean");
        mTodayTradeDetailsFragment = new HistoryTradeDetailsFragment();
        Bundle bundle = new Bundle();
        // Only the bean is forwarded, so any other intent extras never reach the fragment.
        bundle.putParcelable("bean", todayEntrustBean);
        mTodayTradeDetailsFragment.setArguments(bundle);
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mTodayTradeDetailsFragment);
        setTitleText(R.string.today_trade_details);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }
}
