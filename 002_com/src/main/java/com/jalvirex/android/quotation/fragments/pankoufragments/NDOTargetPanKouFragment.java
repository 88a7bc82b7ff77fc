/*
 * Shows a live quote panel and an intraday chart for one security. onCreateView creates two
 * services, registers push observers on both and reads the security from the arguments. initData
 * then fetches quote fields and the time-sharing series. Each chart delivery, whether from the
 * first fetch, a refresh or a push, replaces timeSharingBean and triggers a quote fetch; the first
 * bean of that fetch is appended as a new point before the chart is redrawn. Quote updates fill
 * the text views and recolor them, the parent fragment and the host activity by the sign of the
 * price change.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 标的盘口的Fragment</br>
 */
@SuppressLint("ValidFragment")
public class NDOTargetPanKouFragment extends BasicStockDetailFragment {


    /** 今开*/
    private TextView openValueText;
    /** 昨收*/
    private TextView yesterdayValueText;
    /** 内盘*/
    private TextView insideValueText;
    /** 外盘*/
    private TextView outsideValueText;
    /** 换手率*/
    private TextView turnoverRateText;
    /** 成交量*/
    private TextView volumeValueText;
    /**
     * Created in onCreateView and set to null in onDestroy. onFragmentPause and onFragmentResume
     * check for null, but the refresh and request paths use it directly, so they expect to run
     * between those two calls.
     */
    private StockPanKouServiceImpl panKouService;
    /**
     * Set by newInstance or, if still null in onCreateView, looked up by the activity's chart tag;
     * it may stay null, which setPriceColor allows.
     */
    private BasicStockDetailFragment parentFragment;
    /**
     * Must be non-null before any quote is rendered, since setPriceColor and updatePanKouInfo call
     * it without a check.
     */
    private StockDetailsFragmentActivity activity;
    private TextView nowPriceText;
    private TextView upText;
    private TextView upPercentText;
    private SimpleChartView chartView;
    private StockDetailChartServiceImpl chartService = null;
    /**
     * Both chart paths branch on its service type, and only type 0 (time sharing) draws or appends
     * anything.
     */
    StockDetailChartServiceParam chartServiceParam = null;
    /**
     * Appended points and axis values are written into this series; it is replaced on a chart
     * delivery only when the delivered bean is a TimeSharingBean.
     */
    private TimeSharingBean timeSharingBean;
    private int lastPriceCount;
    private StockDetailChartBean chartBean;

    /**
     * Filled from the fragment arguments in onCreateView; stockType must be an integer string,
     * because it is parsed with Integer.parseInt for formatting and for the chart parameter.
     */
    private String stockName = "", stockCode = "", stockMarket = "", stockType = "";

    /**
     * Stores the activity and the parent fragment on the instance; the caller still has to set an
     * arguments bundle holding stockName, stockMarket, stockCode and stockType, which onCreateView
     * reads.
     */
    public static final Fragment newInstance(StockDetailsFragmentActivity activity, BasicStockDetailFragment parentFragment){
        NDOTargetPanKouFragment fragment = new NDOTargetPanKouFragment();
        fragment.activity = activity;
        fragment.parentFragment = parentFragment;
        return fragment;
    }

    @Override
    public String getName(){
        return "标的盘口";
    }

    /**
     * Map keys are the decimal strings of the field ids, so key 2 is looked up as "2".
     * Concatenation turns a missing entry or a null value into "null", which is replaced by "0";
     * an absent key 18, for example, later parses as 0.0 instead of throwing.
     */
    private String getMapValue(int key,Map map){
        String s = "" + map.get("" + key );
        if("null".equals(s) || s == null || "".equals(s)){
            s = "0";
        }
        return s;
    }

    /**
     * Uses the up color for a positive change, the down color for a negative one and the normal
     * color for exactly zero, each parsed from the configured color string. The chosen color goes
     * to five text views, the parent fragment, the system bar, the detail header and the refresh
     * header, while the scroll view is reset to white.
     */
    private void setPriceColor(double value){

        /** 根据涨跌幅动态设置字体颜色  */
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int normalColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);


        int textColor = 0;
        if(value > 0){
            textColor = upColor;
        }else if(value < 0){
            textColor = downColor;
        }else{
            textColor =  normalColor;
        }

        nowPriceText.setTextColor(textColor);
        upText.setTextColor(textColor);
        upPercentText.setTextColor(textColor);
        insideValueText.setTextColor(textColor);
        outsideValueText.setTextColor(textColor);

        // parentFragment is null when the tag lookup in onCreateView found nothing.
        if (parentFragment != null) {
            parentFragment.changeColor(textColor);
        }
        activity.initSystemBar(textColor);
        activity.mQuntationDetailLl.setBackgroundColor(textColor);
        activity.mScrollView.setBackgroundColor(Color.parseColor("#ffffff"));

        activity.mRefreshView.headerView.setHeaderColor(textColor,180);

    }

    /** 追加分时柱状图股*/
    private void appendHistogramBean(Map map){
        // Appends only when the series already holds at least one price to compare against and its
        // size differs from lastPriceCount.
        if (timeSharingBean.getPrices().size() > 0 && timeSharingBean.getPrices().size() != lastPriceCount) {
            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
            float now = Float.valueOf(getMapValue(2,map));
            float last = Float.valueOf(timeSharingBean.getPrices().get(timeSharingBean.getPrices().size() - 1));
            // The direction is the new price minus the last price in the series: with a last price
            // of 10.00 and a current price of 10.50, the bar gets 0.5.
            histogramBean.setIsUp(now - last);
            // Key 25, requested in initData, gives the bar's turnover.
            histogramBean.setTurnover(Float.valueOf(getMapValue(25,map)));
            timeSharingBean.getTurnovers().add(histogramBean);
            // The four lists grow together, so the turnover, date, price and average at each index
            // stay aligned.
            timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
            timeSharingBean.getPrices().add(getMapValue(2,map));
            // The average is parsed as a float and turned back into a string, so a raw "12" is
            // stored as "12.0".
            timeSharingBean.getAverages().add( "" + Float.valueOf(getMapValue(17,map)));
        }
    }

    private void updatePanKouInfo(Object object) {
        // Only the first bean of the list is shown; an empty list leaves every view unchanged.
        List<StockDetailPanKouBean> listBean = (ArrayList<StockDetailPanKouBean>) object;
        if (listBean.size() > 0) {
            StockDetailPanKouBean bean = listBean.get(0);
            Map map = bean.getDataMap();

            // The integer parsed from stockType is the second argument of NumberUtils.format for
            // every price field; a non-numeric type throws NumberFormatException before any view
            // is set.
            int decimalValue = Integer.parseInt(stockType);

            double mSecurityIncreaseRate_Value = Double.parseDouble(getMapValue(3, map));
            String securityIncreaseRateValue = NumberUtils.format(mSecurityIncreaseRate_Value, decimalValue);
            // The change ratio is scaled by 100 before formatting, so a raw 0.0123 becomes 1.23
            // and is shown with a % suffix.
            double mPercentage_Value = Double.parseDouble(getMapValue(1, map)) * 100;
            String percent = NumberUtils.format(mPercentage_Value, 2, true);
            // The plus sign on both the amount and the percentage follows the sign of the change
            // amount alone; a zero change gets no sign.
            if(mSecurityIncreaseRate_Value > 0) {
                securityIncreaseRateValue = "+" + securityIncreaseRateValue;
                percent = "+" + percent;
            }

            nowPriceText.setText(NumberUtils.format(getMapValue(2, map), decimalValue));
            upText.setText(securityIncreaseRateValue);
            upPercentText.setText(percent + "%");

            activity.showABPanInfo(NumberUtils.format(getMapValue(2, map), decimalValue), securityIncreaseRateValue,percent);

            openValueText.setText(NumberUtils.format(getMapValue(9, map), decimalValue));
            yesterdayValueText.setText(NumberUtils.format(getMapValue(12, map), decimalValue));
            insideValueText.setText(NumberUtils.formatToChinese(getMapValue(18, map), 2, true));
            outsideValueText.setText(NumberUtils.formatToChinese(getMapValue(19, map), 2, true));

            double parseDouble = 0;
            // The turnover rate is scaled the same way: 0.034 becomes 3.4 before formatting and
            // the % suffix.
            parseDouble = Double.parseDouble(getMapValue(8, map)) * 100;
            String turnoverRate = NumberUtils.format(parseDouble, 2, true);
            turnoverRateText.setText(turnoverRate + "%");
            volumeValueText.setText(NumberUtils.formatToChinese(getMapValue(6, map), 2, true)+"手");

            /** 根据涨跌幅设置字体颜色*/
            setPriceColor(mSecurityIncreaseRate_Value);
        }
    }

    /**
     * Renders pushed quote updates from panKouService exactly as a fetched result.
     */
    private BasicQuntationService.DataChangeObserver panKouObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int code,Object object) {
            updatePanKouInfo(object);
        }
    };

    /**
     * 分时数据推送
     */
    private BasicQuntationService.DataChangeObserver chartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int code,Object object) {
            // The series is replaced first and the latest quote is requested afterwards, so the
            // new point is appended to the fresh series rather than the old one.
            updateChartData(object);
            requestChartData();
        }
    };

    //请求最新盘口数据并追加到分时图
    private void requestChartData() {
        // Reuses the quote parameters stored by initData, so it only works after initData has
        // called setDetailParam.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                if(chartServiceParam.getServiceType() == 0){
                    updateChart(object);
                }
            }

            @Override
            public void failCallBack(String errorCode, String msg) {

                // On failure the chart is still redrawn from the existing series, but only for
                // time sharing and only when the chart service has a cached list; the empty list
                // makes updateChart skip the append.
                if (chartService.getCachList(chartServiceParam.getServiceType()) == null ||
                        chartServiceParam.getServiceType() != 0) {
                    return;
                }

                ArrayList<StockDetailPanKouBean> listBean = new ArrayList<>();
                updateChart(listBean);
            }
        });
    }

    /**
     * Appends the first quote bean if one exists, then hands the series to the chart, recomputes
     * the axis values and redraws. timeSharingBean must already have been set by updateChartData.
     */
    private void updateChart(Object object) {
        List<StockDetailPanKouBean> listBean = (ArrayList<StockDetailPanKouBean>) object;
        if (listBean.size() > 0) {
            appendHistogramBean(listBean.get(0).getDataMap());
        }
        chartView.setLineData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
        refreshChartCoordinates();
        refreshChartView();
    }

    public void refreshChartCoordinates(){

        // The axis bounds come from the series' max price, min price and max turnover strings,
        // which must parse as floats.
        if(chartServiceParam.getServiceType() == 0){
            chartView.setChartBean(timeSharingBean);
            chartService.calacTimeChartCoordinatesValues(timeSharingBean,
                    Float.valueOf(timeSharingBean.getYMaxPrice()),
                    Float.valueOf(timeSharingBean.getYMinPrice()),
                    Float.valueOf(timeSharingBean.getYMaxTurnover()));
            chartView.setCoordinatesValues(timeSharingBean);
        }
    }

    /**
     * 接服务层的数据
     *
     * @param object
     */
    public void updateChartData(Object object) {
        // Only service type 0 sets a chart type; any other type leaves the current chart type
        // unchanged.
        chartBean = (StockDetailChartBean) object;
        switch (chartServiceParam.getServiceType()) {
            case 0:
                chartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                break;
        }

        /** 当前分时数据 */
        if (chartBean instanceof TimeSharingBean) {
            // A bean of another type is kept in chartBean but leaves timeSharingBean pointing at
            // the previous series.
            timeSharingBean = (TimeSharingBean)chartBean;
        }
    }

    /** 重绘分时图*/
    public void refreshChartView(){
        chartView.refreshView();
    }

    @Override
    protected void findViews(View view) {
        nowPriceText   = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_now);
        upText         = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_up);
        upPercentText  = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_uppercent);

        openValueText       = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_open_value);
        yesterdayValueText  = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_yesterday_value);
        insideValueText     = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_inside_value);
        outsideValueText    = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_outside_value);
        turnoverRateText    = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_hsl_value);
        volumeValueText     = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_volume_value);

        chartView         = (SimpleChartView) view.findViewById(R.id.fragment_ndo_target_pankou_chartview);

    }

    @Override
    protected void setListeners() {
    }


    @Override
    protected void initViews() {

    }



    @Override
    protected void initData() {
        // Each requested id must match a key read by getMapValue in updatePanKouInfo or
        // appendHistogramBean; otherwise that value shows as 0.
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(stockCode);
        param.setStockMarket(stockMarket);
        param.setStockType(stockType);
        List<Integer> fieldList = new ArrayList<>();
        fieldList.add(2);//现价
        fieldList.add(17);//均价
        fieldList.add(3);//涨跌额
        fieldList.add(1);//涨跌幅
        fieldList.add(9);//今开
        fieldList.add(12);//昨收
        fieldList.add(18);//内盘
        fieldList.add(19);//外盘
        fieldList.add(8);//换手率
        fieldList.add(6);//成交量
        fieldList.add(25);//追加分时柱状图的成交量
        fieldList.add(56);
        param.setFieldList(fieldList);
        panKouService.setDetailParam(param);
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updatePanKouInfo(object);
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
            }
        });

        /** 初始化分时数据 */
        chartServiceParam.setStockCode(stockCode);
        // The chart query reuses the same security; service type 0 selects the time-sharing
        // series, the only type the chart paths draw.
        chartServiceParam.setStockMarket(stockMarket);
        chartServiceParam.setStockType(Integer.parseInt(stockType));
        chartServiceParam.setLatitudeNums(5);
        chartServiceParam.setLongitudeNums(5);
        chartServiceParam.setServiceType(0);//设置查询分时的type
        chartService.setDetailParam(chartServiceParam);
        chartService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updateChartData(object);
                requestChartData();
            }

            @Override
            public void failCallBack(String errorCode, String msg) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity,this.getClass());
        // Falls back to the hosting activity when newInstance did not set it, for example after
        // the fragment is recreated; any other host leaves it null.
        if (activity == null && getActivity() instanceof StockDetailsFragmentActivity) {
            activity = (StockDetailsFragmentActivity) getActivity();
        }
        if (parentFragment == null) {
            // Looked up by the chart fragment tag and cast; if no fragment has that tag, the field
            // stays null.
            parentFragment = (BasicStockDetailFragment) getFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);
        }
        panKouService = new StockPanKouServiceImpl(mActivity);
        chartService = new StockDetailChartServiceImpl(mActivity,false);
        //初始化参数
        chartServiceParam = new StockDetailChartServiceParam();
        // chartServiceParam is created just above because initData writes the query into it and
        // both chart paths read its service type, possibly as soon as an observer fires.
        chartService.registDataObserver(chartObserver);
        panKouService.registDataObserver(panKouObserver);
        //接收参数
        Bundle bundle = getArguments();
        // getArguments must return a bundle here, and all four values are read before initData
        // uses them.
        stockName   = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode   = bundle.getString("stockCode");
        stockType   = bundle.getString("stockType");

        View view = inflater.inflate(R.layout.fragment_ndo_target_pankou_layout, null);
        findViews(view);
        initViews();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both services from the shared service list and drops the references. Pause and
        // resume then do nothing, while onRefresh has no such check and expects the services to
        // exist.
        QuotationConfigUtils.sServiceArrayList.remove(chartService);
        QuotationConfigUtils.sServiceArrayList.remove(panKouService);
        chartService = null;
        panKouService = null;
    }

    /**
     * 切换到其它界面暂停线程
     */
    @Override
    public void onFragmentPause() {
        // Stops both services' updates while another screen is shown; the null checks cover calls
        // made after onDestroy.
        if(panKouService!=null){
            panKouService.onStop();
        }
        if(chartService!=null){
            chartService.onStop();
        }
    }

    /**
     * 切换到详情界面重启线程
     */
    @Override
    public void onFragmentResume() {
        if(panKouService!=null){
            panKouService.onResume();
        }
        if(chartService!=null){
            chartService.onResume();
        }
    }

    @Override
    public void setTheme() {

    }

    @Override
    public void onRefresh() {
        // Repeats both initial queries with the parameters stored by initData; the chart success
        // path again replaces the series and appends the newest quote.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updatePanKouInfo(object);
            }

            @Override
            public void failCallBack(String errorCode, String msg) {
            }
        });

        chartService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updateChartData(object);
                requestChartData();
            }

            @Override
            public void failCallBack(String errorCode, String msg) {

            }
        });
    }

}
