/*
 * Base screen for history queries over a date range. It builds the view, shows the begin and end
 * dates as yyyyMMdd text, and sends them to the subclass's requestHistory. onCreateView runs the
 * setup steps in a fixed order, and initViews fills in the default range and runs the first query
 * at once. The date pickers only change the text; a query runs through onClickSelectDate, which
 * onDownRefresh also calls. The subclass hands results back through showList.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 按起止日期查询的历史页（成交、资金流水）：日期默认近一个月，查询前检查起始日期不晚于结束日期；
 * 子类在 initData 中给出列表的 adapter 与页面的 controller
 */
public abstract class AbsHistoryFragment<T> extends AbsBaseFragment {
    /**
     * One pattern serves both display and parsing; the string comparison in onClickSelectDate
     * relies on its fixed eight-digit form.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
    protected View mRootView;
    protected TextView mTvNoData;
    protected PullToRefreshListView mRefreshListView;
    protected AbsBaseAdapter<T> mAdapter;
    protected ListenerController mController;
    private TextView mTvBeginDate;
    private TextView mTvEndDate;

    /** 页面的布局 */
    protected abstract int getLayoutId();

    /** 查询起止日期内的记录 */
    protected abstract void requestHistory(String begin, String end);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        findViews(mRootView);
        // initData has to come before setListeners and initViews, because those use mController
        // and mAdapter, which a subclass sets in initData.
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        mTvBeginDate = (TextView) rootView.findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) rootView.findViewById(R.id.tv_end_date);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        mRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_refresh_list);
    }

    @Override
    protected void setListeners() {
        // The pull-to-refresh list is registered with one event type, and the two date rows and
        // tv_select_data with another. All four go to mController, which must be non-null by this
        // point.
        registerListener(5, mRefreshListView, mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_start), mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_end), mController);
        registerListener(7974913, mRootView.findViewById(R.id.tv_select_data), mController);
    }

    @Override
    protected void initViews() {
        // Loading more on pull-up is turned off.
        mRefreshListView.setPullLoadEnabled(false);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        mTvEndDate.setText(mFormat.format(calendar.getTime()));
        // The begin date is one month before today. Calendar clamps the day, so the 31st becomes
        // the last day of a shorter previous month.
        calendar.add(Calendar.MONTH, -1);
        mTvBeginDate.setText(mFormat.format(calendar.getTime()));
        // Runs the first query immediately with the default range.
        onClickSelectDate();
    }

    @Override
    protected void setTheme() {
    }

    public void onClickBeginDate() {
        pickDate(mTvBeginDate);
    }

    public void onClickEndDate() {
        pickDate(mTvEndDate);
    }

    private void pickDate(final TextView dateView) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // If the shown text does not parse, the error is printed and the picker opens on today
            // instead.
            calendar.setTime(mFormat.parse(dateView.getText().toString()));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months are zero-based like Calendar's, so they are set
                // unchanged. Only the label changes; no query is sent.
                calendar.set(year, month, dayOfMonth);
                dateView.setText(mFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onClickSelectDate() {
        String begin = mTvBeginDate.getText().toString();
        String end = mTvEndDate.getText().toString();
        // Both strings are fixed-width yyyyMMdd digits, so string order equals date order. A begin
        // date later than the end date stops with a toast, while equal dates pass and query a
        // single day.
        if (begin.compareTo(end) > 0) {
            ToastUtils.toast(getActivity(), getString(R.string.trade_toast_date_error));
            return;
        }
        requestHistory(begin, end);
    }

    public void onDownRefresh() {
        onClickSelectDate();
    }

    /** 显示查到的记录，没有记录时显示提示 */
    protected void showList(List<T> list) {
        // Ends the pull-down indicator first, then replaces the adapter data. The no-data label
        // shows for a null or empty list.
        mRefreshListView.onPullDownRefreshComplete();
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
