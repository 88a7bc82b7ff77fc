/*
 * Shows one historical entrust record. initData copies the parcelable "bean" extra from the
 * launching intent into a fresh argument bundle for the details fragment. initViews then adds that
 * fragment to the container, sets the title and shows the back button.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryEntrustDetailsFragment;

/**
 * 历史委托明细
 */

public class HistoryEntrustDetailActivity extends AbsNavBarActivity {

    private HistoryEntrustDetailsFragment mHistoryEntrustDetailsFragment = null;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, which is still stored under "bean" in the fragment's
        // arguments.
        HistoryEntrustBean historyEntrustBean = intent.getParcelableExtra("bean");
        mHistoryEntrustDetailsFragment = new HistoryEntrustDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", historyEntrustBean);
        mHistoryEntrustDetailsFragment.setArguments(bundle);
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mHistoryEntrustDetailsFragment);
        setTitleText(R.string.today_entrust_details);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews adds the fragment that initData creates here.
        initData();
        initViews();
    }
}
