/*
 * Credit-account holdings page. When its view is created it builds its service and controller,
 * wires two text links and asks the service for account data at once; showMoneyAccountData later
 * writes that data into eight text views. refresh re-queries, and MultiCreditTradeActivity calls
 * it each time this page is selected. The debt link moves the host pager to the short-sale
 * contract page, and the bank link opens the credit transfer screen.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditTradnsferActivity;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectPropertBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RRHolderPagerServicesImpl;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiCreditTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.fragment.AbsBaseFragment;

/**
 * 信用交易持仓页：账户资产、融资融券负债、可用额度和维持担保比例；可到银证转账
 */
public class RRHolderPagerFragment extends AbsBaseFragment {
    /**
     * Text view ids in the same order as the values array built in showMoneyAccountData. The two
     * must stay parallel and the same length, eight each.
     */
    private static final int[] VALUE_IDS = {R.id.tv_asset_balance, R.id.tv_enable_balance, R.id.tv_market_value,
            R.id.tv_fin_debt, R.id.tv_slo_debt, R.id.tv_fin_enable_quota, R.id.tv_slo_enable_quota,
            R.id.tv_per_assurescale_value};
    private View mRootView;
    private RRHolderPagerServicesImpl mServices;
    private PagerHoldViewController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rr_hold_pager, container, false);
        findViews(mRootView);
        // initData must run before setListeners and initViews, because both use mController or
        // mServices and initViews starts the first query.
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
    }

    @Override
    protected void initData() {
        mServices = new RRHolderPagerServicesImpl(this);
        mController = new PagerHoldViewController(this);
    }

    @Override
    protected void setListeners() {
        registerListener(7974913, mRootView.findViewById(R.id.tv_querry_indebtedness), mController);
        registerListener(7974913, mRootView.findViewById(R.id.tv_holdpager_bank), mController);
    }

    @Override
    protected void initViews() {
        refresh();
    }

    @Override
    protected void setTheme() {
    }

    public void refresh() {
        // mServices is null until onCreateView has run initData, so an earlier call from the
        // host's page listener does nothing.
        if (mServices != null) {
            mServices.requestMyHoldPager();
        }
    }

    public void showMoneyAccountData(RSelectPropertBean data) {
        // A null result leaves the values already on screen in place.
        if (data == null) {
            return;
        }
        String[] values = {data.getAsset_balance(), data.getEnable_balance(), data.getMarket_value(), data.getFin_debt(),
                data.getSlo_debt(), data.getFin_enable_quota(), data.getSlo_enable_quota(), data.getPer_assurescale_value()};
        for (int i = 0; i < VALUE_IDS.length; i++) {
            ((TextView) mRootView.findViewById(VALUE_IDS[i])).setText(values[i]);
        }
    }

    /** 查询负债：融券合约明细 */
    void onclickQuerry() {
        ((MultiCreditTradeActivity) getActivity()).showPage(MultiCreditTradeActivity.PAGE_QUAN_DETAIL);
    }

    void onClickBank() {
        startActivity(new Intent(getActivity(), CreditTradnsferActivity.class));
    }
}
