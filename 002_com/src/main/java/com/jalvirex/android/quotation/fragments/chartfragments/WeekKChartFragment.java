/*
 * Shows a weekly candlestick chart for one security, fetching its data through one of two services
 * and switching between a loading layout, an error layout and the chart view. initData reads the
 * name, code, market and type from the fragment arguments. Type codes 67 to 70 select the QQQH
 * service and any other code selects the stock detail service; both get a request parameter with
 * service type 3. When preloading is enabled through the STOCK_DETAIL_PREGETDATA config value in
 * preGetData, data is fetched before onCreateView, held in pendingData and drawn once the view
 * exists; otherwise the request starts from onCreateView and is drawn on arrival. Drawing always
 * goes through setChartData and then refreshChart, which hands the candle, MA and turnover lists
 * to the chart view and has the chosen service compute coordinates.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.WeekKChartController;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.QQQHChartServiceImpl;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 周K线图
 **/
public class WeekKChartFragment extends BasicStockDetailFragment {
    /**
     * 获取周K线详情调用的Controller
     */
    private WeekKChartController chartListener;
    /**
     * 保存各种加载时显示的样式视图
     */
    private LinearLayout loadingLayout = null;
    /**
     * showLoading, showChartView and the two failure methods each make exactly one of
     * loadingLayout, errorLayout and chartView visible and hide the other two.
     */
    private LinearLayout errorLayout = null;
    /**
     * 股票类型为67~70时用于获取K线详情的service
     */
    private QQQHChartServiceImpl qqqhService = null;
    /**
     * 股票类型为67~70时获取K线详情的service调用时使用的参数
     */
    private StockDetailChartServiceParam qqqhParam = null;
    /**
     * 用于获取股票K线详情的service
     */
    private StockDetailChartServiceImpl stockDetailService = null;
    /**
     * 用于获取股票K线详情的service调用时使用的参数
     */
    private StockDetailChartServiceParam stockDetailParam = null;
    /**
     * 周K线图实体
     */
    private StockDetailChartBean stockDetailBean;
    /**
     * 周K线图
     */
    private SimpleChartView chartView = null;
    /**
     * 当前显示的k线图缩放比
     */
    private float zoomLevel = 0f;
    /**
     * 当前显示的股票简称
     */
    private String stockName = "";
    /**
     * 当前显示的股票代码
     */
    private String stockCode = "";
    /**
     * 当前显示的股票市场标识
     */
    private String stockMarket = "";
    /**
     * 当前显示的股票类型代码
     */
    private String stockType = "";
    /**
     * 当前显示的股票类型代码
     */
    private int stockTypeCode = -1;
    /**
     * 保存股票k线图实体
     */
    private KLineBean klineBean;
    /**
     * 显示k线图时所需的StockChartFragment
     */
    private StockChartFragment stockChartFragment;

    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 记录当前显示的K线图的下标
     */
    int currentIndex = 0;
    /**
     * 预加载获取到的数据
     */
    private Object pendingData = null;
    /**
     * 用于判断当前对象是使用QQQH service还是股票数据的service
     */
    private boolean useQqqh = false;

    /**
     * 数据源变化的观察者
     */
    private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int dataType, Object dataObj) {
            // The change type is ignored, and every notification replaces the chart data and
            // redraws. If dataObj is not a KLineBean, the last KLineBean received is drawn again;
            // if none has arrived yet, the error layout is shown.
            setChartData(dataObj);
            refreshChart();
        }
    };

    /**
     * 创建一个新的WeekKChartFragment对象
     *
     * @param mStockChartFragment 显示k线图时所需的StockChartFragment
     */
    public static final WeekKChartFragment newInstance(StockChartFragment mStockChartFragment) {
        // Only the parent chart fragment is set here. initData calls getString on getArguments(),
        // so the caller must attach a bundle with stockName, stockMarket, stockCode and a numeric
        // stockType before the fragment starts.
        WeekKChartFragment mWeekKChartFragment = new WeekKChartFragment();
        mWeekKChartFragment.stockChartFragment = mStockChartFragment;
        return mWeekKChartFragment;
    }

    /**
     * 请求周K线数据
     */
    private void loadData() {
        // This is the preload path. On success the data is parked in pendingData and drawn at once
        // only if onCreateView has already finished; otherwise onCreateView draws it later. A
        // failure only clears isHaveData and leaves the layouts as they are, and a null result
        // changes nothing.
        if (useQqqh) {
            qqqhService.getDataList(new ICallBack() {

                @Override
                public void failCallBack(String errorID, String errorMessage) {
                    isHaveData = false;
                }

                @Override
                public void successCallBack(Object dataObj) {
                    if (null != dataObj) {
                        isHaveData = true;
                        pendingData = dataObj;
                        if (isOnCreated) {
                            loadPreGetData();
                        }
                    }
                }
            });
        } else {
            stockDetailService.getDataList(new ICallBack() {

                @Override
                public void failCallBack(String errorID, String errorMessage) {
                    isHaveData = false;
                }

                @Override
                public void successCallBack(Object dataObj) {
                    if (null != dataObj) {
                        isHaveData = true;
                        pendingData = dataObj;
                        if (isOnCreated) {
                            loadPreGetData();
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化service对象
     */
    private void initServices() {
        // Must run before initData, which fills these parameter objects and calls the services.
        // Both services are built whatever the stock type is; the call comes from preGetData when
        // preloading and from onCreateView otherwise.
        stockDetailParam = new StockDetailChartServiceParam();
        stockDetailService = new StockDetailChartServiceImpl(mActivity, false);
        // 初始化Listener
        chartListener = new WeekKChartController(this, mActivity);

        qqqhService = new QQQHChartServiceImpl(mActivity);
        qqqhParam = new StockDetailChartServiceParam();
    }

    /**
     * 刷新周K线图
     */
    private void refreshChart() {
        // Both the view and a KLineBean are needed. A callback that arrives after onDestroy has
        // cleared chartView, or a load that never produced a KLineBean, ends in the failure
        // layout.
        if (null != chartView && null != klineBean) {
            chartView.setKLineData(klineBean.getCandleLineDataList(),
                    klineBean.getMa5DataList(), klineBean.getMa10DataList(),
                    klineBean.getMa20DataList(), klineBean.getMa60DataList(),
                    klineBean.getTurnovers());
            // applyChartBean reads the view's draw index and visible candle count, so it runs
            // after the new series are set and before refreshView redraws.
            applyChartBean(klineBean);
            chartView.refreshView();
            showChartView();
        } else {
            showLoadFailure();
        }
    }

    /**
     * 显示加载错误的布局
     */
    private void showLoadFailure() {
        // Posts the change to the UI thread so that refreshChart can call it from service callback
        // threads. The visible result is the same as showFailureView.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (null != chartView) {
                    chartView.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示加载错误布局
     */
    private void showFailureView() {
        // Used by the failure callbacks of loadQqqhData and loadDetailData.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (null != chartView) {
                    chartView.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示周K图布局
     */
    private void showChartView() {
        // Leaves only the chart visible. The null check covers a view that onDestroy has already
        // released.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                if (null != chartView) {
                    chartView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 通知顶层fragment刷新top
     */
    public void refreshStockChart() {
        if (null != klineBean && null != getStockChartFragment()) {
            // The index passed is the last candle, so 60 weekly candles give index 59; an empty
            // list would give -1.
            getStockChartFragment().updateKLineInfo(klineBean,
                    klineBean.getCandleLineDataList().size() - 1);
        }
    }

    /**
     * 保存当前显示的图的下标
     */
    public void setCurrentIndex(final int position) {
        currentIndex = position;
    }

    /**
     * 应用k线图对象
     *
     * @param bean StockDetailChartBean
     */
    public void applyChartBean(StockDetailChartBean bean) {
        // The bean must be a KLineBean or this cast throws. The chosen service fills coordinate
        // values into the bean for the window that starts at the view's draw index and spans
        // getCandleShowNums candles, scaled by the bean's y maximum price, y minimum price and
        // maximum turnover. setCoordinatesValues then hands the result to the view. chartView must
        // be non-null; refreshChart checks this before calling.
        KLineBean kLineBean = (KLineBean) bean;
        chartView.setChartBean(kLineBean);
        if (useQqqh) {
            qqqhService.calacCandleChartCoordinatesValues(
                    chartView.getDrawCandleIndex(),
                    chartView.getCandleShowNums(),
                    kLineBean,
                    Float.valueOf(kLineBean.getYMaxPrice()),
                    Float.valueOf(kLineBean.getYMinPrice()),
                    Float.valueOf(kLineBean.getYMaxTurnover()));
        } else {
            stockDetailService.calacCandleChartCoordinatesValues(
                    chartView.getDrawCandleIndex(),
                    chartView.getCandleShowNums(),
                    kLineBean,
                    Float.valueOf(kLineBean.getYMaxPrice()),
                    Float.valueOf(kLineBean.getYMinPrice()),
                    Float.valueOf(kLineBean.getYMaxTurnover()));
        }
        chartView.setCoordinatesValues(kLineBean);
    }

    /**
     * 设置周K线数据
     *
     * @param obj 周K线的实体
     */
    public void setChartData(Object obj) {
        // This runs on the service callback thread before refreshChart; chartView may be null
        // after onDestroy, in which case the chart type is not set.
        if (null != chartView) {
            chartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
        }
        // An object that is not a StockDetailChartBean throws here. A StockDetailChartBean that is
        // not a KLineBean is stored only in stockDetailBean, and klineBean keeps its previous
        // value.
        stockDetailBean = (StockDetailChartBean) obj;
        if (stockDetailBean instanceof KLineBean) {
            klineBean = (KLineBean) stockDetailBean;
        }
    }

    /**
     * 通过QQQH service请求详情
     *
     * @param isNeedLoading 是否显示loading布局
     */
    public void loadQqqhData(boolean isNeedLoading) {
        // Unlike loadData, this draws as soon as data arrives and shows the error layout on
        // failure. With isNeedLoading false, as onRefresh passes, the current chart stays visible
        // while the request runs.
        if (isNeedLoading) {
            showLoading();
        }
        qqqhService.getDataList(new ICallBack() {

            @Override
            public void failCallBack(String errorID, String errorMessage) {
                showFailureView();
                isHaveData = false;
            }

            @Override
            public void successCallBack(Object dataObj) {
                if (null != dataObj) {
                    isHaveData = true;
                    setChartData(dataObj);
                    refreshChart();
                }
            }
        });
    }

    /**
     * 加载中布局
     */
    public void showLoading() {
        // Hides the chart and the error layout while a request is running.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (null != chartView) {
                    chartView.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 请求详情
     *
     * @param isNeedLoading 是否显示loading布局
     */
    public void loadDetailData(boolean isNeedLoading) {
        // Same flow as loadQqqhData, but through the stock detail service.
        if (isNeedLoading) {
            showLoading();
        }
        stockDetailService.getDataList(new ICallBack() {

            @Override
            public void failCallBack(String errorID, String errorMessage) {
                showFailureView();
                isHaveData = false;
            }

            @Override
            public void successCallBack(Object dataObj) {
                if (null != dataObj) {
                    isHaveData = true;
                    setChartData(dataObj);
                    refreshChart();
                }
            }
        });
    }

    /**
     * 获取当前k线图下标
     *
     * @return int 当前k线图下标
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 获取当前显示股票简称
     *
     * @return String 当前显示股票简称
     */
    public String getStockName() {
        return stockName;
    }

    /**
     * 获取当前显示股票代码
     *
     * @return String 当前显示股票代码
     */
    public String getStockCode() {
        return stockCode;
    }

    /**
     * 获取当前显示的股票市场标识
     *
     * @return String 当前显示的股票市场标识
     */
    public String getStockMarket() {
        return stockMarket;
    }

    /**
     * 初始化界面
     *
     * @param mRootView 根View
     */
    @Override
    protected void findViews(View mRootView) {
        // Touch handling is turned on and double buffering off. These views must be found before
        // setTheme uses progressBar and before any show method toggles the layouts.
        chartView = (SimpleChartView) mRootView
                .findViewById(R.id.fragment_weekk_chartview);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.fragment_weekk_progressbar);
        chartView.setSupportTouchEvent(true);
        chartView.setIsDoubleBuffer(false);
        loadingLayout = (LinearLayout) mRootView
                .findViewById(R.id.fragment_weekk_chart_layout_loading);
        errorLayout = (LinearLayout) mRootView
                .findViewById(R.id.fragment_weekk_chart_layout_loading_error);
    }

    /**
     * 获取StockType
     *
     * @return String stockType
     */
    public String getStockType() {
        return stockType;
    }

    /**
     * 获取name
     *
     * @return String null
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * 获取显示k线图的toplevel fragment对象
     *
     * @return StockChartFragment 显示k线图的toplevel fragment对象
     */
    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    /**
     * 得到k线图对象
     *
     * @return KLineBean k线图对象
     */
    public KLineBean getKLineBean() {
        return klineBean;
    }

    /**
     * 初始化参数数据
     */
    @Override
    protected void initData() {
        Bundle args = getArguments();
        stockName = args.getString("stockName");
        stockMarket = args.getString("stockMarket");
        stockCode = args.getString("stockCode");
        stockType = args.getString("stockType");
        // A null or non-numeric stockType makes parseInt throw here, before either service is
        // configured.
        stockTypeCode = Integer.parseInt(stockType);
        isHaveShow = true;
        // 类型69、68、67、70使用QQQH service, 其余使用股票详情service
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 ||
                stockTypeCode == 70) {
            // The QQQH parameter also gets the stock code as its id, which the stock detail branch
            // does not set.
            useQqqh = true;
            qqqhParam.setId(stockCode);
            qqqhParam.setStockCode(stockCode);
            qqqhParam.setStockMarket(stockMarket);
            qqqhParam.setStockType(Integer.parseInt(stockType));
            // Both branches use the same values: 5, 5, "60" and "0".
            qqqhParam.setLatitudeNums(5);
            qqqhParam.setLongitudeNums(5);
            qqqhParam.setCount("60");
            qqqhParam.setLastCount("0");
            qqqhService.setDetailParam(qqqhParam);
            qqqhParam.setServiceType(3);
            // When preloading, the result is held for onCreateView. Otherwise the loading layout
            // is shown and the chart is drawn on arrival.
            if (shouldPreLoad) {
                loadData();
            } else {
                loadQqqhData(true);
            }
        } else {
            stockDetailParam.setStockCode(stockCode);
            stockDetailParam.setStockMarket(stockMarket);
            stockDetailParam.setStockType(Integer.parseInt(stockType));
            stockDetailParam.setLatitudeNums(5);
            stockDetailParam.setLongitudeNums(5);
            stockDetailParam.setCount("60");
            stockDetailParam.setLastCount("0");
            stockDetailService.setDetailParam(stockDetailParam);
            // Only the stock detail service is also told the numeric stock type.
            stockDetailService.setType(Integer.parseInt(stockType));
            stockDetailParam.setServiceType(3);
            if (shouldPreLoad) {
                loadData();
            } else {
                loadDetailData(true);
            }
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * 从预加载获取预缓存的数据
     */
    @Override
    protected void loadPreGetData() {
        // Does nothing until data has arrived. It is called both from onCreateView and from
        // loadData's callback once the view exists, so whichever of the two happens second draws
        // the chart.
        if (null != pendingData) {
            setChartData(pendingData);
            refreshChart();
        }
    }

    /**
     * 加载复权
     *
     * @param serviceParameter BasicServiceParameter
     */
    @Override
    public void loadROR(BasicServiceParameter serviceParameter) {
        // QQQH has no adjustment, so with useQqqh its week chart is only loaded again. The
        // parameter must be a StockDetailChartServiceParam, or the casts throw.
        super.loadROR(serviceParameter);
        if (useQqqh) {
            qqqhService.setNewKlineBean(new KLineBean());
            loadQqqhData(true);
            return;
        }
        // The service gets a fresh, empty KLineBean before the reload. The adjustment type and
        // service type from the passed parameter are copied into this fragment's own parameter,
        // which is then set on the service again.
        stockDetailService.setNewKlineBean(new KLineBean());
        stockDetailParam.setFqtype(((StockDetailChartServiceParam) serviceParameter).getFqtype());
        stockDetailParam.setServiceType(((StockDetailChartServiceParam) serviceParameter).getServiceType());
        stockDetailService.setDetailParam(stockDetailParam);
        loadDetailData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached to the container here.
        View rootView = inflater.inflate(R.layout.fragment_weekk_chart_layout, null);
        findViews(rootView);
        // When preloading, preGetData has already built the services and sent the request, so only
        // data that has already arrived is drawn here.
        if (!shouldPreLoad) {
            initServices();
            initData();
        } else {
            loadPreGetData();
        }
        // setListeners needs both chartView and chartListener, so it runs after findViews and
        // after initServices on either path.
        setListeners();
        initViews();
        setTheme();
        // Set last, so any preload callback that arrives from here on draws directly instead of
        // waiting.
        isOnCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The services are taken out of the shared list and every reference is dropped. A request
        // that completes afterwards finds chartView null and goes to the failure branch of
        // refreshChart.
        QuotationConfigUtils.sServiceArrayList.remove(qqqhService);
        QuotationConfigUtils.sServiceArrayList.remove(stockDetailService);
        qqqhService = null;
        qqqhParam = null;
        chartListener = null;
        stockDetailService = null;
        stockDetailParam = null;
        klineBean = null;
        stockDetailBean = null;
        pendingData = null;
        if (null != chartView) {
            chartView.release();
            chartView = null;
        }
    }

    /**
     * fragment暂停时
     */
    @Override
    public void onFragmentPause() {
        // Only the stock detail service is stopped and resumed here. The null check covers the
        // time after onDestroy.
        if (stockDetailService != null) {
            stockDetailService.onStop();
        }
    }

    /**
     * fragment重新出现时
     */
    @Override
    public void onFragmentResume() {
        if (stockDetailService != null) {
            stockDetailService.onResume();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // shouldPreLoad is cleared only while the view exists. The reload does not show the
        // loading layout.
        if (null != chartView) {
            chartView.setIsHorizontal(false);
            shouldPreLoad = false;
        }
        if (useQqqh) {
            loadQqqhData(false);
        } else {
            loadDetailData(false);
        }
    }

    /**
     * 预加载
     *
     * @param mActivity StockDetailsFragmentActivity
     */
    @Override
    public void preGetData(StockDetailsFragmentActivity mActivity) {
        // mActivity is stored first because initServices passes it to the services before
        // onCreateView runs. An empty config value keeps the current shouldPreLoad; otherwise
        // parseBoolean yields true only for "true", ignoring case.
        this.mActivity = mActivity;
        String inifilePreLoad = QuotationConfigUtils
                .getConfigValue("STOCK_DETAIL_PREGETDATA");
        if (!TextUtils.isEmpty(inifilePreLoad)) {
            shouldPreLoad = Boolean.parseBoolean(inifilePreLoad);
        }
        if (shouldPreLoad) {
            initServices();
            initData();
        }
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListeners() {
        // Registers the chart view with the same controller under three event ids on the activity.
        // chartListener comes from initServices, so that must run first.
        mActivity
                .registerListener(7974913,
                        chartView, chartListener);
        mActivity.registerListener(10066322,
                chartView, chartListener);
        mActivity.registerListener(
                10066323, chartView,
                chartListener);
    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme() {
        // Without a current theme, the progress bar keeps the drawable from the layout.
        ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
        if (plan != null) {
            // If reading the theme XML throws, the progress bar drawable is not replaced and the
            // exception is only printed.
            try {
                @SuppressWarnings("deprecation")
                XmlResourceParser xml = getResources().getXml(plan.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(), xml);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(plan.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
