/*
 * Shows one column of a financial data table as a list of strings, with the season title above it.
 * It links that list to the host activity's first-column list and to the column lists of sibling
 * fragments so they act together. The host sets the data with setFinanceTableCol2Value before the
 * view is built. onCreateView then runs initData, findViews, initViews and setListeners in that
 * order. updateData later refills the same adapter, and onDestroy drops the adapter, activity and
 * data references.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.info.views.RelationActionListView;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;

/**
 * 财务数据表格的第2列Fragment类
 * 
 */
public class FinanceTableCol2Fragment extends TKFragment implements IBasicFragment {

    /**
     * Holds the rows and the season title. It must be set before onCreateView, because initData
     * reads it there.
     */
    private FinanceTableCol2Value mFinanceTableCol2Value;

    private ArrayAdapter<String> mAdapter;

    private RelationActionListView mLvCol1;

    private RelationActionListView mLvCol2;
    private TextView mTvTableSeason;
    private View mRootView;

    private FinanceDetailFragmentActivity mActivity;

    @Override
    protected void findViews() {
        mTvTableSeason = (TextView) mRootView.findViewById(R.id.tv_tableSeason);
        mLvCol2 = (RelationActionListView) mRootView.findViewById(R.id.lv_detailTableCol_2);
    }

    public FinanceTableCol2Value getFinanceTableCol2Value() {
        return mFinanceTableCol2Value;
    }

    public RelationActionListView getLvCol2() {
        return mLvCol2;
    }

    @Override
    protected void initData() {
        mActivity = (FinanceDetailFragmentActivity) getActivity();
        // Each row is one string from getCol2, shown with the item_finance_table_col_2 layout.
        // addAll reads the data at once, so a null value object throws here.
        mAdapter = new ArrayAdapter<>(mActivity, R.layout.item_finance_table_col_2);
        mAdapter.addAll(mFinanceTableCol2Value.getCol2());

        // The first-column list belongs to the host activity and must already exist, because
        // registerRelationAction binds to it.
        mLvCol1 = mActivity.getLvCol1();
    }

    @Override
    protected void initViews() {
        mLvCol2.setSelected(true);

        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
        mLvCol2.setAdapter(mAdapter);

        registerRelationAction();
    }

    /**
     * 注册联动动作
     */
    private void registerRelationAction() {
        mLvCol2.bindRelation(mLvCol1);
        mLvCol1.bindRelation(mLvCol2);

        // Links are made both ways with every sibling whose list already exists. A sibling built
        // later runs this same loop and links back, so each pair ends up bound in both directions.
        // The identity check stops the list binding to itself, and siblings without a view yet are
        // skipped.
        for (FinanceTableCol2Fragment fragment : mActivity.getFragmentList()) {
            RelationActionListView lvCol2 = fragment.getLvCol2();
            if (lvCol2 != null) {
                if (fragment != this) {
                    lvCol2.bindRelation(mLvCol2);
                    mLvCol2.bindRelation(lvCol2);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_finance_tablle_col2, container, false);
        initData();
        findViews();
        initViews();
        setListeners();
        return mRootView;
    }

    @Override
    public void onFragmentPause() {
        // do nothing
    }

    @Override
    public void onFragmentResume() {
        // do nothing
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void setTheme() {
    }

    public void setFinanceTableCol2Value(FinanceTableCol2Value financeTableCol2Value) {
        mFinanceTableCol2Value = financeTableCol2Value;
    }

    public void updateData() {
        // The adapter is null before initData runs and again after onDestroy, so calls outside
        // that window only log and return.
        if (mAdapter == null) {
            Log.d("finance1", "mAdapter == null");
            return;
        }
        // The same adapter is cleared and refilled so the list stays attached to it. The season
        // text is refreshed from the same value object.
        mAdapter.clear();
        mAdapter.addAll(mFinanceTableCol2Value.getCol2());
        mAdapter.notifyDataSetChanged();
        mTvTableSeason.setText(mFinanceTableCol2Value.getTableSeason());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter here makes any later updateData take the early return.
        mAdapter = null;
        mActivity = null;
        mFinanceTableCol2Value = null;
    }
}
