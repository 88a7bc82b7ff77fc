/*
 * Shows one credit history entrust record: the Parcelable passed in the launching intent under
 * "bean" is handed, under the same key, to a details fragment placed in fl_container beneath a
 * titled nav bar with a visible back button.
 */
package com.jalvirex.android.trade_bz.a_rr.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.activity.AbsNavBarActivity;
import com.jalvirex.android.trade_bz.a_stock.fragment.CreditHistoryEntrustDetailsFragment;

public class CreditHistoryEntrustDetailActivity extends AbsNavBarActivity {

    private CreditHistoryEntrustDetailsFragment                mCreditHistoryEntrustDetailsFragment       = null;

    @Override
    protected void initData() {
        RSelectHistoryEntrustBean bean = getIntent().getParcelableExtra(
                "bean");
        mCreditHistoryEntrustDetailsFragment = new CreditHistoryEntrustDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable("bean", bean);
        mCreditHistoryEntrustDetailsFragment.setArguments(b);
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mCreditHistoryEntrustDetailsFragment);
        setTitleText(R.string.today_entrust_details);
        setTitleDrawableLedt(R.mipmap.credit_header);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews, because initViews adds the fragment that initData
        // builds; a missing extra simply passes null on to the fragment.
        initData();
        initViews();
    }

}
