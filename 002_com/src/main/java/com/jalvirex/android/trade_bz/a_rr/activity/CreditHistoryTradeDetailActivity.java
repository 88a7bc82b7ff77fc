/*
 * Shows one credit history trade record: the Parcelable in the launching intent under "bean" is
 * copied into a details fragment's arguments under the same key, and that fragment fills
 * fl_container below a titled nav bar with a back button.
 */
package com.jalvirex.android.trade_bz.a_rr.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryTradeBean;
import com.jalvirex.android.trade_bz.a_stock.activity.AbsNavBarActivity;
import com.jalvirex.android.trade_bz.a_stock.fragment.CreditHistoryTradeDetailsFragment;

public class CreditHistoryTradeDetailActivity extends AbsNavBarActivity {
    private CreditHistoryTradeDetailsFragment mCreditHistoryTradeDetailsFragmentg = null;

    @Override
    protected void initData() {
        RSelectHistoryTradeBean bean = getIntent().getParcelableExtra("bean");
        mCreditHistoryTradeDetailsFragmentg = new CreditHistoryTradeDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable("bean", bean);
        mCreditHistoryTradeDetailsFragmentg.setArguments(b);
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mCreditHistoryTradeDetailsFragmentg);
        setTitleText(R.string.today_trade_details);
        setTitleDrawableLedt(R.mipmap.credit_header);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews adds the fragment created here, so swapping the two calls would
        // hand addFragment a null field.
        initData();
        initViews();
    }

}
