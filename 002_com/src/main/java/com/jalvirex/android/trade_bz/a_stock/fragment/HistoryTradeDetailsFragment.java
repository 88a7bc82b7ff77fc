/*
 * Shows one history trade record passed in through the fragment arguments under the "bean" key.
 * onCreateView inflates the layout, then runs findViews, initData and initView in that order,
 * because initView writes bean values into the looked-up views. View creation sits between tracing
 * enter and exit calls, and onStart and onStop report lifecycle changes to the application state
 * monitor.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;

@Instrumented
public class HistoryTradeDetailsFragment extends Fragment {
    private View            mView;
    /**
     * Set only in initData; it stays null when there are no arguments or nothing is stored under
     * "bean".
     */
    private HistoryTradeBean tradeBean;

    private ImageView mFlagIv;
    private TextView  mNameAndCodeTv;
    private TextView  mNumTv;
    private TextView  mPriceTv;
    private TextView  mTotalPriceTv;

    /**
     * Detail rows: mTv1 business date, mTv2 fund account, mTv4 stock account, mTv5 entrust number,
     * mTv6 serial number, as set in initView.
     */
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each enter call needs a matching exitMethod, so the view is copied to a local and the
        // exit call is made before returning.
        TraceMachine.enterMethod(getClass().getName(),
                "onCreateView#(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                null);
        //添加布局
        mView = inflater.inflate(R.layout.fragment_history_trade_details, container, false);
        findViews(mView);
        initData();
        initView();
        View view = mView;
        TraceMachine.exitMethod();
        return view;
    }

    /**
     * Each lookup goes by id in the inflated layout, so renaming an id there needs the matching
     * change here.
     */
    private void findViews(View mView) {
        mFlagIv = (ImageView) mView.findViewById(R.id.iv_flag);
        mNameAndCodeTv = (TextView) mView.findViewById(R.id.tv_name_code);
        mNumTv = (TextView) mView.findViewById(R.id.tv_num);
        mPriceTv = (TextView) mView.findViewById(R.id.tv_price);
        mTotalPriceTv = (TextView) mView.findViewById(R.id.tv_total_price);
        mTv1 = (TextView) mView.findViewById(R.id.tv1);
        mTv2 = (TextView) mView.findViewById(R.id.tv2);
        mTv4 = (TextView) mView.findViewById(R.id.tv4);
        mTv5 = (TextView) mView.findViewById(R.id.tv5);
        mTv6 = (TextView) mView.findViewById(R.id.tv6);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The caller must have stored a HistoryTradeBean under exactly this key.
            tradeBean = arguments.getParcelable("bean");
        }
    }

    private void initView() {
        //"0"为买入, 其余为卖出
        mFlagIv.setImageResource("0".equals(tradeBean.getEntrust_bs()) ? R.mipmap.flag_buy : R.mipmap.flag_sale);
        // Name and code are joined with one space; a null part prints as "null".
        mNameAndCodeTv.setText(tradeBean.getStock_name() + " " + tradeBean.getStock_code());
        mNumTv.setText(tradeBean.getBusiness_amount());
        mPriceTv.setText(tradeBean.getBusiness_price());
        mTotalPriceTv.setText(tradeBean.getBusiness_balance());
        mTv1.setText(tradeBean.getBusiness_date());
        mTv2.setText(tradeBean.getFund_account());
        mTv4.setText(tradeBean.getStock_account());
        mTv5.setText(tradeBean.getEntrust_no());
        mTv6.setText(tradeBean.getSerial_no());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the start with this class name and a method signature string; onStop sends the
        // matching stop report.
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }
}
