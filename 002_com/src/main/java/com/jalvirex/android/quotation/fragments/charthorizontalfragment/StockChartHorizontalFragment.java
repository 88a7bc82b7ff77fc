/*
 * Drives a landscape stock chart screen that switches between an intraday line chart and K-line
 * charts, and shows the order book and trade ticks. onCreateView runs findViews, initServices,
 * initData, setListeners and initViews in that order. Each later step needs what the earlier ones
 * built: views, services, chartParam and eventListener. For stock type codes 67 to 70, initData
 * sets isQQQH and data flows loadChartData → onChartData → refreshIndicatorChart → updateTimes.
 * Other types flow loadTimeData or loadKLineData → onKLineData → loadPanKouData. chartParam's
 * service type decides which layout showChartLayout reveals, and count/lastCount page older
 * candles. View updates from service callbacks are posted through mActivity.runOnUiThread.
 */
package com.jalvirex.android.quotation.fragments.charthorizontalfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.HorizontalChartListener;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.fragments.BasicStockDetailHorizontailFragment;
import com.jalvirex.android.quotation.views.MyView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.ItemData;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.RowItemData;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.DealDetailsServiceImp;
import com.jalvirex.aqf.services.QQQHChartServiceImpl;
import com.jalvirex.aqf.services.QQQHDealDetailsServiceImp;
import com.jalvirex.aqf.services.QQQHPanKouServiceImpl;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.PankouUtil;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横屏股票图表
 */
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment{

    /**
     * Starting value copied into defaultMode when an instance is built. It is public and not
     * final, so a change made later does not reach defaultMode in instances that already exist.
     */
    public static int MODE_TICK = 1 ;

    public static int MODE_DEAL = 2;

    /** 事件监听 */
    private HorizontalChartListener eventListener = null;

    /** 服务业务---K线图数据 */
    private StockDetailChartServiceImpl chartService = null;

    /** 业务请求参数 */
    private StockDetailChartServiceParam chartParam = null;

    /** 图表控件 */
    private SimpleChartView chartView = null;

    /**
     * Radio group holding every period button; findViews looks up each period radio inside it, and
     * resetChartView makes it visible again after crosshair mode.
     */
    private RadioGroup periodGroup = null ;

    /** 分时、五日、日K、周K、月K */
    private RadioButton minuteTabRadio, fiveMinuteRadio, dayKRadio, weekKRadio, monthKRadio;

    /**
     * Minute K-line radio. selectMinutePeriod overwrites its label with the chosen minute period,
     * and showMinutePopup anchors the minute popup below it.
     */
    private RadioButton minuteKRadio;

    /**
     * Rows inside the minute popup, one per minute period; setListeners registers each with
     * eventListener so a tap can pick that period.
     */
    private RelativeLayout fiveMinLayout, fifteenMinLayout, thirtyMinLayout, sixtyMinLayout;

    private View radioLine;

    /**
     * Built once in initMinutePopup at 60 by 100 dp, focusable and dismissed by outside touches;
     * showMinutePopup and showMinuteSelection open and close it.
     */
    private PopupWindow minutePopup = null;

    /** 控件刷新标识 */
    private boolean isRefreshing = false;

    /** 当前被选中的rg */
    private int selectedIndex = 0;

    /** 加载样式相关layout */
    private LinearLayout loadingLayout = null;
    /** 加载失败相关layout */
    private LinearLayout loadingErrorLayout = null;
    /** 五档明细布局 */
    private LinearLayout handicapDetailsGroupLayout = null;

    /** 加载进度条 */
    private ProgressBar progressBar = null;

    /** 业务请求成交明细 */
    private DealDetailsServiceImp dealDetailsService = null;

    /** 数据源，五档 */
    private DealDetailsBean handicapDealBean;
    /** 数据源，成交明细 */
    private DealDetailsBean dealDetailsBean;

    /** 上次调用成交明细参数 */
    private HandicapDetailsParam lastHandicapParam = null;

    /**
     * 成交明细切换按钮(五档、成交明细)
     */
    private RadioGroup handicapDetailsGroup = null;

    /** 适配器 */
    private DealDetailsAdapter dealDetailsAdapter = null;

    /** 分割线 */
    private View handicapDetailsLine = null;

    /** 五档列表 */
    private MyView handicapView = null;

    /** 成交明细listview */
    private ListView dealDetailsListView = null;

    /** 默认图表模式 */
    private int defaultMode = MODE_TICK;
    /**
     * Pan-kou service and its request parameter for stock types outside 67 to 70. initData fills
     * the parameter with code, market, type and a field list.
     */
    private StockPanKouServiceImpl panKouService = null;
    private StockDetailPanKouServiceParam panKouParam = null;
    /**
     * QQQH五档成交明细服务类
     */
    private QQQHDealDetailsServiceImp qqqhDealDetailsService = null;
    /**
     * QQQH五档成交明细服务类参数
     */
    private HandicapDetailsParam qqqhHandicapParam = null;
    /**
     * QQQH盘口服务类
     */
    private QQQHPanKouServiceImpl qqqhPanKouService = null;
    /**
     * QQQH盘口请求参数
     */
    private StockDetailPanKouServiceParam qqqhPanKouParam = null;
    /**
     * Chart service for types 67 to 70. loadChartData requests through it, updateTimes hands it
     * the session boundaries, and the coordinate helpers use it when isQQQH is set.
     */
    private QQQHChartServiceImpl qqqhChartService = null;
    /**
     * Crosshair read-out for the intraday chart: time, price, change and volume. showCrossInfo
     * fills it, and resetChartView hides it again.
     */
    private LinearLayout timeLayout = null;
    private TextView timeText = null;
    private TextView timePriceText = null;
    private TextView timeUpDownText = null;
    private TextView timeVolumeText = null;
    /**
     * Crosshair read-out for a candle: time, high, open, low, close, change and volume. Filled by
     * showCrossInfo and hidden by resetChartView.
     */
    private LinearLayout candleLayout = null;

    /**
     * Row of MA5/10/20/60 values. showChartLayout shows it only for K-line service types and hides
     * it for types 0, 1 and 5.
     */
    private LinearLayout maLayout ;

    private TextView candleTimeText = null;
    private TextView candleMaxText = null;
    private TextView candleOpenText = null;
    private TextView candleLowText = null;
    private TextView candleCloseText = null;
    private TextView candleUpDownText = null;
    private TextView candleVolumeText = null;
    /**
     * Copied from the fragment arguments in initServices. stockTypeText is later parsed with
     * Integer.valueOf or parseInt throughout the class, so it must hold an integer string or those
     * calls throw NumberFormatException.
     */
    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    private String stockTypeText = "";
    /**
     * Parsed form of stockTypeText, set in initData. It stays -1 until then, so any check against
     * it that runs before initData sees no match.
     */
    private int stockTypeCode = -1;
    /**
     * Read from the "serviceType" argument, default 0; initViews uses it to pick the period radio
     * and first chart checked on open.
     */
    private int stockTypeCodeValue;
    /**
     * 初始化一页100条数据
     */
    private int count = 100;
    /**
     * 初始化最后一个字段为0
     */
    private int lastCount = 0;
    /**
     * Holds the last value passed to setScale; starts at 0.
     */
    private float zoomScale = 0.0f;

    /**
     * Indicator tabs under the chart. Their selected state decides which indicator values
     * showCrossInfo writes, checked in a fixed order.
     */
    private TextView volumeTab, kdjTab, macdTab, bollTab, dmiTab, wrTab, obvTab, rsiTab;
    // 复权类型
    public int fqType = -1;
    /**
     * Current period code. initViews sets it from the argument, and showCrossInfo treats 9 to 12
     * as minute K-lines, showing a shortened date and updating the volume title.
     */
    public int chartPeriod = 5;
    /**
     * True for stock type codes 67 to 70, set once in initData. It routes loadHandicapDetails,
     * switchChartType and both coordinate helpers to the QQQH services.
     */
    private boolean isQQQH = false;
    private StockDetailChartBean chartBean;
    private KLineBean kLineBean;
    private TimeSharingBean timeSharingBean;
    /**
     * Indicator panel index that refreshChartView reads: 2 to 8 each compute one indicator from
     * kLineBean. Any other value, including the starting 1, computes none.
     */
    private int tabIndex = 1;
    private TextView ma5Value, ma10Value, ma20Value, ma60Value;
    private LinearLayout ma5Layout, ma10Layout, ma20Layout, ma60Layout;
    /**
     * Preferences file "option_average"; initViews reads the KDJ, MACD and BOLL visibility flags
     * from it, each defaulting to true.
     */
    private SharedPreferences sharedPrefs = null;
    /**
     * Last bean delivered by onChartData or onKLineData; resetChartView and the listener read it
     * through getCurrentBean.
     */
    private StockDetailChartBean currentBean;
    /** 判断是否为刷新数据操作 */
    private boolean isReload;
    /**
     * Set through setColor.
     */
    private int color;
    //-----以下为滑动指标数据值--------------//

    private View volumeTitleView;
    /**
     * Value fields inside the chart view's indicator title views. They start null, are looked up
     * from chartView the first time showCrossInfo or updateIndicatorValues needs them, and are
     * reused afterwards.
     */
    private TextView volumeValue;
    private View kdjTitleView;
    private TextView kValue, dValue, kdjJView;
    private View macdTitleView;
    private TextView macdValue, difValue, deaValue;
    private View bollTitleView;
    private TextView bollUpValue, bollMiddleValue, bollDownValue;
    private View dmiTitleView;
    private TextView pdiValue, mdiValue, adxValue, adxrValue;
    private View wrTitleView;
    private TextView wrValue;
    private View obvTitleView;
    private TextView obvValue;
    private View rsiTitleView;
    private TextView rsi6Value, rsi12Value, rsi24Value;

    /**
     * Row holding the adjustment and indicator tabs. showChartLayout shows it for K-line service
     * types other than the minute types 9 to 12.
     */
    private LinearLayout selectLayout;

    private View separatorLine;


    /**
     * Adjustment tabs: no adjustment, forward, backward. onRehabClick highlights one, and
     * showChartLayout hides all three for stock types 7, 15 and 67 to 70.
     */
    private TextView noRehabTab, beforeRehabTab, afterRehabTab;

    /**
     * View ids cached once so the click handlers and findViews compare and look up with the same
     * constants.
     */
    private static final int ID_REHABILITATION = R.id.fragment_chart_horizontal_no_rehabilitation;
    private static final int ID_REHABILITATION_BEFORE = R.id.fragment_chart_horizontal_before_rehabilitation;
    private static final int ID_REHABILITATION_AFTER = R.id.fragment_chart_horizontal_after_rehabilitation;
    private static final int ID_VOLUME = R.id.fragment_chart_horizontal_VOLUM;
    private static final int ID_KDJ = R.id.fragment_chart_horizontal_KDJ;
    private static final int ID_MACD = R.id.fragment_chart_horizontal_MACD;
    private static final int ID_BOLL = R.id.fragment_chart_horizontal_BOLL;
    private static final int ID_DMI = R.id.fragment_chart_horizontal_DMI;
    private static final int ID_WR = R.id.fragment_chart_horizontal_WR;
    private static final int ID_OBV = R.id.fragment_chart_horizontal_OBV;
    private static final int ID_RSI = R.id.fragment_chart_horizontal_RSI;

    private static final int ID_ONE_MINUTE = R.id.fragment_chart_horizontal_radio_fenshi;
    private static final int ID_FIVE_MINUTE = R.id.fragment_chart_horizontal_radio_five_fenshi;
    private static final int ID_DAY_K = R.id.fragment_chart_horizontal_radio_dayk;
    private static final int ID_WEEK_K = R.id.fragment_chart_horizontal_radio_weekk;
    private static final int ID_MONTH_K = R.id.fragment_chart_horizontal_radio_monthk;
    private static final int ID_MIN_KLINE = R.id.fragment_chart_horizontal_radio_minthk;

    private static final int ID_CHART = R.id.fragment_chart_horizontal_chartview;

    /** 股票盘口数据 */
    private BasicQuntationService.DataChangeObserver panKouObserver = new BasicQuntationService.DataChangeObserver(){
        @Override
        public void onDataChanged(int dataType, Object o) {
            /** 把数据源传到父activity显示 */
            mActivity.showHeadQuotationData(o);
        }
    };

    /** 五档--成交明细数据 */
    private BasicQuntationService.DataChangeObserver dealObserver = new BasicQuntationService.DataChangeObserver(){
        @Override
        public void onDataChanged(int dataType, Object o) {
            // Pushed trade data is routed by lastHandicapParam's service type, so it updates
            // whichever section loadHandicapDetails requested last. It relies on that field having
            // been set first.
            updateDealDetails(lastHandicapParam, o);
        }
    };

    /** K线数据返回变化 */
    private BasicQuntationService.DataChangeObserver chartObserver = new BasicQuntationService.DataChangeObserver(){
        @Override
        public void onDataChanged(int dataType, Object o) {
            // Null pushes are dropped, so the chart keeps its last data instead of being cleared.
            if(o != null){
                onKLineData(o);
            }
        }
    };
    /**
     * 获取股票盘口数据
     */
    private void loadPanKouData(){
        // One-shot pan-kou request. A failure switches the whole screen to the error layout, and a
        // success hands the data to the activity header. onKLineData calls this after every chart
        // delivery.
        panKouService.getDataList(new ICallBack() {

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                showLoadError();
            }

            @Override
            public void successCallBack(Object obj) {
                /** 把数据源传到父activity显示 */
                mActivity.showHeadQuotationData(obj);
            }
        });
    }
    /**
     * 刷新K线图表
     */
    private void refreshKLineChart() {
        // 刷新图表

        chartView.setKLineData(kLineBean.getCandleLineDataList(), kLineBean.getMa5DataList(),
                kLineBean.getMa10DataList(), kLineBean.getMa20DataList(),
                kLineBean.getMa60DataList(), kLineBean.getTurnovers());
        // Coordinates are computed after setKLineData, using the chart view's current draw index
        // and visible count. The layout is then refreshed and made visible.
        updateCandleChart(kLineBean);
        refreshChartViewLayout();
    }
    /**
     * 刷新实时图表
     */
    private void refreshTimeChart() {
        // 刷新图表
        chartView.setLineData(timeSharingBean.getPrices(), timeSharingBean.getAverages(),
                timeSharingBean.getTurnovers());
        // 分时图指标数据值
        updateTimeChart(timeSharingBean);

        // Redraws and switches from the loading or error layout to the chart layout.
        refreshChartViewLayout();
    }
    /**
     * 显示加载载中界面
     */
    private void showLoading() {

        // Posted to the UI thread because the loaders call this from the service path. It hides
        // the chart, MA row, tab row, error layout and order-book panel so only the spinner shows.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                maLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                chartView.setVisibility(View.GONE);
                loadingErrorLayout.setVisibility(View.GONE);
                handicapDetailsGroupLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 显示加载错误页面
     */
    private void showLoadError() {

        // Posted to the UI thread because the service failure callbacks call this. It redraws the
        // chart once before hiding it, then leaves only the error layout visible.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                chartView.refreshView();
                chartView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                handicapDetailsGroupLayout.setVisibility(View.GONE);
                loadingErrorLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 显示股票详情以及股票图表内容界面
     * 
     */
    private void showChartLayout(){

        // Visibility rules. The order-book panel appears only for service type 0 and stock types
        // other than 7, 15 and -2. The MA row appears for service types other than 0, 1 and 5, and
        // the tab row additionally needs a type outside 9 to 12. Example: service type 2 for stock
        // type 1 gives no order book, a visible MA row and a visible tab row.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                chartView.setVisibility(View.VISIBLE);
                handicapView.setVisibility(View.VISIBLE);
                // The order-book list is shown and the tick list hidden on every call, whichever
                // section was showing before.
                dealDetailsListView.setVisibility(View.GONE);
                if(chartParam.getServiceType() == 0){
                    if(stockTypeCode==7||stockTypeCode==15||stockTypeCode==-2){
                        // 这些类型不显示明细
                        handicapDetailsGroupLayout.setVisibility(View.GONE);
                    }else{
                        handicapDetailsGroupLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    handicapDetailsGroupLayout.setVisibility(View.GONE);
                }
                if (chartParam.getServiceType() != 0
                        && chartParam.getServiceType() != 1
                        && chartParam.getServiceType() != 5 ) {
                    maLayout.setVisibility(View.VISIBLE);
                    if(chartParam.getServiceType() != 10
                            && chartParam.getServiceType() != 9
                            && chartParam.getServiceType() != 11
                            && chartParam.getServiceType() != 12){
                        selectLayout.setVisibility(View.VISIBLE);
                    }else {
                        selectLayout.setVisibility(View.GONE);
                    }

                    // Adjustment tabs are only hidden here, never shown again, so once hidden they
                    // stay hidden for this view.
                    if(stockTypeCode == 7
                            || stockTypeCode == 15
                            || stockTypeCode == 69
                            || stockTypeCode == 68
                            || stockTypeCode == 67
                            || stockTypeCode == 70){
                        // 这些类型隐藏不复权、前复权、后复权按钮
                        noRehabTab.setVisibility(View.GONE);
                        beforeRehabTab.setVisibility(View.GONE);
                        afterRehabTab.setVisibility(View.GONE);
                    }
                }else {
                    selectLayout.setVisibility(View.GONE);
                    maLayout.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * 涨跌率计算
     *
     * @param curPrice  最新价
     * @return
     */
    private float changeRate(float curPrice, float diffPrice){

        // Fractional change relative to diffPrice: for 10.5 against 10.0 the result is 0.05. A
        // diffPrice of 0 gives Infinity or NaN under float division instead of throwing.
        return (curPrice - diffPrice) / diffPrice;
    }

    /**
     * 判断各个值上涨颜色
     * 
     * @param value
     * @param str
     * @return
     */
    private int compareColor(String value, String str) {

        // Colours are parsed from the configured strings on every call. Both arguments are parsed
        // with Float.valueOf, so a non-numeric string throws NumberFormatException. For example,
        // "10.2" against "10.0" returns the up colour, and equal values return grey #666666.
        int crrentColorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int crrentColorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int crrentColorBlack = Color.parseColor("#666666");
        if (Float.valueOf(value) > Float.valueOf(str)) {
            return crrentColorUp;
        } else if (Float.valueOf(value) < Float.valueOf(str)) {
            return crrentColorDown;
        } else {
            return crrentColorBlack;
        }
    }

    /**
     * Looks up a value by the decimal string of key. A missing entry becomes the text "null"
     * through string concatenation and is replaced by "0", as is an empty value. Example: key 60
     * with no entry returns "0".
     */
    private String getMapValue(int key, Map map) {
        String fivekey = key + "";
        String fiveValue = map.get(fivekey) + "";
        if ("null".equals(fiveValue) || fiveValue == null || "".equals(fiveValue)) {
            fiveValue = "0";
        }
        return fiveValue;
    }
    /**
     * 初始化服务类相关
     * 
     */
    private void initServices() {

        // 获取传入参数
        Bundle bundle = getArguments();
        // Reads the arguments Bundle, so the fragment must have been given arguments before
        // onCreateView. The "serviceType" entry later selects the initial period.
        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockTypeText = bundle.getString("stockType");
        stockTypeCodeValue = bundle.getInt("serviceType", 0);

        // chartParam is created here and filled by initData, which also hands it to the chart
        // service in use.
        chartParam = new StockDetailChartServiceParam();
        QuotationConfigUtils.getFragmentConfig(mActivity,this.getClass());
        chartService = new StockDetailChartServiceImpl(mActivity,true);
        // Only the regular chart, pan-kou and trade services get observers. The four QQQH services
        // are created here without them, so they only deliver results to per-request callbacks.
        chartService.registDataObserver(chartObserver);

        // 事件监听
        eventListener = new HorizontalChartListener(this, mActivity);

        panKouParam = new StockDetailPanKouServiceParam();
        panKouService = new StockPanKouServiceImpl(mActivity);
        panKouService.registDataObserver(panKouObserver);
        dealDetailsService = new DealDetailsServiceImp(mActivity);
        dealDetailsService.registDataObserver(dealObserver);

        qqqhPanKouService = new QQQHPanKouServiceImpl(mActivity);
        qqqhChartService = new QQQHChartServiceImpl(mActivity);
        qqqhPanKouParam = new StockDetailPanKouServiceParam();
        qqqhDealDetailsService = new QQQHDealDetailsServiceImp(mActivity);

        // Uses getActivity rather than mActivity; both must refer to an attached activity at this
        // point.
        sharedPrefs = getActivity().getSharedPreferences("option_average", Context.MODE_PRIVATE);
    }

    public void initMinutePopup(){
        // Inflates the popup content with no parent and keeps references to its four rows so
        // setListeners can register them.
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hq_min_select_pop_hor, null);
        fiveMinLayout = (RelativeLayout) popView.findViewById(R.id.fragment_hq_min_select_five_hor);
        fifteenMinLayout = (RelativeLayout) popView.findViewById(R.id.fragment_hq_min_select_fifteen_hor);
        thirtyMinLayout = (RelativeLayout) popView.findViewById(R.id.fragment_hq_min_select_thirty_hor);
        sixtyMinLayout = (RelativeLayout) popView.findViewById(R.id.fragment_hq_min_select_sixty_hor);

        minutePopup = new PopupWindow(popView, (int) ScreenUtil.dpToPx(mActivity, 60), (int) ScreenUtil.dpToPx(mActivity, 100));
        // A background drawable is set together with focusable and outside-touchable so a touch
        // outside the popup dismisses it; on many platform versions outside dismissal only works
        // when a background is present.
        minutePopup.setBackgroundDrawable(new BitmapDrawable());
        minutePopup.setFocusable(true);
        minutePopup.setOutsideTouchable(true);
    }

    public void setScale(float scaleCurrent){

        // Stores the value only; nothing else in this class reads zoomScale.
        zoomScale = scaleCurrent;
    }


    /**
     * 加载成交明细（五档）
     *
     * @param serviceType
     */
    public void loadHandicapDetails(int serviceType) {

        // The parameter is recorded in lastHandicapParam before the request so that later observer
        // pushes are routed to the same section. Failures do nothing, so the list keeps its
        // previous content.
        final HandicapDetailsParam param = new HandicapDetailsParam();
        param.setServiceType(serviceType);
        if (isQQQH) {
            lastHandicapParam = param;
            param.setStockCode(stockCode);
            param.setMarket(stockMarket);
            // The QQQH request also carries the stock code as its id.
            param.setId(stockCode);
            qqqhDealDetailsService.getDataList(param, new ICallBack() {
                @Override
                public void failCallBack(String errorNo, String errorInfo) {

                }

                @Override
                public void successCallBack(Object obj) {
                    /** 更新置界面 */
                    updateDealDetails(param, obj);
                }
            });
        } else {
            lastHandicapParam = param;
            param.setStockCode(stockCode);
            param.setMarket(stockMarket);
            dealDetailsService.getDataList(param, new ICallBack() {

                @Override
                public void failCallBack(String errorNo, String errorInfo) {

                }

                @Override
                public void successCallBack(Object obj) {

                    /** 更新置界面 */
                    updateDealDetails(param, obj);
                }
            });
        }
    }

    /**
     * Chooses loaders by period. For QQQH, only 0, 2, 3 and 4 load anything, and 0 also loads the
     * order book. For other stocks, types 1 to 4 and 9 to 12 load the chart only. Every other
     * type, such as 0, loads the chart and also the order book, unless the stock type is 7, 15 or
     * -2.
     */
    public void switchChartType(int serviceType, boolean isFirst){
        if (isQQQH) {
                switch (serviceType) {
                    case 2:
                    case 3:
                    case 4:
                        loadChartData(serviceType, isFirst);
                        break;
                    case 0:
                        loadHandicapDetails(0);
                        loadChartData(serviceType, isFirst);
                        break;
                }

        } else {
            switch (serviceType) {
                case 2:
                case 3:
                case 4:
                case 1:
                case 9:
                case 10:
                case 11:
                case 12:
                    loadTimeData(serviceType, isFirst);
                    break;
                default:
                    loadTimeData(serviceType, isFirst);
                    // 这些类型不加载五档明细
                    if(stockTypeCode!=7&&stockTypeCode!=15&&stockTypeCode!=-2){
                        loadHandicapDetails(0);
                    }
                    break;
        }
        }
    }

    /**
     * Highlights the clicked adjustment tab with the accent colour and greys the other two. An
     * unmatched view id changes nothing. Selection state is not touched here, only text colours.
     */
    public void onRehabClick(View v){
        int color = mActivity.getResources().getColor(R.color.optional_tt_bg);
        int normal = mActivity.getResources().getColor(R.color.optional_tv_namecode);
                    if(v.getId() == ID_REHABILITATION){
                        noRehabTab.setTextColor(color);
                        beforeRehabTab.setTextColor(normal);
                        afterRehabTab.setTextColor(normal);
                    }else if(v.getId() == ID_REHABILITATION_BEFORE){
                        noRehabTab.setTextColor(normal);
                        beforeRehabTab.setTextColor(color);
                        afterRehabTab.setTextColor(normal);
                    }else if(v.getId() == ID_REHABILITATION_AFTER){
                        noRehabTab.setTextColor(normal);
                        beforeRehabTab.setTextColor(normal);
                        afterRehabTab.setTextColor(color);
                    }
    }
    /**
     * 计算分时图坐标值并设置到图表
     */
    public void updateTimeChart(StockDetailChartBean paramsBean) {
        // The cast throws ClassCastException for a bean that is not a TimeSharingBean. The Y range
        // comes from the bean's max price, min price and max turnover strings parsed as floats, so
        // these must be numeric.
        TimeSharingBean bean = (TimeSharingBean) paramsBean;
    	chartView.setChartBean(bean);
        if(isQQQH){
            qqqhChartService.calacTimeChartCoordinatesValues(bean,
                    Float.valueOf(bean.getYMaxPrice()), Float.valueOf(bean.getYMinPrice()),
                    Float.valueOf(bean.getYMaxTurnover()));
        }else{
            // The service chosen by isQQQH fills the bean's coordinates, and the same bean is then
            // passed to the chart view to draw.
            chartService.calacTimeChartCoordinatesValues(bean,
                    Float.valueOf(bean.getYMaxPrice()), Float.valueOf(bean.getYMinPrice()),
                    Float.valueOf(bean.getYMaxTurnover()));
        }

        chartView.setCoordinatesValues(bean);

    }
    /**
     * 显示十字线位置对应的数据
     */
    public void showCrossInfo(StockDetailChartBean bean, int curPostion){

        // The activity receives the crosshair position first; the read-outs in this fragment are
        // filled afterwards.
        if(mActivity != null){

            mActivity.showCrossLineShow(bean, curPostion);
        }
    	//手
    	String text = "";
        String timeStr;
        int compareColor;
    	// Volume unit follows the stock type text: "-2" gets the 股 unit, every other type gets 手.
    	if (stockTypeText.equals("-2")) {
			text = "股";
		}else{
			text = "手";
		}

        int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int colorBlack = Color.parseColor("#666666");
        if(bean instanceof TimeSharingBean){
            TimeSharingBean currentPrice = (TimeSharingBean) bean;
            // curPostion indexes the dates, prices and turnovers lists directly, so it must be
            // inside all three lists.
            timeText.setText(currentPrice.getDates().get(curPostion));
            timePriceText.setText(NumberUtils.format(currentPrice.getPrices().get(curPostion),
                    Integer.valueOf(stockTypeText)));
            compareColor = compareColor(currentPrice.getPrices().get(curPostion),
                    currentPrice.getYesterday());
            timePriceText.setTextColor(compareColor);
            if(volumeTitleView == null){
                volumeTitleView = chartView.getTurnoverTitleView();
                volumeValue = (TextView) volumeTitleView
                        .findViewById(R.id.vol);
            }
            volumeValue
                    .setText(NumberUtils.formatToChinese(
                            currentPrice.getTurnovers().get(curPostion)
                                    .getTurnover(), 2, true));
            timeVolumeText.setText(NumberUtils.formatToChinese(((int) currentPrice.getTurnovers().get(curPostion).getTurnover()), 2, true)+text);
            // Change is computed from the price under the crosshair against yesterday's price. It
            // is rounded through NumberUtils.format using the stock type as the precision
            // argument, then parsed back to a float. Example: 10.2 against 10.0 gives 0.02, so 2.0
            // after rounding, shown as "+2.0%" in the up colour.
            float zdf = changeRate(Float.parseFloat(currentPrice.getPrices().get(curPostion)), Float.parseFloat(bean.getYesterday()));
            float zdfValues = Float.valueOf(NumberUtils.format((zdf*100)+"", Integer.valueOf(stockTypeText)));

            if(zdfValues > 0){
                timeStr = "+" + zdfValues + "%";
                compareColor = colorUp;
            }else if(zdfValues < 0){
                timeStr = zdfValues + "%";
                compareColor = colorDown;
            }else{
                timeStr = "0%";
                compareColor = colorBlack;
            }
            timeUpDownText.setText(timeStr);
            timeUpDownText.setTextColor(compareColor);
        }else if(bean instanceof KLineBean){
            KLineBean klineBean = (KLineBean) bean;
            // Picks the candle under the crosshair. curPostion must be valid for the candle list,
            // the MA lists, the dates and every indicator array read below.
            CandleLine.CandleLineBean kLineBean = (CandleLine.CandleLineBean) (klineBean.getCandleLineDataList().get(curPostion));
            float low, zdf;
            // The base price is the previous close when the candle has one. Otherwise it is
            // reconstructed as close minus the change amount. Example: close 11 with change 1
            // gives base 10 and a change rate of 0.1, shown as +10% in the up colour.
            if(!Float.isNaN(kLineBean.getLastClose())){
                low = kLineBean.getLastClose();
                zdf = kLineBean.getZdf();
            }else {
                low = kLineBean.getClosePrice() - kLineBean.getZd();
                zdf = changeRate(kLineBean.getClosePrice(), low);
            }

            candleMaxText.setText(NumberUtils.format(kLineBean.getHeightPrice(),
                    Integer.valueOf(stockTypeText)));
            // High, open, low and close are each coloured against the base price from above, not
            // against the open.
            compareColor = compareColor(kLineBean.getHeightPrice() + "", low + "");
            candleMaxText.setTextColor(compareColor);
            candleOpenText.setText(NumberUtils.format(kLineBean.getOpenPrice(),
                    Integer.valueOf(stockTypeText)));
            compareColor = compareColor(kLineBean.getOpenPrice() + "", low + "");
            candleOpenText.setTextColor(compareColor);
            candleLowText.setText(NumberUtils.format(kLineBean.getLowPrice(),
                    Integer.valueOf(stockTypeText)));
            compareColor = compareColor(kLineBean.getLowPrice() + "", low + "");
            candleLowText.setTextColor(compareColor);
            candleCloseText.setText(NumberUtils.format(kLineBean.getClosePrice(),
                    Integer.valueOf(stockTypeText)));
            compareColor = compareColor(kLineBean.getClosePrice() + "", low + "");
            candleCloseText.setTextColor(compareColor);
            candleVolumeText.setText(NumberUtils.formatToChinese(kLineBean.getTurnover() + "", 2, true)+text);

            if(zdf > 0){
                timeStr = "+" + NumberUtils.format(zdf * 100, 2, true) + "%";
                compareColor = colorUp;
            }else if(zdf < 0){
                timeStr = NumberUtils.format(zdf * 100, 2, true) + "%";
                compareColor = colorDown;
            }else{
                timeStr = "0%";
                compareColor = colorBlack;
            }
            candleUpDownText.setText(timeStr);
            candleUpDownText.setTextColor(compareColor);
            // MA values use precision 2 whatever the stock type, while prices above use the stock
            // type as precision.
            ma5Value.setText(NumberUtils.format(klineBean.getMa5DataList().get(curPostion), 2, false));
            ma10Value.setText(NumberUtils.format(klineBean.getMa10DataList().get(curPostion), 2, false));
            ma20Value.setText(NumberUtils.format(klineBean.getMa20DataList().get(curPostion), 2, false));
            ma60Value.setText(NumberUtils.format(klineBean.getMa60DataList().get(curPostion), 2, false));
            // 分钟K线对应的时间显示
            if (chartPeriod == 9
                    || chartPeriod == 10
                    || chartPeriod == 11
                    || chartPeriod == 12) {
                if (klineBean.getDates().get(curPostion) != null
                        && klineBean.getDates().get(curPostion).length() >= 8) {
                    timeStr = klineBean.getDates().get(curPostion).substring(4, 6)
                            + "-"
                            + klineBean.getDates().get(curPostion).substring(6, 8);
                    candleTimeText.setText(timeStr);
                } else {
                    candleTimeText.setText(klineBean.getDates().get(curPostion));
                }
                // The volume title view is looked up from the chart view the first time it is
                // needed and cached in the fields for later calls.
                if(volumeTitleView == null){
                    volumeTitleView = chartView.getTurnoverTitleView();
                    volumeValue = (TextView) volumeTitleView
                            .findViewById(R.id.vol);
                }
                volumeValue
                        .setText(NumberUtils.formatToChineseCount(klineBean
                                .getTurnovers().get(curPostion).getTurnover())+text);
            } else {
                candleTimeText.setText(klineBean.getDates().get(curPostion));
            }

            // Only the first selected tab in the order volume, KDJ, MACD, DMI, WR, OBV, BOLL, RSI
            // has its title values written. Other indicator titles keep their old text.
            if(volumeTab.isSelected()){
                if(volumeTitleView == null){
                    volumeTitleView = chartView.getTurnoverTitleView();
                    volumeValue = (TextView) volumeTitleView
                            .findViewById(R.id.vol);
                }
                volumeValue
                        .setText(NumberUtils.formatToChineseCount(klineBean
                                .getTurnovers().get(curPostion).getTurnover())+text);
            } else if (kdjTab.isSelected()) {
                if(kdjTitleView == null){
                    kdjTitleView = chartView.getKDJTitleView();
                    kValue = (TextView) kdjTitleView.findViewById(R.id.k);
                    dValue = (TextView) kdjTitleView.findViewById(R.id.d);
                    kdjJView = (TextView) kdjTitleView.findViewById(R.id.j);
                }

                kValue.setText(NumberUtils.format((klineBean.getK())[curPostion],
                        Integer.valueOf(stockTypeText)));
                dValue.setText(NumberUtils.format((klineBean.getD())[curPostion],
                        Integer.valueOf(stockTypeText)));
                kdjJView.setText(NumberUtils.format((klineBean.getJ())[curPostion],
                        Integer.valueOf(stockTypeText)));
            } else if (macdTab.isSelected()) {
                if(macdTitleView == null){
                    macdTitleView = chartView.getMacdTitleView();
                    macdValue = (TextView) macdTitleView.findViewById(R.id.macd);
                    difValue = (TextView) macdTitleView.findViewById(R.id.dif);
                    deaValue = (TextView) macdTitleView.findViewById(R.id.dea);
                }


                macdValue.setText(NumberUtils.format((klineBean.getMACD())[curPostion],
                        Integer.valueOf(stockTypeText)));
                difValue.setText(NumberUtils.format((klineBean.getDIF())[curPostion],
                        Integer.valueOf(stockTypeText)));
                // The DEA text is filled from the bean's EMA array.
                deaValue.setText(NumberUtils.format((klineBean.getEMA())[curPostion],
                        Integer.valueOf(stockTypeText)));
            }else if (dmiTab.isSelected()) {
                if(dmiTitleView == null){
                    dmiTitleView = chartView.getDmiTitleView();
                    pdiValue = (TextView) dmiTitleView.findViewById(R.id.pdi);
                    mdiValue = (TextView) dmiTitleView.findViewById(R.id.mdi);
                    adxValue = (TextView) dmiTitleView.findViewById(R.id.adx);
                    adxrValue = (TextView) dmiTitleView.findViewById(R.id.adxr);
                }

                pdiValue.setText(NumberUtils.format(
                        (klineBean.getPdi())[curPostion], Integer.valueOf(stockTypeText)));
                mdiValue.setText(NumberUtils.format(
                        (klineBean.getMdi())[curPostion], Integer.valueOf(stockTypeText)));
                adxValue.setText(NumberUtils.format(
                        (klineBean.getAdx())[curPostion], Integer.valueOf(stockTypeText)));
                adxrValue.setText(NumberUtils.format(
                        (klineBean.getAdxr())[curPostion], Integer.valueOf(stockTypeText)));
            }else if (wrTab.isSelected()) {
                if(wrTitleView == null){
                    wrTitleView = chartView.getWrTitleView();
                    wrValue = (TextView) wrTitleView.findViewById(R.id.wr);
                }

                wrValue.setText(NumberUtils.format((klineBean.getWr())[curPostion],
                        Integer.valueOf(stockTypeText)));
            }else if(obvTab.isSelected()){
                if(obvTitleView == null){
                    obvTitleView = chartView.getObvTitleView();
                    obvValue = (TextView) obvTitleView.findViewById(R.id.obv);
                }

                // OBV uses the Chinese-unit formatter with 2 decimals instead of the stock type
                // precision.
                obvValue.setText(NumberUtils.formatToChinese((klineBean.getObv())[curPostion]+"", 2, true));
            }else if(bollTab.isSelected()){
                if(bollTitleView == null){
                    bollTitleView = chartView.getBollTitleView();
                    bollUpValue = (TextView) bollTitleView.findViewById(R.id.up);
                    bollMiddleValue = (TextView) bollTitleView.findViewById(R.id.middle);
                    bollDownValue = (TextView) bollTitleView.findViewById(R.id.down);
                }

                bollUpValue.setText(NumberUtils.format((klineBean.getUp())[curPostion],
                        Integer.valueOf(stockTypeText)));
                bollMiddleValue.setText(NumberUtils.format((klineBean.getMiddle())[curPostion],
                        Integer.valueOf(stockTypeText)));
                bollDownValue.setText(NumberUtils.format((klineBean.getDown())[curPostion],
                        Integer.valueOf(stockTypeText)));
            }else if (rsiTab.isSelected()) {
                if(rsiTitleView == null){
                    rsiTitleView = chartView.getRsiTitleView();
                    rsi6Value = (TextView) rsiTitleView.findViewById(R.id.rsi6);
                    rsi12Value = (TextView) rsiTitleView.findViewById(R.id.rsi12);
                    rsi24Value = (TextView) rsiTitleView.findViewById(R.id.rsi24);
                }

                rsi6Value.setText(NumberUtils.format(
                        (klineBean.getRsi6())[curPostion], Integer.valueOf(stockTypeText)));
                rsi12Value.setText(NumberUtils.format(
                        (klineBean.getRsi12())[curPostion], Integer.valueOf(stockTypeText)));
                rsi24Value.setText(NumberUtils.format(
                        (klineBean.getRsi24())[curPostion], Integer.valueOf(stockTypeText)));
            }
        }
    }
    /**
     * 根据交易时段计算分时图类型
     */
    public void updateTimes(StockDetailPanKouBean bean){
        // Field 60 holds session boundaries separated by "|", read as start/end pairs in minutes.
        // A missing field gives "0", which means zero pairs, so the default 270 minutes is kept.
        // The boundaries are also handed to the QQQH chart service.
        String[] times = getMapValue(60,bean.getDataMap()).split("\\|");
        qqqhChartService.setTimes(times);
        int minutes = 270;
        // The number of pairs selects the sum of session lengths and the grid: 2, 3, 4 or 5 pairs
        // give 5, 7, 9 or 11 longitude lines, always with 5 latitude lines. Example:
        // "570|690|780|915" gives 120 + 135 = 255 minutes.
        switch (times.length/2){
            case 2:
                minutes = Integer.parseInt(times[1])- Integer.parseInt(times[0])+Integer.parseInt(times[3])- Integer.parseInt(times[2]);
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(5);
                break;
            case 3:
                minutes = Integer.parseInt(times[1])- Integer.parseInt(times[0])+Integer.parseInt(times[3])- Integer.parseInt(times[2]) +
                        Integer.parseInt(times[5])-Integer.parseInt(times[4]);
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(7);
                break;
            case 4:
                // With 4 or 5 pairs, a first session whose end is before its start wraps past
                // midnight and counts as 1440 − start + end. Example: 1260 to 150 counts 330
                // minutes.
                if(Integer.parseInt(times[1])< Integer.parseInt(times[0])){
                    minutes = 24*60 - Integer.parseInt(times[0]) + Integer.parseInt(times[1]) +
                            Integer.parseInt(times[3])- Integer.parseInt(times[2]) + Integer.parseInt(times[5])-Integer.parseInt(times[4]) +
                            Integer.parseInt(times[7])-Integer.parseInt(times[6]);
                }else {
                    minutes = Integer.parseInt(times[1])- Integer.parseInt(times[0])+Integer.parseInt(times[3])- Integer.parseInt(times[2]) +
                            Integer.parseInt(times[5])-Integer.parseInt(times[4]) +
                            Integer.parseInt(times[7])-Integer.parseInt(times[6]);
                }
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(9);
                break;
            case 5:
                if(Integer.parseInt(times[1])< Integer.parseInt(times[0])){
                    minutes = 24*60 - Integer.parseInt(times[0]) + Integer.parseInt(times[1]) +
                            Integer.parseInt(times[3])- Integer.parseInt(times[2]) + Integer.parseInt(times[5])-Integer.parseInt(times[4]) +
                            Integer.parseInt(times[7])-Integer.parseInt(times[6]) +
                            Integer.parseInt(times[9])-Integer.parseInt(times[8]);
                }else{
                    minutes = Integer.parseInt(times[1])- Integer.parseInt(times[0])+Integer.parseInt(times[3])- Integer.parseInt(times[2]) +
                            Integer.parseInt(times[5])-Integer.parseInt(times[4]) +
                            Integer.parseInt(times[7])-Integer.parseInt(times[6]) +
                            Integer.parseInt(times[9])-Integer.parseInt(times[8]);
                }
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(11);
                break;
            default:
                break;
        }

        // Totals map to intraday chart types. Any total not listed leaves the chart type as it
        // was, and a pair count outside 2 to 5 keeps 270, which maps to FF_ONE_DAY.
        switch (minutes){
            case 255:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY2);
                break;
            case 270:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY);
                break;
            case 375:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY6);
                break;
            case 405:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY3);
                break;
            case 495:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY4);
                break;
            case 585:
                chartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY5);
                break;
            default:
                break;
        }
    }
    /**
     * 更新五档以及成交明细数据
     */
    public void updateDealDetails(HandicapDetailsParam param, Object obj){

        // Null data is ignored. Only service types 0 (order book) and 2 (trade ticks) are handled,
        // and any other type is dropped.
        if(obj == null){
            return;
        }
        switch (param.getServiceType()) {
            // 盘口数据
            case 0:

                if(obj instanceof DealDetailsBean){

                    handicapDealBean = (DealDetailsBean)obj;
                    // 刷新数据界面
                    try {
                        // Builds ten rows. Indexes 0–4 are the asks, with the fifth ask at index 0
                        // and the first ask at index 4. Indexes 5–9 are the bids, first to fifth.
                        // Each row has a grey label, a price formatted with the stock type
                        // precision or "--", coloured against yesterday's price, and a blue
                        // volume. The price and amount lists must have at least ten entries.
                        if(handicapDealBean != null){
                            double yesterdayPrice = handicapDealBean.getYesterdayPrice();
                            ArrayList<RowItemData> rowArray = new ArrayList<RowItemData>();
                            // 组装数据
                            for(int i = 0; i < 10; i++){
                                if(i < 5){
                                    RowItemData rowData = new RowItemData();
                                    rowData.setBitmap(null);
                                    ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                                    ItemData itemData = new ItemData();
                                    if((5 - i) == 1){
                                        itemData.setContent("卖一");
                                    }else if((5 - i) == 2){
                                        itemData.setContent("卖二");
                                    }else if((5 - i) == 3){
                                        itemData.setContent("卖三");
                                    }else if((5 - i) == 4){
                                        itemData.setContent("卖四");
                                    }else if((5 - i) == 5){
                                        itemData.setContent("卖五");
                                    }
                                    itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                    itemDataList.add(itemData);
                                    // 价格
                                    itemData = new ItemData();
                                    itemData.setContent(NumberUtils.format(handicapDealBean.getDealPriceList().get(i) + "",
                                            Integer.valueOf(stockTypeText), "--"));
                                    itemData.setTextColor(PankouUtil.getPriceColor(handicapDealBean.getDealPriceList().get(i),yesterdayPrice));
                                    itemDataList.add(itemData);
                                    itemData = new ItemData();
                                    itemData.setContent(PankouUtil.getVolume(handicapDealBean.getDealAmountList().get(i), "--"));
                                    itemData.setTextColor(Color.parseColor("#1199EE"));
                                    itemDataList.add(itemData);
                                    rowData.setItemDataList(itemDataList);
                                    rowArray.add(rowData);
                                }else{
                                    RowItemData rowData = new RowItemData();
                                    rowData.setBitmap(null);
                                    ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                                    ItemData itemData = new ItemData();
                                    if((i - 4) == 1){
                                        itemData.setContent("买一");
                                    }else if((i - 4) == 2){
                                        itemData.setContent("买二");
                                    }else if((i - 4) == 3){
                                        itemData.setContent("买三");
                                    }else if((i - 4) == 4){
                                        itemData.setContent("买四");
                                    }else if((i - 4) == 5){
                                        itemData.setContent("买五");
                                    }
                                    itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                    itemDataList.add(itemData);
                                    itemData = new ItemData();
                                    itemData.setContent(NumberUtils.format(handicapDealBean.getDealPriceList().get(i) + "",
                                            Integer.valueOf(stockTypeText), "--"));
                                    itemData.setTextColor(PankouUtil.getPriceColor(handicapDealBean.getDealPriceList().get(i),yesterdayPrice));
                                    itemDataList.add(itemData);
                                    itemData = new ItemData();
                                    itemData.setContent(PankouUtil.getVolume(handicapDealBean.getDealAmountList().get(i), "--"));
                                    itemData.setTextColor(Color.parseColor("#1199EE"));
                                    itemDataList.add(itemData);
                                    rowData.setItemDataList(itemDataList);
                                    rowArray.add(rowData);
                                }
                            }
                            handicapView.setRowData(rowArray);
                            // Row 5 is the first bid, directly under the first ask, so the
                            // highlight marks the boundary between asks and bids.
                            handicapView.setHighlightRow(5);
                            handicapView.refresh();	// 刷新列表
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 成交明细
            case 2:

                if(obj instanceof DealDetailsBean){

                    dealDetailsBean = (DealDetailsBean)obj;
                    // A fresh adapter is built on every delivery, so the list shows only this
                    // bean's ticks. A non-empty price list is copied in full. An empty one is
                    // treated as a single tick made from the scalar fields, which must parse as
                    // double, int and long.
                    dealDetailsAdapter = new DealDetailsAdapter(mActivity);
                    if(dealDetailsBean.getDealPriceList().size() != 0){
                        dealDetailsAdapter.getDealPriceList().clear();
                        dealDetailsAdapter.getDealMarkList().clear();
                        dealDetailsAdapter.getDealHandAmountList().clear();
                        dealDetailsAdapter.getDealTimeList().clear();
                        dealDetailsAdapter.getDealPriceList().addAll(dealDetailsBean.getDealPriceList());
                        dealDetailsAdapter.getDealMarkList().addAll(dealDetailsBean.getDealMarkList());
                        dealDetailsAdapter.getDealHandAmountList().addAll(dealDetailsBean.getDealHandAmountList());
                        dealDetailsAdapter.getDealTimeList().addAll(dealDetailsBean.getDealTimeList());
                    }else{
                        dealDetailsAdapter.getDealPriceList().add(Double.parseDouble(dealDetailsBean.getPrice()));
                        dealDetailsAdapter.getDealMarkList().add(Integer.valueOf(dealDetailsBean.getMark()));
                        dealDetailsAdapter.getDealHandAmountList().add(Long.valueOf(dealDetailsBean.getHandAmount()));
                        dealDetailsAdapter.getDealTimeList().add(dealDetailsBean.getMinute());
                    }

                    // 设置数据
                    dealDetailsAdapter.setType(Integer.valueOf(stockTypeText));
                    dealDetailsAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
                    dealDetailsAdapter.setTextSize(11);
                    dealDetailsListView.setAdapter(dealDetailsAdapter);
                    // Scrolls to the last row so the newest tick is visible.
                    dealDetailsListView.setSelection(dealDetailsAdapter.getDealTimeList().size() - 1);
                    dealDetailsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * K线图的数据返回
     * 
     * @param obj
     */
    public void onChartData(Object obj){

        // QQQH delivery. The cast throws for an object that is not a StockDetailChartBean. Day,
        // week and month service types set their landscape K-line chart type here. An intraday
        // bean is only stored, because it is drawn after the pan-kou reply.
        chartBean = (StockDetailChartBean)obj;

        switch (chartParam.getServiceType()) {
            case 2:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                break;
            case 3:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                break;
            case 4:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                break;
            default:
                break;
        }
            if (chartBean instanceof TimeSharingBean) {
                timeSharingBean = (TimeSharingBean) chartBean;
            } else if (chartBean instanceof KLineBean) {
                // 初始化K线指标数据，并刷新
                kLineBean = (KLineBean) chartBean;
                refreshKLineChart();
                refreshChartView();
            }
        this.currentBean = chartBean;

        // Always fetches QQQH pan-kou, even for K-line periods. For service type 0 that reply sets
        // the session layout before the intraday chart is drawn.
        refreshIndicatorChart();
    }

    public void showMinuteSelection(String str){

        // Closes the minute popup if open, then checks the minute radio and sets its label to str.
        if(minutePopup != null && minutePopup.isShowing()){
            minutePopup.dismiss();
        }

        selectMinutePeriod(true, str);
    }
    /**
     * Sets the selected flag on all eight indicator tabs at once. onIndicatorClick only changes
     * colours, so selection has to be managed through this method or setMainIndicatorsSelected.
     */
    public void setIndicatorsSelected(boolean isSelected){
        volumeTab.setSelected(isSelected);
        kdjTab.setSelected(isSelected);
        macdTab.setSelected(isSelected);
        dmiTab.setSelected(isSelected);
        wrTab.setSelected(isSelected);
        obvTab.setSelected(isSelected);
        rsiTab.setSelected(isSelected);
        bollTab.setSelected(isSelected);
    }

    /**
     * Checks or unchecks the minute radio, then re-checks the radio matching selectedIndex. Index
     * 1 has no case, so no radio is re-checked for it. A non-null text replaces the minute radio's
     * label. Nothing happens before findViews has bound the minute radio.
     */
    public void selectMinutePeriod(boolean isSelected, String text){
        if (minuteKRadio != null) {
            minuteKRadio.setChecked(isSelected);
            switch (selectedIndex){
                case 0:
                    minuteTabRadio.setChecked(true);
                    break;
                case 2:
                    fiveMinuteRadio.setChecked(true);
                    break;
                case 3:
                    dayKRadio.setChecked(true);
                    break;
                case 4:
                    weekKRadio.setChecked(true);
                    break;
                case 5:
                    monthKRadio.setChecked(true);
                    break;
                case 6:
                    minuteKRadio.setChecked(true);
                    break;
            }
            if (text != null) {
                minuteKRadio.setText(text);
            }
        }
    }

    /**
     * 获取QQQH盘口数据，分时图时更新交易时段并刷新
     *
     */
    public void refreshIndicatorChart(){
        // The failure callback shows the error layout only for service type 0, so a K-line chart
        // already drawn stays visible when pan-kou fails.
        qqqhPanKouService.getDataList(new ICallBack() {
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                if (chartParam.getServiceType() == 0) {
                    showLoadError();
                }
            }

            @Override
            public void successCallBack(Object obj) {
                // 把数据源传到父activity显示
                mActivity.showQQQHHeadQuotationData(obj);
                if (chartParam.getServiceType() == 0) {
                    // For service type 0 the reply is cast to a list of pan-kou beans. The first
                    // entry supplies the session times, and the intraday chart is redrawn even
                    // when the list is empty.
                    List<StockDetailPanKouBean> datas = (ArrayList<StockDetailPanKouBean>) obj;
                    if (datas.size() > 0) {
                        updateTimes(datas.get(0));
                    }
                    refreshTimeChart();
                }
            }
        });
    }

    public void setFqType(int fqType) {
        this.fqType = fqType;
    }

    /**
     * 请求K线图数据
     *
     * @param serviceType
     * @param isFirst
     */
    public void loadChartData(int serviceType, boolean isFirst) {

        // A first load shows the spinner and keeps the current paging. A later load widens the
        // window by 100 without the spinner. Example: count 100 and lastCount 0 become 200 and
        // 100. When count is exactly 101 (only reachable through setCount), lastCount gets one
        // extra, so 101 and 0 become 201 and 101.
        isReload = !isFirst;
        if (isFirst) {
            showLoading();
        } else {
            if (count == 101) {
                lastCount++;
            }
            count += 100;
            lastCount += 100;
        }

        chartParam.setServiceType(serviceType);

        // Intraday types 0 and 1 set only the longitude lines. Day, week and month also send count
        // and lastCount as strings. Any other type keeps whatever settings chartParam already
        // held.
        switch (serviceType) {
            case 0:
                chartParam.setLongitudeNums(5);
                break;
            case 1:
                chartParam.setLongitudeNums(6);
                break;
            case 2:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 3:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 4:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            default:
                break;
        }

        // 服务调用
        qqqhChartService.getDataList(new ICallBack() {
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                showLoadError();
            }

            @Override
            public void successCallBack(Object obj) {
                // 加载成功页面
                if(obj != null){
                    onChartData(obj);
                }else{
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            chartView.refreshView();
                        }
                    });
                }

            }
        });
    }

    /**
     * Gives the clicked indicator tab the accent colour and all others the normal colour. Only the
     * volume branch also marks its tab selected; the other branches leave selected flags as they
     * were.
     */
    public void onIndicatorClick(View v){
        int color = mActivity.getResources().getColor(R.color.optional_tt_bg);
        int normal = mActivity.getResources().getColor(R.color.optional_tv_namecode);
        if (v.getId() == ID_VOLUME) {
                volumeTab.setTextColor(color);
                volumeTab.setSelected(true);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_KDJ) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(color);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_MACD) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(color);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_DMI) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(color);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_WR) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(color);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_OBV) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(color);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_RSI) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(color);
                bollTab.setTextColor(normal);
        } else if (v.getId() == ID_BOLL) {
                volumeTab.setTextColor(normal);
                kdjTab.setTextColor(normal);
                macdTab.setTextColor(normal);
                dmiTab.setTextColor(normal);
                wrTab.setTextColor(normal);
                obvTab.setTextColor(normal);
                rsiTab.setTextColor(normal);
                bollTab.setTextColor(color);
        }
    }

    public void updateCandleChart(StockDetailChartBean paramsBean) {
        // The window starts at the chart view's draw index and spans its visible candle count, so
        // coordinates cover only the visible candles. The Y range strings must parse as floats.
        KLineBean bean = (KLineBean)paramsBean;

        chartView.setChartBean(paramsBean);
        if(isQQQH){
            qqqhChartService.calacCandleChartCoordinatesValues(
                    chartView.getDrawCandleIndex(), chartView.getCandleShowNums(), bean,
                    Float.valueOf(bean.getYMaxPrice()),
                    Float.valueOf(bean.getYMinPrice()),
                    Float.valueOf(bean.getYMaxTurnover()));
        }else{
            chartService.calacCandleChartCoordinatesValues(
                    chartView.getDrawCandleIndex(), chartView.getCandleShowNums(), bean,
                    Float.valueOf(bean.getYMaxPrice()),
                    Float.valueOf(bean.getYMinPrice()),
                    Float.valueOf(bean.getYMaxTurnover()));
        }
        chartView.setCoordinatesValues(bean);
    }

    public void updateMaValues(StockDetailChartBean paramsBean, int position){
        KLineBean klineBean = (KLineBean) paramsBean;
        // Bounds are checked against the MA5 list only. The MA10, MA20 and MA60 lists are read at
        // the same index and must be at least as long.
        if(klineBean.getMa5DataList().size() > position && position >= 0){
            ma5Value.setText(NumberUtils.format(klineBean.getMa5DataList().get(position), 2, false));
            ma10Value.setText(NumberUtils.format(klineBean.getMa10DataList().get(position), 2, false));
            ma20Value.setText(NumberUtils.format(klineBean.getMa20DataList().get(position), 2, false));
            ma60Value.setText(NumberUtils.format(klineBean.getMa60DataList().get(position), 2, false));
        }
    }

    /**
     * K线图的数据返回
     *
     * @param obj
     */
    public void onKLineData(Object obj) {

        // Regular delivery, used by the three loaders and pushed by chartObserver. The chart
        // view's type code comes from stockTypeText, which must parse as an int.
        chartBean = (StockDetailChartBean) obj;
        chartView.setmType(Integer.parseInt(stockTypeText));
        // Chart type by service type. For 0, stock type -2 gets GGT_ONE_DAY and all others
        // AB_ONE_DAY. 1 is five-day. 2, 6 and 9–12 are landscape day. 3 and 7 are week. 4 and 8
        // are month. Other values keep the current type.
        switch (chartParam.getServiceType()) {
            case 0:
                if(Integer.parseInt(stockTypeText) == -2){
                    chartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                }else{
                    chartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                }
                break;
            case 1:
                chartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                break;
            case 2:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                break;
            case 3:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                break;
            case 4:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                break;
            case 6:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                break;
            case 7:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                break;
            case 8:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                chartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                break;
            default:
                break;
        }

        if (chartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) chartBean;
        } else if (chartBean instanceof KLineBean) {
            if(kLineBean !=null){
                kLineBean = null;
            }

            kLineBean = (KLineBean)chartBean;
        }

        this.currentBean = chartBean;

        // 根据指标选择分别初始化分指标数据，并刷新
        if (chartParam.getServiceType() != 0
                && chartParam.getServiceType() != 1) {
            refreshKLineChart();
            refreshChartView();
        } else {
            // 刷新分时图
            refreshTimeChart();
        }

        // Every chart delivery, pushed ones included, triggers a fresh pan-kou request for the
        // header.
        loadPanKouData();
    }

    /**
     * Sets the selected flag on only volume, KDJ, BOLL and MACD; the DMI, WR, OBV and RSI tabs are
     * left as they are.
     */
    public void setMainIndicatorsSelected(boolean isSelected){
        volumeTab.setSelected(isSelected);
        kdjTab.setSelected(isSelected);
        bollTab.setSelected(isSelected);
        macdTab.setSelected(isSelected);
    }
    public void refreshChartView(){

        // Runs on the UI thread. MA values follow the chart's draw index. Indicators are always
        // computed by the regular chart service from kLineBean, even for QQQH stocks. Example:
        // tabIndex 3 computes and shows MACD, and tabIndex 1 computes nothing extra.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMaValues(getCurrentBean(), getChartView().getDrawCandleIndex());
                switch (getTabIndex()) {
                    case 2:
                        chartView.showKDJ(chartService.calcKDJ(kLineBean));
                        break;
                    case 3:
                        chartView.showMACD(chartService
                                .calcMACD(kLineBean));
                        break;
                    case 4:
                        chartView.showDMI(chartService
                                .calcDMI(kLineBean));
                        break;
                    case 5:
                        chartView.showWR(chartService
                                .calcWR(kLineBean));
                        break;
                    case 6:
                        chartView.showOBV(chartService
                                .calcOBV(kLineBean));
                        break;
                    case 7:
                        chartView.showRSI(chartService
                                .calcRSI(kLineBean));
                        break;
                    case 8:
                        chartView.showBOLL(chartService
                                .calcBOLL(kLineBean, 0, 0));
                        break;
                    default:
                        break;
                }
            }
        });

    }
    public void setCount(int count){
        this.count = count;
    }
    /**
     * 请求图表数据
     * 
     * @param serviceType
     */
    public void loadTimeData(int serviceType, boolean isFirst) {

        // Same paging rule as loadChartData but without the adjustment at 101. Minute periods 9 to
        // 12 are paged like day, week and month.
        isReload = !isFirst;
        if (isFirst) {
            showLoading();
        } else {
            count += 100;
            lastCount += 100;
        }

        chartParam.setServiceType(serviceType);

        switch (serviceType) {
            case 0:
                chartParam.setLongitudeNums(5);
                break;
            case 1:
                chartParam.setLongitudeNums(6);
                break;
            case 2:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 3:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 4:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            default:
                break;
        }

        // 服务调用
        chartService.getDataList(new ICallBack() {
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                showLoadError();
            }

            @Override
            public void successCallBack(Object obj) {
                // 加载成功页面
                if(obj != null){
                    onKLineData(obj);
                }else{
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            chartView.refreshView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike showCrossInfo, this updates every indicator title: only volume for the intraday
     * chart; BOLL, MACD, KDJ and volume for K-lines. Each title view is fetched from the chart
     * view on first use. If the chart view has none yet, the title is skipped and fetched again
     * next time.
     */
    public void updateIndicatorValues(StockDetailChartBean bean, int curPostion){
        String text = "";
        if (stockTypeText.equals("-2")) {
            text = "股";
        }else{
            text = "手";
        }

        if(bean instanceof TimeSharingBean){
            TimeSharingBean timeShareBean = (TimeSharingBean) bean;
            if(volumeTitleView == null){
                volumeTitleView = chartView.getTurnoverTitleView();
                if(volumeTitleView != null) {
                    volumeValue = (TextView) volumeTitleView
                            .findViewById(R.id.vol);
                    volumeValue
                            .setText(NumberUtils.formatToChineseCount(timeShareBean
                                    .getTurnovers().get(curPostion).getTurnover())+text);
                }
            }else {
                if(volumeValue != null && timeShareBean != null){

                    volumeValue
                            .setText(NumberUtils.formatToChineseCount(timeShareBean
                                    .getTurnovers().get(curPostion).getTurnover())+text);
                }
            }
        }else if(bean instanceof KLineBean){
            KLineBean kLineBean = (KLineBean) bean;
            // On the first fetch the values are written without checking the arrays, while later
            // calls check each view and array for null before writing.
            if(bollTitleView == null){
                bollTitleView = chartView.getBollTitleView();
                if(bollTitleView != null){
                    bollUpValue = (TextView) bollTitleView.findViewById(R.id.up);
                    bollMiddleValue = (TextView) bollTitleView.findViewById(R.id.middle);
                    bollDownValue = (TextView) bollTitleView.findViewById(R.id.down);

                    bollUpValue.setText(NumberUtils.format((kLineBean.getUp())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    bollMiddleValue.setText(NumberUtils.format((kLineBean.getMiddle())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    bollDownValue.setText(NumberUtils.format((kLineBean.getDown())[curPostion],
                            Integer.valueOf(stockTypeText)));
                }
            }else {
                if(kLineBean != null){
                    if(bollUpValue != null && kLineBean.getUp() != null){
                        bollUpValue.setText(NumberUtils.format((kLineBean.getUp())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(bollMiddleValue != null && kLineBean.getMiddle() != null){
                        bollMiddleValue.setText(NumberUtils.format((kLineBean.getMiddle())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(bollDownValue != null && kLineBean.getDown() != null){
                        bollDownValue.setText(NumberUtils.format((kLineBean.getDown())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                }
            }
            if(macdTitleView == null){
                macdTitleView = chartView.getMacdTitleView();
                if(macdTitleView != null){
                    macdValue = (TextView) macdTitleView.findViewById(R.id.macd);
                    difValue = (TextView) macdTitleView.findViewById(R.id.dif);
                    deaValue = (TextView) macdTitleView.findViewById(R.id.dea);

                    macdValue.setText(NumberUtils.format((kLineBean.getMACD())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    difValue.setText(NumberUtils.format((kLineBean.getDIF())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    deaValue.setText(NumberUtils.format((kLineBean.getEMA())[curPostion],
                            Integer.valueOf(stockTypeText)));
                }
            }else {
                if(kLineBean != null){
                    if(macdValue != null && kLineBean.getMACD() != null){
                        macdValue.setText(NumberUtils.format((kLineBean.getMACD())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(difValue != null && kLineBean.getDIF() != null){
                        difValue.setText(NumberUtils.format((kLineBean.getDIF())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(deaValue != null && kLineBean.getEMA() != null){
                        deaValue.setText(NumberUtils.format((kLineBean.getEMA())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                }
            }

            if(kdjTitleView == null){
                kdjTitleView = chartView.getKDJTitleView();
                if(kdjTitleView != null){
                    kValue = (TextView) kdjTitleView.findViewById(R.id.k);
                    dValue = (TextView) kdjTitleView.findViewById(R.id.d);
                    kdjJView = (TextView) kdjTitleView.findViewById(R.id.j);

                    kValue.setText(NumberUtils.format((kLineBean.getK())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    dValue.setText(NumberUtils.format((kLineBean.getD())[curPostion],
                            Integer.valueOf(stockTypeText)));
                    kdjJView.setText(NumberUtils.format((kLineBean.getJ())[curPostion],
                            Integer.valueOf(stockTypeText)));
                }
            }else {
                if(kLineBean != null){
                    if(kValue != null && kLineBean.getK() != null){
                        kValue.setText(NumberUtils.format((kLineBean.getK())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(dValue != null && kLineBean.getD() != null){
                        dValue.setText(NumberUtils.format((kLineBean.getD())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                    if(kdjJView != null && kLineBean.getJ() != null){
                        kdjJView.setText(NumberUtils.format((kLineBean.getJ())[curPostion],
                                Integer.valueOf(stockTypeText)));
                    }
                }
            }
            if(volumeTitleView == null){
                volumeTitleView = chartView.getTurnoverTitleView();
                if(volumeTitleView != null) {
                    volumeValue = (TextView) volumeTitleView
                            .findViewById(R.id.vol);
                    volumeValue
                            .setText(NumberUtils.formatToChineseCount(kLineBean
                                    .getTurnovers().get(curPostion).getTurnover())+text);
                }
            }else {
                if(kLineBean != null){
                    if(volumeValue != null && kLineBean.getTurnovers() != null){
                        volumeValue
                                .setText(NumberUtils.formatToChineseCount(kLineBean
                                        .getTurnovers().get(curPostion).getTurnover())+text);
                    }
                }
            }
        }
    }
    /**
     * Returns paging to its first window: 100 rows with lastCount 0. A false argument does
     * nothing.
     */
    public void resetCount(boolean isReset){
        if(isReset){
            count = 100;
            lastCount = 0;
        }
    }
    /**
     * 刷新显示分时页控件
     */
    public void refreshChartViewLayout() {

        // Two redraws are posted to the UI thread before showChartLayout posts its visibility
        // changes, so the redraws run first.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                chartView.refreshView();
                chartView.refreshView();
            }
        });

        showChartLayout();
    }
    public void setLastCount(int lastCount){
        this.lastCount = lastCount;
    }
    /**
     * 请求复权K线数据
     * 
     * @param serviceType
     */
    public void loadKLineData(int serviceType, boolean isFirst) {

        // Adjusted K-lines. Plain and adjusted codes map onto the adjusted service types: 2 or 6
        // become 6, 3 or 7 become 7, 4 or 8 become 8. Each sends fqType and the paging strings.
        // Example: a later load of 3 from count 100 sends type 7, count "200" and lastCount "100".
        // Other codes leave chartParam's service type unchanged.
        isReload = !isFirst;
        if (isFirst) {
            showLoading();
        } else {
            count += 100;
            lastCount += 100;
        }

        switch (serviceType) {
            case 2:
            case 6:
                chartParam.setServiceType(6);
                chartParam.setFqtype(fqType);
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 3:
            case 7:
                chartParam.setServiceType(7);
                chartParam.setFqtype(fqType);
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            case 4:
            case 8:
                chartParam.setServiceType(8);
                chartParam.setFqtype(fqType);
                chartParam.setLongitudeNums(5);
                chartParam.setCount("" + count);
                chartParam.setLastCount("" + lastCount);
                break;
            default:
                break;
        }

        // 服务调用
        chartService.getDataList(new ICallBack() {
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                showLoadError();
            }

            @Override
            public void successCallBack(Object obj) {

                // 加载成功页面
                if(obj != null){
                    onKLineData(obj);
                }else{
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chartView.refreshView();
                        }
                    });
                }

            }
        });
    }
    public void setLoading(boolean isRefreshing) {
        // Stores the flag only.
        this.isRefreshing = isRefreshing;
    }

    /**
     * Leaves crosshair mode. The period radios return, both read-outs are hidden, and the activity
     * header gets back its held pan-kou object. MA and indicator values are then reset to the last
     * visible candle from getCandleIndex, which requires the current bean to be a K-line bean.
     */
    public void resetChartView(){

        periodGroup.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        candleLayout.setVisibility(View.GONE);
        if (mActivity != null){
            // 显示盘口数据
            if(mActivity.getHanderObject() != null) {
                mActivity.showHeadQuotationData(mActivity.getHanderObject());
            }
                mActivity.hideCallback();
        }

        updateMaValues(getCurrentBean(), getCandleIndex());
        updateIndicatorValues(getCurrentBean(), getCandleIndex());

    }

    public void setChartPeriod(int chartPeriod){
        this.chartPeriod = chartPeriod;
    }

    /**
     * Index of the last visible candle. With n candles and s visible, n ≤ s gives n − 1, and n > s
     * gives draw index + s − 1. Example: 80 candles, 60 visible and draw index 20 give 79. The
     * cast throws if chartBean is not a KLineBean.
     */
    public int getCandleIndex(){
        int curPostion = ((KLineBean)chartBean).getCandleLineDataList().size();
        if(curPostion <= getChartView().getCandleShowNums()){
            curPostion -= 1;
        }else if(curPostion > getChartView().getCandleShowNums()){
            curPostion = getChartView().getDrawCandleIndex() + getChartView().getCandleShowNums() - 1;
        }else{
            curPostion = 0;
        }
        return curPostion;
    }
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    protected void findViews(View v) {
        // 按钮等
        periodGroup = (RadioGroup) v.findViewById(R.id.fragment_chart_horizontal_radiogroup);
        // The period radios are looked up inside the period group by the cached ids.
        minuteTabRadio = (RadioButton) periodGroup.findViewById(ID_ONE_MINUTE);
        fiveMinuteRadio = (RadioButton) periodGroup.findViewById(ID_FIVE_MINUTE);
        dayKRadio = (RadioButton) periodGroup.findViewById(ID_DAY_K);
        weekKRadio = (RadioButton) periodGroup.findViewById(ID_WEEK_K);
        monthKRadio = (RadioButton) periodGroup.findViewById(ID_MONTH_K);
        minuteKRadio = (RadioButton) periodGroup.findViewById(ID_MIN_KLINE);

        radioLine = v.findViewById(R.id.fragment_chart_horizontal_radio_line);

        chartView = (SimpleChartView) v.findViewById(ID_CHART);
        // The chart view is put in horizontal mode as soon as it is found, before any data or
        // chart type reaches it.
        chartView.setIsHorizontal(true);
        // 加载样式
        loadingLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading);
        // 加载失败样式
        loadingErrorLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading_error);
        progressBar = (ProgressBar) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_progressbar);
        handicapDetailsGroupLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_handicap_details_ll);
        // 成交明细切换按钮
        handicapDetailsGroup = (RadioGroup) v.findViewById(R.id.fragment_chart_horizontal_handicap_details_rg);
        // 分割线
        handicapDetailsLine = v.findViewById(R.id.fragment_chart_horizontal_handicap_details_line);
        // 五档列表
        handicapView = (MyView) v.findViewById(R.id.fragment_chart_horizontal_handicap_lv);
        handicapView.setVisibility(View.VISIBLE);
        // 成交明细
        dealDetailsListView = (ListView) v.findViewById(R.id.fragment_chart_horizontal_details_lv);
        dealDetailsListView.setVisibility(View.GONE);
        timeLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_time_ll);
        timeText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_time_tv);
        timePriceText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_time_price_tv);
        timeUpDownText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_time_up_down_tv);
        timeVolumeText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_time_volume_tv);
        candleLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_candle_ll);
        candleTimeText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_time_tv);
        candleMaxText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_max_price_tv);
        candleOpenText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_open_tv);
        candleLowText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_low_price_tv);
        candleCloseText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_close_price_tv);
        candleUpDownText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_up_down_tv);
        candleVolumeText = (TextView) v.findViewById(R.id.fragment_chart_horizontal_candle_olume_tv);

        maLayout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma_ll);
        ma5Layout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_ll);
        ma10Layout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_ll);
        ma20Layout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_ll);
        ma60Layout = (LinearLayout) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_ll);
        ma5Value = (TextView) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_tv);
        ma10Value = (TextView) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_tv);
        ma20Value = (TextView) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_tv);
        ma60Value = (TextView) v.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_tv);

        selectLayout = (LinearLayout)v.findViewById(R.id.fragment_chart_horizontal_select_ll);
        separatorLine = (View)v.findViewById(R.id.line);

        noRehabTab = (TextView) v.findViewById(ID_REHABILITATION);
        beforeRehabTab = (TextView) v.findViewById(ID_REHABILITATION_BEFORE);
        afterRehabTab = (TextView) v.findViewById(ID_REHABILITATION_AFTER);
        volumeTab = (TextView) v.findViewById(ID_VOLUME);
        kdjTab = (TextView) v.findViewById(ID_KDJ);
        macdTab = (TextView) v.findViewById(ID_MACD);
        bollTab = (TextView) v.findViewById(ID_BOLL);
        dmiTab = (TextView) v.findViewById(ID_DMI);
        wrTab = (TextView) v.findViewById(ID_WR);
        obvTab = (TextView) v.findViewById(ID_OBV);
        rsiTab = (TextView) v.findViewById(ID_RSI);
        // Volume starts as the selected indicator, so the crosshair shows volume values until
        // another tab is selected.
        volumeTab.setSelected(true);

        // The popup is built last; setListeners then registers its rows.
        initMinutePopup();
    }

    public void showMinutePopup() {
        // When the minute K-line is not the current period (index 6), the minute radio is
        // unchecked first, so the checked radio still shows the active period while the popup is
        // open. The popup only opens if it is not already showing.
        if (selectedIndex != 6) {
            // 取消分钟K线的选中
            selectMinutePeriod(false, null);
        }

        if (minutePopup != null && !minutePopup.isShowing()) {
            minutePopup.showAsDropDown(minuteKRadio, 0, 0);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }


    @Override
    public String getName() {
        return "横屏图表";
    }

    public MyView getHandicapView() {
        return handicapView;
    }

    public ListView getDealDetailsListView() {
        return dealDetailsListView;
    }

    @Override
    protected void initData() {
        // Throws NumberFormatException if the stockType argument is not an integer. The result
        // selects between the two service setups below.
        stockTypeCode = Integer.parseInt(stockTypeText);
        if(stockTypeCode == 69
                || stockTypeCode == 68
                || stockTypeCode == 67
                || stockTypeCode == 70){
            // QQQH setup. The pan-kou field list includes 60, which updateTimes reads for the
            // session boundaries. An extra parameter carries the stock code as instrumentID, and
            // chartParam, with its id set, is handed to the QQQH chart service.
            isQQQH = true;
            qqqhPanKouParam
                    .setStockCode(stockCode);
            qqqhPanKouParam
                    .setStockMarket(stockMarket);
            qqqhPanKouParam
                    .setStockType(stockTypeText);
            List<Integer> qqqhList = new ArrayList<Integer>();
            qqqhList.add(24);
            qqqhList.add(9);
            qqqhList.add(26);
            qqqhList.add(8);
            qqqhList.add(4);
            qqqhList.add(10);
            qqqhList.add(11);
            qqqhList.add(14);
            qqqhList.add(17);
            qqqhList.add(60);
            qqqhPanKouParam.setFieldList(qqqhList);
            qqqhPanKouService.setDetailParam(qqqhPanKouParam);
            Parameter parameter = new Parameter();
            parameter.addParameter("instrumentID", stockCode);
            qqqhPanKouService.setmParameter(parameter);
            chartParam
                    .setId(stockCode);
            chartParam
                    .setStockCode(stockCode);
            chartParam.setStockMarket(stockMarket);
            chartParam
                    .setStockType(Integer.parseInt(stockTypeText));
            chartParam
                    .setLatitudeNums(5);
            qqqhChartService.setDetailParam(chartParam);
        }else{
            // Regular setup. The pan-kou parameter gets its own field list, and chartParam plus
            // the stock type go to the regular chart service. The QQQH services are not configured
            // on this path.
            panKouParam.setStockCode(stockCode);
            panKouParam.setStockMarket(stockMarket);
            panKouParam.setStockType(stockTypeText);
            List<Integer> fieldList = new ArrayList<Integer>();
            // 1, 3, 2, 17, 9, 12, 10, 11, 6, 25, 8, 14, 56
            fieldList.add(1);
            fieldList.add(3);
            fieldList.add(2);

            fieldList.add(17);

            fieldList.add(9);
            fieldList.add(12);
            fieldList.add(10);
            fieldList.add(11);
            fieldList.add(6);
            fieldList.add(25);
            fieldList.add(8);
            fieldList.add(14);
            fieldList.add(56);
            chartParam.setStockCode(stockCode);
            chartParam.setStockMarket(stockMarket);
            chartParam.setStockType(Integer.parseInt(stockTypeText));
            chartParam.setLatitudeNums(5);
            chartService.setDetailParam(chartParam);
            chartService.setType(Integer.parseInt(stockTypeText));
            panKouParam.setFieldList(fieldList);
            panKouService.setDetailParam(panKouParam);
        }
    }

    @Override
    protected void initViews() {
        // The initial period comes from the "serviceType" argument. It checks the matching radio,
        // stores chartPeriod and asks eventListener to load that chart. Minute codes 9 to 12 also
        // label the minute radio "5分" to "60分". Unknown codes select nothing and load nothing.
        switch (stockTypeCodeValue){
            case 0:
                setChartPeriod(0);
                // 选中分时
                minuteTabRadio.setChecked(true);
                eventListener.showMinuteChart();
                break;
            case 1:
                setChartPeriod(1);
                // 选中五日
                fiveMinuteRadio.setChecked(true);
                eventListener.showFiveMinuteChart();
                break;
            case 2:
                setChartPeriod(2);
                // 选中日K
                dayKRadio.setChecked(true);
                eventListener.showDayKChart();
                break;
            case 3:
                setChartPeriod(3);
                // 选中周K
                weekKRadio.setChecked(true);
                eventListener.showWeekKChart();
                break;
            case 4:
                setChartPeriod(4);
                // 选中月K
                monthKRadio.setChecked(true);
                eventListener.showMonthKChart();
                break;
            case 9:
                setChartPeriod(9);
                minuteKRadio.setChecked(true);
                eventListener.showChartPeriod(9);
                showMinuteSelection("5分");
                break;
            case 10:
                setChartPeriod(10);
                minuteKRadio.setChecked(true);
                eventListener.showChartPeriod(10);
                showMinuteSelection("15分");
                break;
            case 11:
                setChartPeriod(11);
                minuteKRadio.setChecked(true);
                eventListener.showChartPeriod(11);
                showMinuteSelection("30分");
                break;
            case 12:
                setChartPeriod(12);
                minuteKRadio.setChecked(true);
                eventListener.showChartPeriod(12);
                showMinuteSelection("60分");
                break;
            default:
                break;
        }

        /** 不可触发监听chartview */
        chartView.setSupportTouchEvent(false);

        // Stock type -2 hides the second period radio, which is the five-day one.
        switch (stockTypeCode){
            case -2:
                //港股不显示5分线
                RadioButton radioButton = (RadioButton)periodGroup.findViewById(ID_FIVE_MINUTE);
                radioButton.setVisibility(View.GONE);
                break;
        }

        /** 隐藏五档明细 */
        handicapDetailsGroupLayout.setVisibility(View.GONE);

        // 沪深港市场按配置显示分钟K线
        if((stockMarket.equals("SH")
                || stockMarket.equals("SZ")
                || stockMarket.equals("HK"))
                && QuotationConfigUtils.getConfigValue("IS_SHOW_MIN_K_LINE").equals("true")){
            minuteKRadio.setVisibility(View.VISIBLE);
        }

        // Each MA label follows the chart view's matching show flag.
        if(!chartView.isShowMa5()){
            ma5Layout.setVisibility(View.GONE);
        }else{
            ma5Layout.setVisibility(View.VISIBLE);
        }

        if(!chartView.isShowMa10()){
            ma10Layout.setVisibility(View.GONE);
        }else{
            ma10Layout.setVisibility(View.VISIBLE);
        }

        if(!chartView.isShowMa20()){
            ma20Layout.setVisibility(View.GONE);
        }else{
            ma20Layout.setVisibility(View.VISIBLE);
        }

        if(!chartView.isShowMa60()){
            ma60Layout.setVisibility(View.GONE);
        }else{
            ma60Layout.setVisibility(View.VISIBLE);
        }

        // KDJ, MACD and BOLL tabs follow the stored preferences and are visible when no value is
        // stored; the other tabs are always left as laid out.
        if(sharedPrefs.getBoolean("kdj_option_average", true)){
            kdjTab.setVisibility(View.VISIBLE);
        }else{
            kdjTab.setVisibility(View.GONE);
        }

        if(sharedPrefs.getBoolean("macd_option_average", true)){
            macdTab.setVisibility(View.VISIBLE);
        }else{
            macdTab.setVisibility(View.GONE);
        }

        if(sharedPrefs.getBoolean("boll_option_average", true)){
            bollTab.setVisibility(View.VISIBLE);
        }else{
            bollTab.setVisibility(View.GONE);
        }
    }

    public StockDetailChartServiceImpl getChartService() {
        return chartService;
    }

    public KLineBean getKLineBean() {
        return kLineBean;
    }

    public SimpleChartView getChartView() {
        return chartView;
    }

    public StockDetailChartServiceParam getChartParam() {
        return chartParam;
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    public RadioGroup getHandicapDetailsGroup() {
        return handicapDetailsGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters come from the container that adds the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_chart_horizontal_layout, null);

        // The order matters. Services and eventListener must exist before initData fills
        // chartParam. Views and eventListener must exist before setListeners. initViews relies on
        // all of them and may start the first data load.
        findViews(v);
        // 实例化服务类
        initServices();
        initData();
        setListeners();
        initViews();
        setTheme();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this fragment's six services from the shared static service list, then drops all
        // references and releases the chart view.
        QuotationConfigUtils.sServiceArrayList.remove(chartService);
        QuotationConfigUtils.sServiceArrayList.remove(dealDetailsService);
        QuotationConfigUtils.sServiceArrayList.remove(panKouService);
        QuotationConfigUtils.sServiceArrayList.remove(qqqhDealDetailsService);
        QuotationConfigUtils.sServiceArrayList.remove(qqqhPanKouService);
        QuotationConfigUtils.sServiceArrayList.remove(qqqhChartService);

        eventListener = null;
        chartService = null;
        chartParam = null;
        handicapDetailsGroupLayout = null;
        handicapDealBean = null;
        dealDetailsBean = null;
        dealDetailsService = null;
        lastHandicapParam = null;

        panKouService = null;
        panKouParam = null;

        qqqhDealDetailsService = null;
        qqqhHandicapParam = null;
        qqqhPanKouParam = null;
        qqqhPanKouService = null;
        qqqhChartService = null;

        kLineBean = null;
        chartBean = null;
        timeSharingBean = null;
        currentBean = null;

        if(chartView != null){
            chartView.release();
            chartView = null;
        }
    }

    @Override
    public void onFragmentPause() {
        // Stops the regular chart, pan-kou and trade services; the QQQH services are not stopped
        // here.
        if (chartService != null) {
            chartService.onStop();
        }

        if (panKouService != null) {
            panKouService.onStop();
        }

        if (dealDetailsService != null) {
            dealDetailsService.onStop();
        }

    }

    @Override
    public void onFragmentResume() {
        // Resumes only the pan-kou and trade services; the regular chart service is not resumed
        // here.
        if (panKouService != null) {
            panKouService.onResume();
        }

        if (dealDetailsService != null) {
            dealDetailsService.onResume();
        }
    }

    @Override
    public void onRefresh() {

    }

    public TextView getNoRehabTab() {
        return noRehabTab;
    }

    public TextView getVolumeTab() {
        return volumeTab;
    }

    public int getFqType() {
        return fqType;
    }

    public DealDetailsBean getDealDetailsBean() {
        return dealDetailsBean;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void setListeners()
    {
        // All views are registered with the same eventListener. The chart view is registered under
        // two event codes, and every tab, period radio and popup row shares one code.
        mActivity.registerListener(10066321, handicapDetailsGroup, eventListener);
        // 按照时间变化
        mActivity.registerListener(10066322, chartView, eventListener);
        mActivity.registerListener(10066323, chartView, eventListener);

        mActivity.registerListener(7974913, noRehabTab, eventListener);
        mActivity.registerListener(7974913, beforeRehabTab, eventListener);
        mActivity.registerListener(7974913, afterRehabTab, eventListener);
        mActivity.registerListener(7974913, volumeTab, eventListener);
        mActivity.registerListener(7974913, kdjTab, eventListener);
        mActivity.registerListener(7974913, macdTab, eventListener);
        mActivity.registerListener(7974913, bollTab, eventListener);
        mActivity.registerListener(7974913, dmiTab, eventListener);
        mActivity.registerListener(7974913, wrTab, eventListener);
        mActivity.registerListener(7974913, obvTab, eventListener);
        mActivity.registerListener(7974913, rsiTab, eventListener);
        mActivity.registerListener(7974913, dayKRadio, eventListener);
        mActivity.registerListener(7974913, minuteTabRadio, eventListener);
        mActivity.registerListener(7974913, minuteKRadio, eventListener);
        mActivity.registerListener(7974913, monthKRadio, eventListener);
        mActivity.registerListener(7974913, weekKRadio, eventListener);
        mActivity.registerListener(7974913, fiveMinuteRadio, eventListener);

        mActivity.registerListener(7974913, fiveMinLayout, eventListener);
        mActivity.registerListener(7974913, fifteenMinLayout, eventListener);
        mActivity.registerListener(7974913, thirtyMinLayout, eventListener);
        mActivity.registerListener(7974913, sixtyMinLayout, eventListener);
    }

    @Override
    public void setTheme() {

    }

    public DealDetailsBean getHandicapDealBean() {
        return handicapDealBean;
    }

    public StockDetailChartBean getCurrentBean() {
        return currentBean;
    }

    public int getChartPeriod() {
        return chartPeriod;
    }

    public QQQHChartServiceImpl getQQQHChartService() {
        return qqqhChartService;
    }
    public int getStockTypeCode() {
        return stockTypeCode;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
