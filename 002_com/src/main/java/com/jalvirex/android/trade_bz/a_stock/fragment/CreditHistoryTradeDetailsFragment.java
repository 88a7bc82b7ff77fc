/*
 * Displays one past trade record passed in as a Parcelable argument. onCreateView inflates the
 * layout, then findViews binds the widgets, initData reads the record and initView fills in the
 * text and image. This order matters because initView needs both the widgets and the record.
 * Tracing calls bracket view creation, and the onStart and onStop hooks are reported to a
 * lifecycle monitor.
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
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryTradeBean;

@Instrumented
public class CreditHistoryTradeDetailsFragment extends Fragment {

    private View mView;

    private ImageView mFlagIv;
    private TextView mNameAndCodeTv;
    private TextView mNumTv;
    private TextView mPriceTv;
    private TextView mTotalPriceTv;
    private TextView mTv2;
    private TextView mTv4;
    private TextView mTv6;
    private TextView mTv7;
    private TextView mTv8;

    private RSelectHistoryTradeBean tradeBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The enter and exit calls bracket the whole body and name the method by class and JVM
        // signature.
        TraceMachine.enterMethod(getClass().getName(),
                "onCreateView#(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                null);
        mView = inflater.inflate(R.layout.fragment_credit_history_trade_details, container, false);
        findViews(mView);
        initData();
        initView();
        // The view is held in a local so that exitMethod runs before the return.
        View view = mView;
        TraceMachine.exitMethod();
        return view;
    }

    private void findViews(View mView) {
        mFlagIv = (ImageView) mView.findViewById(R.id.iv_flag);
        mNameAndCodeTv = (TextView) mView.findViewById(R.id.tv_name_code);
        mNumTv = (TextView) mView.findViewById(R.id.tv_num);
        mPriceTv = (TextView) mView.findViewById(R.id.tv_price);
        mTotalPriceTv = (TextView) mView.findViewById(R.id.tv_total_price);
        mTv2 = (TextView) mView.findViewById(R.id.tv2);
        mTv4 = (TextView) mView.findViewById(R.id.tv4);
        mTv6 = (TextView) mView.findViewById(R.id.tv6);
        mTv7 = (TextView) mView.findViewById(R.id.tv7);
        mTv8 = (TextView) mView.findViewById(R.id.tv8);
    }

    private void initData() {
        // Callers must set arguments with a Parcelable under "bean". Without them tradeBean stays
        // null, and initView dereferences it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            tradeBean = arguments.getParcelable("bean");
        }
    }

    private void initView() {
        // An entrust_bs of "0" shows the buy flag. Every other value, null included, shows the
        // sale flag.
        mFlagIv.setImageResource("0".equals(tradeBean.getEntrust_bs()) ? R.mipmap.flag_buy : R.mipmap.flag_sale);
        // Name and code are joined with one space.
        mNameAndCodeTv.setText(tradeBean.getStock_name() + " " + tradeBean.getStock_code());
        mNumTv.setText(tradeBean.getBusiness_amount());
        mPriceTv.setText(tradeBean.getBusiness_price());
        mTotalPriceTv.setText(tradeBean.getBusiness_balance());

        // The numbered text views take, in order, the business date, fund account, stock account,
        // entrust number and serial number.
        mTv2.setText(tradeBean.getBusiness_date());
        mTv4.setText(tradeBean.getFund_account());
        mTv6.setText(tradeBean.getStock_account());
        mTv7.setText(tradeBean.getEntrust_no());
        mTv8.setText(tradeBean.getSerial_no());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the start to the monitor after the superclass call, with the class name and
        // method signature.
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, reporting the stop after the superclass has handled it.
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }
}
