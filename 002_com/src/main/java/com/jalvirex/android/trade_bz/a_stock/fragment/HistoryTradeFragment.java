package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryTradeAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301509;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 历史成交：选起止日期（默认近一个月）后查询，下拉刷新
 */
public class HistoryTradeFragment extends AbsBaseFragment {
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
    private TradeExpandRefreshListView mRefreshListView;
    private TextView mTvBeginDate;
    private TextView mTvEndDate;
    private TextView mTvNoData;
    private HistoryTradeAdapter mAdapter;
    private HistoryTradeViewController mController;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_history_trade, container, false);
        findViews(mRootView);
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        mRefreshListView = (TradeExpandRefreshListView) rootView.findViewById(R.id.lv_refresh_list);
        mTvBeginDate = (TextView) rootView.findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) rootView.findViewById(R.id.tv_end_date);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryTradeAdapter(getActivity());
        mController = new HistoryTradeViewController(this);
    }

    @Override
    protected void setListeners() {
        registerListener(5, mRefreshListView, mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_start), mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_end), mController);
        registerListener(7974913, mRootView.findViewById(R.id.tv_select_data), mController);
    }

    @Override
    protected void initViews() {
        mRefreshListView.setPullLoadEnabled(false);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        mTvEndDate.setText(mFormat.format(calendar.getTime()));
        calendar.add(Calendar.MONTH, -1);
        mTvBeginDate.setText(mFormat.format(calendar.getTime()));
        onClickSelectDate();
    }

    @Override
    protected void setTheme() {
    }

    void onClickBeginDate() {
        pickDate(mTvBeginDate);
    }

    void onClickEndDate() {
        pickDate(mTvEndDate);
    }

    private void pickDate(final TextView dateView) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(mFormat.parse(dateView.getText().toString()));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                dateView.setText(mFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 查询：起始日期不能晚于结束日期 */
    void onClickSelectDate() {
        String begin = mTvBeginDate.getText().toString();
        String end = mTvEndDate.getText().toString();
        if (begin.compareTo(end) > 0) {
            ToastUtils.toast(getActivity(), getString(R.string.trade_toast_date_error));
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("begin_date", begin);
        map.put("end_date", end);
        new Request301509(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                mRefreshListView.onPullDownRefreshComplete();
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                mRefreshListView.onPullDownRefreshComplete();
                ArrayList<HistoryTradeBean> list = bundle.getParcelableArrayList(Request301509.BUNDLE_KEY_TOADY_TRADE);
                mAdapter.setListData(list);
                mAdapter.notifyDataSetChanged();
                mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).request();
    }

    void onDownRefresh() {
        onClickSelectDate();
    }
}
