/*
 * Shows the user's stock positions in a pull-to-refresh list whose two value columns switch
 * between two pages. onCreateView puts the content layout inside the refresh view's scrollable
 * area, then registers the controller on both header parts, the refresh view and the list.
 * onResume and onDownRefresh query MyHoldStockServiceImpl, and showStoreData fills the adapter
 * from a list. The adapter's mPage selects which bean fields fill the columns, and showColumns
 * keeps the header titles in step with it. Row actions open MultiTradeActivity on the buy or sell
 * page, or the stock details screen.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.MyStoreStockBean;
import com.jalvirex.android.trade_bz.a_stock.bll.MyHoldStockServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.controll.MyHoldStockViewController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 我的持仓列表：下拉刷新；表头(part1)或列表(part2)左滑看持仓、可用，右滑回到市值、现价；
 * 点一行展开买入、卖出、行情
 */
public class MyHoldStockFragment extends AbsBaseFragment {
    private PullToRefreshScrollView mRefreshView;
    private View mContentView;
    private TextView mTvTitleCol1;
    private TextView mTvTitleCol2;
    private TextView mTvNoData;
    private HoldStockAdapter mAdapter;
    private MyHoldStockServiceImpl mService;
    private MyHoldStockViewController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRefreshView = (PullToRefreshScrollView) inflater.inflate(R.layout.fragment_slide_list, container, false);
        // The content is inflated against the scrollable view only for its layout params and is
        // not attached; the next line adds it.
        mContentView = inflater.inflate(R.layout.layout_hold_stock_content, mRefreshView.getRefreshableView(), false);
        mRefreshView.getRefreshableView().addView(mContentView);
        // The column titles and the no-data text live in the content layout, so views are looked
        // up there and not in the refresh wrapper.
        findViews(mContentView);
        initData();
        setListeners();
        // initViews calls showColumns, which uses both the adapter and the title views, so it must
        // run after initData and findViews.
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
        mAdapter = new HoldStockAdapter(getActivity());
        mService = new MyHoldStockServiceImpl(this);
        mController = new MyHoldStockViewController(this);
    }

    @Override
    protected void setListeners() {
        // Both header parts are registered with the same code and controller, so a swipe on either
        // one reaches the controller.
        registerListener(4976, mContentView.findViewById(R.id.hsll_part1), mController);
        registerListener(4976, mContentView.findViewById(R.id.hsll_part2), mController);
        // Registering the refresh view itself lets a pull-down gesture reach the controller.
        registerListener(1, mRefreshView, mController);
        registerListener(MyHoldStockViewController.ON_ACTION_CLICK, mContentView.findViewById(R.id.lv_slide_list), mController);
    }

    @Override
    protected void initViews() {
        ((TextView) mContentView.findViewById(R.id.tv_title_name)).setText(R.string.trade_name_code);
        ((android.widget.ListView) mContentView.findViewById(R.id.lv_slide_list)).setAdapter(mAdapter);
        // The list starts on page 0, showing market value and current price.
        showColumns(0);
    }

    @Override
    protected void setTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Holdings are queried again whenever the fragment returns to the foreground.
        mService.requestMyHoldStock();
    }

    public void showStoreData(ArrayList<MyStoreStockBean> list) {
        // The refresh is completed first, so the indicator stops even when the list is empty or
        // null.
        mRefreshView.onPullDownRefreshComplete();
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        // setListData receives the list as is, null included; a null or empty list shows the
        // no-data text.
        mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 第0页：市值、现价；第1页：持仓、可用 */
    void showColumns(int page) {
        // mPage is set before notifyDataSetChanged, so rows redrawn afterwards read the new page.
        // Any value other than 0 behaves as page 1.
        mAdapter.mPage = page;
        // For example, page 1 sets the titles to hold amount and usable amount, and rows show
        // current_amount and enable_amount.
        mTvTitleCol1.setText(page == 0 ? R.string.trade_market_value : R.string.trade_hold_amount);
        mTvTitleCol2.setText(page == 0 ? R.string.trade_current_price : R.string.trade_usable_amount);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Left and right slides behave the same whichever part sent them: left always shows page 1,
     * right always shows page 0.
     */
    public void onPart1LeftSlide() {
        showColumns(1);
    }

    public void onPart2LeftSlide() {
        showColumns(1);
    }

    public void onPart1RightSlide() {
        showColumns(0);
    }

    public void onPart2RightSlide() {
        showColumns(0);
    }

    public void onDownRefresh() {
        mService.requestMyHoldStock();
    }

    public void onClickHoldListviewExpandBuy(int position) {
        // ViewPagerFragmentPos 0 is used for buy and 1 for sale.
        toTrade(0, position);
    }

    public void onClickHoldListviewExpandSale(int position) {
        toTrade(1, position);
    }

    /** 行情：该股的个股详情 */
    public void onClickHoldListviewExpandDetails(int position) {
        MyStoreStockBean bean = mAdapter.getItem(position);
        String code = bean.getStock_code();
        // The market comes from the code's first digit: 5, 6 or 9 gives "SH", and anything else
        // gives "SZ". For example, "600000" gives SH and "000001" gives SZ. stockType and
        // stockUPorDown are fixed values.
        startActivity(new Intent(getActivity(), StockDetailsFragmentActivity.class)
                .putExtra("stockName", bean.getStock_name()).putExtra("stockCode", code)
                .putExtra("stockMarket", code.matches("[569].*") ? "SH" : "SZ")
                .putExtra("stockType", "9").putExtra("stockUPorDown", ""));
    }

    /**
     * pos picks the trade page and position indexes the adapter, so position must be a valid row;
     * only the stock code is passed on.
     */
    private void toTrade(int pos, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("ViewPagerFragmentPos", pos);
        bundle.putString("stock_code", mAdapter.getItem(position).getStock_code());
        startActivity(new Intent(getActivity(), MultiTradeActivity.class).putExtras(bundle));
    }

    /**
     * mPage is package-private and is written only by showColumns; it defaults to 0.
     */
    static class HoldStockAdapter extends AbsBaseAdapter<MyStoreStockBean> {
        int mPage;

        HoldStockAdapter(Context context) {
            super(context, R.layout.item_slide_hold_list);
        }

        /**
         * Name and code are always filled; on page 0 the columns hold market value and last price,
         * otherwise current and enable amounts.
         */
        @Override
        protected void onFillComponentData(ViewHolder holder, MyStoreStockBean bean) {
            ((TextView) holder.getComponentById(R.id.tv_name)).setText(bean.getStock_name());
            ((TextView) holder.getComponentById(R.id.tv_code)).setText(bean.getStock_code());
            ((TextView) holder.getComponentById(R.id.tv_col1)).setText(mPage == 0 ? bean.getMarket_value() : bean.getCurrent_amount());
            ((TextView) holder.getComponentById(R.id.tv_col2)).setText(mPage == 0 ? bean.getLast_price() : bean.getEnable_amount());
        }
    }
}
