/*
 * Shows the account summary (total assets, market value, available funds) above a child
 * MyHoldStockFragment that holds the position list. onCreateView finds the three figure views,
 * creates the service and controller, registers the controller on the bank entry, and adds the
 * child list. onResume and refresh query the account again through MyholdPagerServicesImpl.
 * showMoneyAccountData writes a MoneySelectBean's three values into the figure views, and
 * onClickBank opens NormalTradnsferActivity.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.NormalTradnsferActivity;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.a_stock.bll.MyholdPagerServicesImpl;

/**
 * 我的持仓页：资金账户（总资产、市值、可用），银证转账入口，下面是持仓列表
 */
public class HoldPagerFragment extends AbsBaseFragment {
    private View mRootView;
    private TextView mTvAssetBalance;
    private TextView mTvMarketValue;
    private TextView mTvEnableBalance;
    private MyholdPagerServicesImpl mServices;
    private PagerHoldViewController mController;
    /**
     * The child is created together with this fragment, so refresh can reach it even before its
     * view exists; refresh checks getView for that case.
     */
    private MyHoldStockFragment mHoldListFragment = new MyHoldStockFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_hold_pager, container, false);
        findViews(mRootView);
        // setListeners registers mController, which initData creates, so this order must be kept.
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        mTvAssetBalance = (TextView) rootView.findViewById(R.id.tv_asset_balance);
        mTvMarketValue = (TextView) rootView.findViewById(R.id.tv_market_value);
        mTvEnableBalance = (TextView) rootView.findViewById(R.id.tv_enable_balance);
    }

    @Override
    protected void initData() {
        mServices = new MyholdPagerServicesImpl(this);
        mController = new PagerHoldViewController(this);
    }

    @Override
    protected void setListeners() {
        // mRootView is assigned in onCreateView before this call, so the bank view lookup has a
        // root to search.
        registerListener(7974913, mRootView.findViewById(R.id.tv_holdpager_bank), mController);
    }

    @Override
    protected void initViews() {
        // The list goes into fl_hold_list as a child fragment, so its lifecycle follows this
        // fragment's.
        getChildFragmentManager().beginTransaction().add(R.id.fl_hold_list, mHoldListFragment).commit();
    }

    @Override
    protected void setTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account figures are queried again every time the page comes back to the foreground.
        mServices.requestMyHoldPager(1);
    }

    /** 资金和持仓重新查询 */
    public void refresh() {
        // mServices stays null until onCreateView has run, so an earlier refresh does nothing.
        if (mServices != null) {
            mServices.requestMyHoldPager(1);
            // The child's view is null until it is created; in that case only the account query
            // runs and the list reload is skipped.
            if (mHoldListFragment.getView() != null) {
                mHoldListFragment.onDownRefresh();
            }
        }
    }

    public void showMoneyAccountData(MoneySelectBean bean) {
        mTvAssetBalance.setText(bean.getAsset_balance());
        mTvMarketValue.setText(bean.getMarket_value());
        mTvEnableBalance.setText(bean.getEnable_balance());
    }

    void onClickBank() {
        startActivity(new Intent(getActivity(), NormalTradnsferActivity.class));
    }
}
