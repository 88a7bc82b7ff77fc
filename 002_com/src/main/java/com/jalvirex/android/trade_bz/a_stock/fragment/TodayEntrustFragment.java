/*
 * Lists today's orders in a pull-to-refresh list whose two value columns switch between two pages;
 * a row can open buying, selling or the order details. refresh sends Request301505 with an empty
 * parameter map on every resume and pull-down, and both callbacks complete the pull-down.
 * TodayEntrustAdapter.mPage selects which order fields fill the columns, and showColumns keeps the
 * first header title in step with it. Details reuse the history detail screen by copying the order
 * into a HistoryEntrustBean.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryEntrustDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.controll.TodayEntrustController;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301505;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当日委托列表：下拉刷新；列表左滑看成交量、状态，右滑回到委托价、委托量；点一行展开买入、卖出、详情
 */
public class TodayEntrustFragment extends AbsBaseFragment {
    private PullToRefreshScrollView mRefreshView;
    private View mContentView;
    private TextView mTvTitleCol1;
    private TextView mTvTitleCol2;
    private TextView mTvNoData;
    private TodayEntrustAdapter mAdapter;
    private TodayEntrustController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRefreshView = (PullToRefreshScrollView) inflater.inflate(R.layout.fragment_slide_list, container, false);
        // The content is inflated against the scrollable view only for its layout params and is
        // not attached; the next line adds it.
        mContentView = inflater.inflate(R.layout.layout_today_entrust_content, mRefreshView.getRefreshableView(), false);
        mRefreshView.getRefreshableView().addView(mContentView);
        // The titles and the no-data text live in the content layout, so views are looked up
        // there.
        findViews(mContentView);
        initData();
        setListeners();
        // initViews calls showColumns, which needs the adapter from initData and the title views
        // from findViews.
        initViews();
        return mRefreshView;
    }

    @Override
    protected void findViews(View rootView) {
        mTvTitleCol1 = (TextView) rootView.findViewById(R.id.tv_title_col1);
        mTvTitleCol2 = (TextView) rootView.findViewById(R.id.tv_title_col2);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {
        mAdapter = new TodayEntrustAdapter(getActivity());
        mController = new TodayEntrustController(this);
    }

    @Override
    protected void setListeners() {
        // Only one header part is registered for swipes, and only the part-2 slide handlers are
        // defined here.
        registerListener(4976, mContentView.findViewById(R.id.hsll_part), mController);
        // Registering the refresh view itself lets a pull-down gesture reach the controller.
        registerListener(1, mRefreshView, mController);
        registerListener(TodayEntrustController.ON_ACTION_CLICK, mContentView.findViewById(R.id.lv_slide_list), mController);
    }

    @Override
    protected void initViews() {
        ((TextView) mContentView.findViewById(R.id.tv_title_name)).setText(R.string.trade_name_code);
        ((android.widget.ListView) mContentView.findViewById(R.id.lv_slide_list)).setAdapter(mAdapter);
        // The list starts on page 0, showing entrust price and entrust amount in the columns.
        showColumns(0);
    }

    @Override
    protected void setTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground sends a new query, so the list reflects any order placed
        // in the meantime.
        refresh();
    }

    public void refresh() {
        // The empty map means the query carries no extra parameters.
        new Request301505(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                // The pull-down is completed on failure too, so the indicator never keeps running
                // after an error.
                mRefreshView.onPullDownRefreshComplete();
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // The indicator is stopped before the list is replaced, including when the list is
                // empty.
                mRefreshView.onPullDownRefreshComplete();
                ArrayList<RevocationBean> list = bundle.getParcelableArrayList(Request301505.BUNDLE_KEY);
                // The list is stored as received, null included.
                mAdapter.setListData(list);
                mAdapter.notifyDataSetChanged();
                // A null or empty result shows the no-data text; otherwise the text is hidden.
                mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).request();
    }

    /** 第0页：委托价、委托量；第1页：成交量、状态 */
    void showColumns(int page) {
        // mPage is set before notifyDataSetChanged so redrawn rows read the new page; any value
        // other than 0 behaves as page 1.
        mAdapter.mPage = page;
        mTvTitleCol1.setText(page == 0 ? R.string.trade_entrust_price_amount : R.string.trade_deal_state);
        // The second title is cleared on both pages, so only the first column's title is ever
        // shown.
        mTvTitleCol2.setText("");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A left swipe always shows page 1 and a right swipe always shows page 0, whatever the current
     * page.
     */
    public void onPart2LeftSlide() {
        showColumns(1);
    }

    public void onPart2RightSlide() {
        showColumns(0);
    }

    /**
     * A pull-down runs the same query as onResume.
     */
    public void onDownRefresh() {
        refresh();
    }

    public void onClickExpandBuy(int position) {
        toTrade(0, position);
    }

    public void onClickExpandSale(int position) {
        toTrade(1, position);
    }

    /** 详情：委托明细 */
    public void onClickExpandDetails(int position) {
        // The order is copied field by field into a HistoryEntrustBean because the detail activity
        // takes that type under the "bean" extra; only the fields listed here are copied.
        RevocationBean order = mAdapter.getItem(position);
        HistoryEntrustBean bean = new HistoryEntrustBean();
        bean.setStock_name(order.getStock_name());
        bean.setStock_code(order.getStock_code());
        bean.setEntrust_no(order.getEntrust_no());
        bean.setEntrust_bs(order.getEntrust_bs());
        bean.setEntrust_limit(order.getEntrust_limit());
        bean.setEntrust_price(order.getEntrust_price());
        bean.setEntrust_amount(order.getEntrust_amount());
        bean.setBusiness_price(order.getBusiness_price());
        bean.setBusiness_amount(order.getBusiness_amount());
        bean.setEntrust_state_name(order.getEntrust_state_name());
        bean.setEntrust_time(order.getEntrust_time());
        bean.setEntrust_date(order.getEntrust_date());
        bean.setFund_account(order.getFund_account());
        // The cast selects the Parcelable overload of putExtra.
        startActivity(new Intent(getActivity(), HistoryEntrustDetailActivity.class).putExtra("bean", (android.os.Parcelable) bean));
    }

    /**
     * pos picks the trade page (0 for buy, 1 for sale) and position indexes the adapter, so it
     * must be a valid row; only the stock code is passed on.
     */
    private void toTrade(int pos, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("ViewPagerFragmentPos", pos);
        bundle.putString("stock_code", mAdapter.getItem(position).getStock_code());
        startActivity(new Intent(getActivity(), MultiTradeActivity.class).putExtras(bundle));
    }

    /**
     * mPage is package-private, written only by showColumns, and defaults to 0.
     */
    static class TodayEntrustAdapter extends AbsBaseAdapter<RevocationBean> {
        int mPage;

        TodayEntrustAdapter(Context context) {
            super(context, R.layout.item_slide_today_entrust);
        }

        /**
         * Name and code are always filled; on page 0 the columns hold entrust price and amount,
         * otherwise business amount and state name.
         */
        @Override
        protected void onFillComponentData(ViewHolder holder, RevocationBean bean) {
            ((TextView) holder.getComponentById(R.id.tv_name)).setText(bean.getStock_name());
            ((TextView) holder.getComponentById(R.id.tv_code)).setText(bean.getStock_code());
            ((TextView) holder.getComponentById(R.id.tv_col1)).setText(mPage == 0 ? bean.getEntrust_price() : bean.getBusiness_amount());
            ((TextView) holder.getComponentById(R.id.tv_col2)).setText(mPage == 0 ? bean.getEntrust_amount() : bean.getEntrust_state_name());
        }
    }
}
