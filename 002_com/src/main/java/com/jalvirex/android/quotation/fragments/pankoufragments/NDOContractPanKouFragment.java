/*
 * Shows the quote panel for one contract inside the stock detail screen and recolors that screen
 * by the sign of the price change. onCreateView reads the fragment config, creates the panel
 * service, registers a data observer, reads the security from the arguments, finds the host
 * activity and chart fragment if newInstance did not supply them, inflates and binds the views,
 * then requests the first data set. Data comes in through the request callbacks of getDataList and
 * refreshData or through observer pushes, and all of them go through updateView. updateView
 * formats the first NDOContractBean into the text views and then calls applyTheme. Pause and
 * resume forward to the service, and onDestroy drops the service from the shared list in
 * QuotationConfigUtils.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.ExpandableLayout;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOContractDetailPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * newInstance sets fields directly instead of passing arguments. If the system recreates this
 * fragment, activity and detailFragment start null, which onCreateView handles by looking them up.
 */
@SuppressLint("ValidFragment")
public class NDOContractPanKouFragment extends BasicStockDetailFragment {

    private LinearLayout otherView;

    /**
     * These four values are read from the arguments bundle in onCreateView; stockCode is the one
     * sent with the request.
     */
    private String stockName = "";// 股票名称
    private String stockCode = "";// 股票代码
    private String stockMarket = "";// 市场
    private String stockType = "";// 股票类型
    private TextView nowPrice;// 现价
    private TextView changeAmount;// 涨跌
    private TextView changeRatio;// 涨跌幅
    private TextView openPrice;// 今开
    private TextView closePrice;// 收盘
    private TextView settlementPrice;// 结算

    /**
     * Created in onCreateView and set to null in onDestroy; pause and resume check for null before
     * using it.
     */
    private NDOContractDetailPanKouServiceImpl service;// 服务类
    private ExpandableLayout expandableLayout;
    /**
     * Supplied by newInstance, or recovered from the host in onCreateView when missing.
     */
    private StockDetailsFragmentActivity activity;
    private BasicStockDetailFragment detailFragment;
    private TextView surplus;
    private TextView expireDate;
    private TextView contractType;
    private TextView unit;
    private TextView status;
    private TextView outVolume;
    private TextView inVolume;
    private TextView averagePrice;
    private TextView highPrice;
    private TextView lowPrice;
    private TextView currentVolume;
    private TextView totalVolume;
    private TextView amount;
    private TextView position;
    private TextView positionDifference;
    private TextView inLimitUp;
    private TextView outLimitDown;
    private LinearLayout background;

    /**
     * Only the two references are stored; the arguments bundle with the stock keys must be set
     * separately before onCreateView runs.
     */
    public static final Fragment newInstance(StockDetailsFragmentActivity activity,
                                             BasicStockDetailFragment detailFragment) {
        NDOContractPanKouFragment fragment = new NDOContractPanKouFragment();
        fragment.activity = activity;
        fragment.detailFragment = detailFragment;
        return fragment;
    }


    /**
     * Picks one color from the configured color strings: a change of 0.5 gives the up color, -0.2
     * the down color and exactly 0 the neutral color. Color.parseColor throws
     * IllegalArgumentException if a configured string cannot be parsed.
     */
    private void applyTheme(double changeAmount) {
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int norColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int color;
        if (changeAmount > 0) {
            color = upColor;
        } else if (changeAmount < 0) {
            color = downColor;
        } else {
            color = norColor;
        }
        // The same color goes to this panel, the chart fragment, the system bar, the activity's
        // detail layout and the refresh header, while the outer scroll view is always set to
        // white.
        background.setBackgroundColor(color);
        detailFragment.changeColor(color);
        activity.initSystemBar(color);
        // 线性布局defaulcolor
        activity.mQuntationDetailLl.setBackgroundColor(color);
        // 外层scrollview的背景色
        activity.mScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        // 下拉刷新deafulcolor
        activity.mRefreshView.headerView.setHeaderColor(color, 180);
    }


    // 刷新数据方法
    private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int dataType, Object obj) {
            updateView(obj);
        }
    };


    /**
     * Expects an ArrayList of NDOContractBean and uses only the first element; an empty list
     * leaves every view and color unchanged.
     */
    private void updateView(Object o) {
        List list = (ArrayList) o;
        if (list.size() > 0) {
            NDOContractBean bean = (NDOContractBean) list.get(0);
            double changeAmountValue = bean.getChangeAmount();
            String changeAmountStr = NumberUtils.format(changeAmountValue, -3);
            // The ratio is multiplied by 100 before formatting, so 0.0153 becomes 1.53, and a
            // percent sign is appended when the text is set.
            String changeRatioStr = NumberUtils.format(bean.getChangeRatio() * 100, 2, true);
            // A plus sign is added only for a positive change, so a zero change shows no sign.
            if (changeAmountValue > 0) {
                changeAmountStr = "+" + changeAmountStr;
                changeRatioStr = "+" + changeRatioStr;
            }
            nowPrice.setText(NumberUtils.format(bean.getCurrentPrice(), -3));
            changeAmount.setText(changeAmountStr);
            changeRatio.setText(changeRatioStr + "%");
            openPrice.setText(NumberUtils.format(bean.getOpen(), -3));
            closePrice.setText(NumberUtils.format(bean.getClose(), -3));
            settlementPrice.setText(NumberUtils.format(bean.getClearing(), -3));
            surplus.setText(NumberUtils.format(bean.getSurplus(), 0, true));
            expireDate.setText(bean.getExpire());
            contractType.setText(bean.getType());
            unit.setText(bean.getUnit());
            status.setText(bean.getStatus());
            outVolume.setText(NumberUtils.format(bean.getOutVol(), 0, true));
            inVolume.setText(NumberUtils.format(bean.getInVol(), 0, true));
            averagePrice.setText(NumberUtils.format(bean.getAveragePrice(), -3));
            highPrice.setText(NumberUtils.format(bean.getHigh(), -3));
            lowPrice.setText(NumberUtils.format(bean.getLow(), -3));
            currentVolume.setText(NumberUtils.format(bean.getCurrentVolume(), 0, true));
            totalVolume.setText(NumberUtils.format(bean.getTotalVolume(), 0, true));
            // The turnover uses the Chinese-unit formatter, unlike the other numeric fields.
            amount.setText(NumberUtils.formatToChinese(bean.getAmount(), 2, true));
            position.setText(NumberUtils.format(bean.getPosition(), 0, true));
            positionDifference.setText(NumberUtils.format(bean.getPositionDifference(), 0, true));

            // 改变背景颜色
            applyTheme(changeAmountValue);
        }
    }


    @Override
    protected void findViews(View view) {
        expandableLayout = (ExpandableLayout) view.findViewById(R.id.fragment_new_ndo_pankou_expandab);
        otherView = (LinearLayout) view.findViewById(R.id.fragment_ndo_contract_pankou_otherview);
        // Hands the other panel to the expandable layout, which needs it before it can expand or
        // collapse.
        expandableLayout.setmOtherView(otherView);
        background = (LinearLayout) view.findViewById(R.id.fragment_new_ndo_pankou_background);
        nowPrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_now);
        changeAmount = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_up);
        changeRatio = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_uppercent);
        openPrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_open_value);
        closePrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_close_value);
        settlementPrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_clearing_value);
        surplus = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_surplus_value);
        expireDate = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_expire_value);
        contractType = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_type_value);
        unit = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_unit_value);
        status = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_status_value);
        outVolume = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_out_vol_value);
        inVolume = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_in_vol_value);
        averagePrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_average_price_value);
        highPrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_high_value);
        lowPrice = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_low_value);
        currentVolume = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_current_volume_value);
        totalVolume = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_total_volume_value);
        amount = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_amount_value);
        position = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_position_value);
        positionDifference = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_position_difference_value);
        outLimitDown = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_out_limit_down_value);
        inLimitUp = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_in_limit_up_value);
    }


    @Override
    public String getName() {
        return "合约盘口";
    }


    @Override
    protected void initData() {
        // stockCode must already be read from the arguments, which onCreateView does before
        // calling this method.
        NDOContractDetailPanKouServiceParam param = new NDOContractDetailPanKouServiceParam();
        param.setSecurityID(stockCode);
        service.setNDOContractDetailPanKouParam(param);
        // The failure callback is empty, so a failed request leaves the views blank or showing
        // their previous values.
        service.getDataList(1, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                updateView(result);
            }


            @Override
            public void failCallBack(String error_no, String error_info) {}
        });
    }


    @Override
    public void setTheme() {}


    @Override
    protected void initViews() {}


    @Override
    protected void setListeners() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 读配置文件
        QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());

        service = new NDOContractDetailPanKouServiceImpl(mActivity);

        // 注册数据变化接口
        service.registDataObserver(dataObserver);

        // getArguments must return a bundle holding these four keys; stockCode later feeds the
        // request.
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getString("stockType");
        // When created through newInstance these are already set; after a system recreation they
        // are looked up from the host activity and by the chart fragment's tag.
        if (activity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            activity = (StockDetailsFragmentActivity) getActivity();
        }
        if (detailFragment == null) {
            detailFragment = (BasicStockDetailFragment) getFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);
        }

        // Inflated without a parent; the returned view is attached by the fragment machinery.
        View contentView = inflater.inflate(R.layout.fragment_ndo_contract_pankou_layout, null);
        // 初始化VIew
        findViews(contentView);

        // findViews must run before initData, because a fast response or push writes straight into
        // these views.
        initViews();
        // 初始化数据
        initData();
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放service
        QuotationConfigUtils.sServiceArrayList.remove(service);
        service = null;
    }


    @Override
    public void onFragmentPause() {
        if (null != service) {
            // Stops the service when this panel is no longer the selected one.
            service.onStop();
        }
    }


    /**
     * fragment 重新被选中时处理
     */
    @Override
    public void onFragmentResume() {
        if (null != service) {
            // Resumes the service when this panel is selected again.
            service.onResume();
        }
    }


    @Override
    public void onRefresh() {
        // Reloads through the same path as initData, so the refreshed bean also recolors the
        // screen.
        service.refreshData(1, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                updateView(result);
            }


            @Override
            public void failCallBack(String error_no, String error_info) {}
        });
    }

}
