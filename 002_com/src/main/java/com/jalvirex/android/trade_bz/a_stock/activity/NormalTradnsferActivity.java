/*
 * Bank-transfer screen for the ordinary account. It places NormalTransferFragment under the title
 * bar and sends both back actions to it.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.NormalTransferFragment;

/**
 * 普通账户银证转账：H5转账页（NormalTransferFragment）的容器，返回键交给页面处理
 */
public class NormalTradnsferActivity extends AbsNavBarActivity {
    private NormalTransferFragment mNormalTransferFragment = null;

    @Override
    protected void initData() {
        mNormalTransferFragment = new NormalTransferFragment();
    }

    @Override
    protected void initViews() {
        addFragment(R.id.fl_container, mNormalTransferFragment);
        setTitleText(R.string.trade_bank_transfer);
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it sets the layout and finds the title views
        // that initViews writes to. initData must also run before initViews, which adds the
        // fragment that initData creates.
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    void onBackEvent() {
        mNormalTransferFragment.sendMessage50107();
    }

    @Override
    public void onBackPressed() {
        mNormalTransferFragment.sendMessage50107();
    }
}
