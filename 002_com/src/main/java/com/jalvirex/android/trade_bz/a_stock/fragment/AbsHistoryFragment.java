package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按起止日期查询的历史页（成交、资金流水）：日期默认近一个月，查询前检查起始日期不晚于结束日期
 */
public abstract class AbsHistoryFragment extends AbsBaseFragment {
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
    protected View mRootView;
    protected TextView mTvNoData;
    private TextView mTvBeginDate;
    private TextView mTvEndDate;

    /** 查询起止日期内的记录 */
    protected abstract void requestHistory(String begin, String end);

    @Override
    protected void findViews(View rootView) {
        mTvBeginDate = (TextView) rootView.findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) rootView.findViewById(R.id.tv_end_date);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initViews() {
        Calendar calendar = Calendar.getInstance();
        mTvEndDate.setText(mFormat.format(calendar.getTime()));
        calendar.add(Calendar.MONTH, -1);
        mTvBeginDate.setText(mFormat.format(calendar.getTime()));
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

    public void onClickSelectDate() {
        String begin = mTvBeginDate.getText().toString();
        String end = mTvEndDate.getText().toString();
        if (begin.compareTo(end) > 0) {
            ToastUtils.toast(getActivity(), getString(R.string.trade_toast_date_error));
            return;
        }
        requestHistory(begin, end);
    }

    public void onDownRefresh() {
        onClickSelectDate();
    }
}
