/*
 * Loads monthly candlestick data for one security and draws it in a SimpleChartView, switching
 * between loading, error and chart layouts. Stock type codes 67 to 70 go through
 * QQQHChartServiceImpl and every other code goes through StockDetailChartServiceImpl. When
 * preloading is on, preGetData sets up the services and fetches data before any view exists, and
 * the result waits in cachedData until onCreateView applies it through loadPreGetData. Otherwise
 * onCreateView sets up the services and calls loadQqqhData or loadStockDetail, and each hands its
 * result to setChartData and then refreshChart. initServices must run before initData, because
 * initData fills the parameter objects that initServices creates.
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
import com.jalvirex.android.quotation.listeners.MonthKChartListener;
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
 * <ul type="disc">
 * <li><b>描述：</b>月K线图Fragment，继承<code>BasicStockDetailFragment</code>。</li>
 * </ul>
 *
 */
public class MonthKChartFragment extends BasicStockDetailFragment {

    private LinearLayout loadingLayout = null;

    private LinearLayout loadingErrorLayout = null;

    private StockChartFragment stockChartFragment = null;

    /**
     * Used for stock type codes 67 to 70, both for fetching data and for coordinate calculation in
     * updateCoordinates.
     */
    private QQQHChartServiceImpl qqqhChartService = null;
    private StockDetailChartServiceParam qqqhChartParam = null;

    /**
     * Used for every stock type code outside 67 to 70.
     */
    private StockDetailChartServiceImpl stockDetailChartService = null;
    private StockDetailChartServiceParam stockDetailChartParam = null;

    /**
     * Created in initServices and registered on chartView by setListeners, so initServices has to
     * run before setListeners.
     */
    private MonthKChartListener chartListener = null;

    private SimpleChartView chartView = null;

    private float chartScale = 0;

    private String stockName = "";

    private String stockCode = "";

    private String stockMarket = "";

    private String stockType = "";
    /**
     * Stays -1 until initData parses stockType; -1 is outside 67 to 70, so before that point every
     * type check picks the stock-detail service.
     */
    private int stockTypeCode = -1;

    int visibleIndex = 0;

    private ProgressBar progressBar = null;

    private KLineBean kLineBean = null;

    private StockDetailChartBean stockDetailChartBean = null;

    /**
     * Set only by the preload callbacks in loadData, and read by loadPreGetData once the view
     * exists.
     */
    private Object cachedData = null;

    /**
     * Set true in initData for type codes 67 to 70; loadData and loadROR use it to choose which
     * service to call.
     */
    private boolean useQqqhService = false;

    /**
     * Applies pushed data through the same two steps as a fetch callback: store the bean, then
     * redraw.
     */
    private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int id, Object data) {

            setChartData(data);
            refreshChart();
        }
    };

    /**
     * The parent StockChartFragment is kept in a field, not in the arguments Bundle;
     * highlightLastCandle reaches it through getStockChartFragment.
     */
    public static final MonthKChartFragment newInstance(StockChartFragment stockChartFragment) {
        MonthKChartFragment monthKChartFragment = new MonthKChartFragment();
        monthKChartFragment.stockChartFragment = stockChartFragment;
        return monthKChartFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_monthk_chart_layout, null);
        // findViews must run first: the direct load path calls showLoadingLayout, which needs
        // loadingLayout and loadingErrorLayout.
        findViews(fragmentView);
        // If preloading is off, data is requested now. If it is on, preGetData has already started
        // the request, and only data cached so far is applied here.
        if (!shouldPreLoad) {
            initServices();
            initData();
        } else {
            loadPreGetData();
        }
        setListeners();
        initViews();
        setTheme();
        // Set last, so a preload callback that arrives before the views exist only caches its
        // result and leaves applying it to the loadPreGetData call above.
        isOnCreated = true;
        return fragmentView;
    }

    /**
     * Preload fetch: a result is stored in cachedData and applied at once only if the view already
     * exists. A null result or a failure changes no layout; a failure only clears isHaveData.
     */
    private void loadData() {
        if (useQqqhService) {
            qqqhChartService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object result) {
                    if (result != null) {
                        isHaveData = true;
                        cachedData = result;
                    } else {
                        return;
                    }
                    if (isOnCreated) {
                        loadPreGetData();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    isHaveData = false;
                }
            });
        } else {
            stockDetailChartService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object result) {
                    if (result != null) {
                        isHaveData = true;
                        cachedData = result;
                    } else {
                        return;
                    }
                    if (isOnCreated) {
                        loadPreGetData();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    isHaveData = false;
                }
            });
        }
    }

    @Override
    protected void loadPreGetData() {
        // Nothing has arrived yet, so the layouts stay as they are until a later callback calls
        // this again.
        if (cachedData == null) {
            return;
        }
        setChartData(cachedData);
        refreshChart();
    }

    private void initServices() {
        //初始化服务及请求参数。
        qqqhChartService = new QQQHChartServiceImpl(mActivity);
        stockDetailChartParam = new StockDetailChartServiceParam();
        stockDetailChartService = new StockDetailChartServiceImpl(mActivity, false);

        //初始化事件监听/处理器。
        chartListener = new MonthKChartListener(this, mActivity);

        qqqhChartService = new QQQHChartServiceImpl(mActivity);
        qqqhChartParam = new StockDetailChartServiceParam();
    }

    /**
     * Pushes the candle list, the MA5/MA10/MA20/MA60 lists and the turnovers into the chart,
     * recalculates coordinates, redraws, and shows the chart. A missing chart view or a null
     * kLineBean shows the error layout instead. Visibility changes are posted to the UI thread
     * because callers include service callbacks.
     */
    private void refreshChart() {

        if (chartView != null && kLineBean != null) {
            chartView.setKLineData(kLineBean.getCandleLineDataList(),
                    kLineBean.getMa5DataList(),
                    kLineBean.getMa10DataList(),
                    kLineBean.getMa20DataList(),
                    kLineBean.getMa60DataList(),
                    kLineBean.getTurnovers());

            updateCoordinates(kLineBean);
            chartView.refreshView();
            showChartView();
        } else {
            showErrorLayout();
        }
    }

    /**
     * Hides the chart and the loading layout and shows the error layout; refreshChart uses it when
     * there is nothing to draw.
     */
    private void showErrorLayout(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                loadingErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same layout change, used by the failure callbacks of loadStockDetail and loadQqqhData.
     */
    private void showErrorLayoutOnFail(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                loadingErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showChartView(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                if (chartView != null) {
                    chartView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public int getVisibleIndex() {
        return visibleIndex;
    }

    public void setVisibleIndex(int visibleIndex) {
        this.visibleIndex = visibleIndex;
    }

    /**
     * Chooses the service by the same 67 to 70 test as initData. It passes the chart's first drawn
     * candle index and the number of visible candles, together with the bean's maximum price,
     * minimum price and maximum turnover, so that coordinates are calculated for the visible
     * window only. The argument is cast to KLineBean, so a bean of any other subtype throws
     * ClassCastException.
     */
    public void updateCoordinates(StockDetailChartBean stockDetailChartBean) {

        KLineBean kLineBean = (KLineBean) stockDetailChartBean;

        chartView.setChartBean(kLineBean);

        chartView.setChartBean(kLineBean);
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 || stockTypeCode == 70) {
            qqqhChartService.calacCandleChartCoordinatesValues(chartView.getDrawCandleIndex(),
                    chartView.getCandleShowNums(),
                    kLineBean,
                    Float.valueOf(kLineBean.getYMaxPrice()),
                    Float.valueOf(kLineBean.getYMinPrice()),
                    Float.valueOf(kLineBean.getYMaxTurnover()));
        } else {
            stockDetailChartService.calacCandleChartCoordinatesValues(chartView.getDrawCandleIndex(),
                    chartView.getCandleShowNums(),
                    kLineBean,
                    Float.valueOf(kLineBean.getYMaxPrice()),
                    Float.valueOf(kLineBean.getYMinPrice()),
                    Float.valueOf(kLineBean.getYMaxTurnover()));
        }
        chartView.setCoordinatesValues(kLineBean);
    }

    /**
     * The argument must be a StockDetailChartBean or the cast throws. A bean that is not a
     * KLineBean is stored but leaves kLineBean at its previous value, which refreshChart will then
     * draw again.
     */
    public void setChartData(Object object) {
        if (chartView != null) {
            chartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
        }
        this.stockDetailChartBean = (StockDetailChartBean) object;
        if (stockDetailChartBean instanceof KLineBean) {
            kLineBean = (KLineBean) stockDetailChartBean;
        }
    }

    /**
     * Direct fetch through the stock-detail service. A null result returns before any layout
     * change, so the loading layout stays visible if it was shown. A failure switches to the error
     * layout.
     */
    public void loadStockDetail(boolean isShowWaitDialog) {

        if (isShowWaitDialog) {
            showLoadingLayout();
        }
        stockDetailChartService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                if (result != null) {
                    isHaveData = true;
                } else {
                    return;
                }
                setChartData(result);
                refreshChart();
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                isHaveData = false;
                showErrorLayoutOnFail();
            }
        });
    }

    public void highlightLastCandle() {
        if (kLineBean != null && getStockChartFragment() != null) {
            StockChartFragment stockChartFragment = getStockChartFragment();

            // Selects the last candle: with 60 candles the index passed is 59, and an empty list
            // passes -1.
            stockChartFragment.updateKLineInfo(kLineBean, kLineBean.getCandleLineDataList().size() - 1);
        }
    }

    /**
     * Same flow as loadStockDetail, but through the QQQH service.
     */
    public void loadQqqhData(boolean isShowWaitDialog) {

        if (isShowWaitDialog) {
            showLoadingLayout();
        }
        qqqhChartService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                if (result != null) {
                    isHaveData = true;
                } else {
                    return;
                }
                setChartData(result);
                refreshChart();
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                isHaveData = false;
                showErrorLayoutOnFail();
            }
        });
    }

    /**
     * Called from fetch methods that may run before the layout is visible, so the change is posted
     * to the UI thread.
     */
    public void showLoadingLayout(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                }
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    public KLineBean getKLineBean() {
        return kLineBean;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockType() {
        return stockType;
    }

    @Override
    protected void findViews(View fragmentView) {

        //查找月K线图控件。
        chartView = (SimpleChartView) fragmentView.findViewById(R.id.fragment_monthk_chartview);
        // Touch events are enabled so that the three listener IDs registered in setListeners reach
        // chartListener.
        chartView.setSupportTouchEvent(true);
        chartView.setIsDoubleBuffer(false);

        //初始化加载数据时，“正在加载…”的控件。
        loadingLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_monthk_chart_layout_loading);
        //加载数据失败时显示的错误界面。
        loadingErrorLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_monthk_chart_layout_loading_error);

        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_monthk_progressbar);
    }

    @Override
    protected void initData() {
        // The arguments must include a numeric "stockType"; Integer.parseInt throws
        // NumberFormatException for a missing or non-numeric value.
        Bundle bundle = getArguments();

        stockName = bundle.getString("stockName"); //获取到证券名称。

        stockMarket = bundle.getString("stockMarket"); //获取到证券市场。

        stockCode = bundle.getString("stockCode"); //获取到当前页的股票代码。

        stockType = bundle.getString("stockType"); //获取到当前页的股票类型。
        stockTypeCode = Integer.parseInt(stockType);
        isHaveShow = true;

        // Both branches fill a parameter object with the same code, market, type and count values
        // and then start a fetch. The preload path caches the result; the direct path shows the
        // loading layout first.
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 || stockTypeCode == 70) {
            useQqqhService = true;
            qqqhChartParam.setId(stockCode);
            qqqhChartParam.setStockCode(stockCode);
            qqqhChartParam.setStockMarket(stockMarket);
            qqqhChartParam.setStockType(Integer.parseInt(stockType));
            qqqhChartParam.setLatitudeNums(5);
            qqqhChartParam.setLongitudeNums(5);
            qqqhChartParam.setCount("60");
            qqqhChartParam.setLastCount("0");
            qqqhChartService.setDetailParam(qqqhChartParam);
            qqqhChartParam.setServiceType(4);
            if (shouldPreLoad) {
                //预加载获取数据。
                loadData();
            } else {
                //加载数据，在获取数据之前显示loadingLayout，并在获取
                //数据完成或失败后隐藏它。
                loadQqqhData(true);
            }
        } else {
            stockDetailChartParam.setStockCode(stockCode);
            stockDetailChartParam.setStockMarket(stockMarket);
            stockDetailChartParam.setStockType(Integer.parseInt(stockType));
            stockDetailChartParam.setLatitudeNums(5);
            stockDetailChartParam.setLongitudeNums(5);
            stockDetailChartParam.setCount("60");
            stockDetailChartParam.setLastCount("0");
            stockDetailChartService.setDetailParam(stockDetailChartParam);
            stockDetailChartService.setType(Integer.parseInt(stockType));
            stockDetailChartParam.setServiceType(4);

            if (shouldPreLoad) {
                //预加载获取数据。
                loadData();
            } else {
                //加载数据，在获取数据之前显示loadingLayout，并在获取
                //数据完成或失败后隐藏它。
                loadStockDetail(true);
            }
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Each of the three event IDs is routed from chartView to the same chartListener.
     */
    @Override
    protected void setListeners() {

        //注册图表事件监听/处理器。
        mActivity.registerListener(7974913, chartView, chartListener);

        mActivity.registerListener(10066322, chartView, chartListener);

        mActivity.registerListener(10066323, chartView, chartListener);
    }

    @Override
    public void setTheme() {
        // 获取皮肤主题
        ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
        if (themePlan == null) {
            return;
        }
        // The progress bar is re-themed only when the text-colour XML parses, because both steps
        // share this try block.
        try {
            // 解析文字颜色
            XmlResourceParser xml = getResources().getXml(themePlan.getRadioTextResourcesId());
            ColorStateList.createFromXml(getResources(), xml);
            // 刷新进度条
            progressBar.setIndeterminateDrawable(getResources().getDrawable(themePlan.getRefreshResourcesId()));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clearing shouldPreLoad sends a later onCreateView down the direct load path; this happens
     * only when the chart view already exists. Only types outside 67 to 70 reload here, and they
     * do so without the loading layout.
     */
    @Override
    public void onRefresh() {
        if (chartView != null) {
            chartView.setIsHorizontal(false);
            shouldPreLoad = false;
        }
        if (stockTypeCode != 69 && stockTypeCode != 68 && stockTypeCode != 67 && stockTypeCode != 70) {
            loadStockDetail(false);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    /**
     * Runs before onCreateView, so it sets mActivity itself. A missing or empty
     * "STOCK_DETAIL_PREGETDATA" leaves shouldPreLoad unchanged. Boolean.parseBoolean gives true
     * only for "true" in any letter case; every other value turns preloading off.
     */
    @Override
    public void preGetData(StockDetailsFragmentActivity mActivity) {
        this.mActivity = mActivity;
        String shouldPreGetValueStr = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
        if (!TextUtils.isEmpty(shouldPreGetValueStr)) {
            shouldPreLoad = Boolean.parseBoolean(shouldPreGetValueStr);
        }
        if (shouldPreLoad) {
            initServices();
            initData();
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Before each reload, the service is given a new empty KLineBean. For non-QQQH types, the
     * adjustment type and service type are copied from param, which must be a
     * StockDetailChartServiceParam or the cast throws.
     */
    @Override
    public void loadROR(BasicServiceParameter param) {
        super.loadROR(param);
        // QQQH has no adjustment, so its month chart is only loaded again.
        if (useQqqhService) {
            qqqhChartService.setNewKlineBean(new KLineBean());
            loadQqqhData(true);
            return;
        }
        stockDetailChartService.setNewKlineBean(new KLineBean());
        stockDetailChartParam.setFqtype(((StockDetailChartServiceParam) param).getFqtype());
        stockDetailChartParam.setServiceType(((StockDetailChartServiceParam) param).getServiceType());
        stockDetailChartService.setDetailParam(stockDetailChartParam);
        loadStockDetail(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes both services out of the shared static list in QuotationConfigUtils and then drops
        // every reference. chartView is released last, so a callback that arrives after this point
        // fails the chartView null checks in refreshChart.
        QuotationConfigUtils.sServiceArrayList.remove(qqqhChartService);
        QuotationConfigUtils.sServiceArrayList.remove(stockDetailChartService);
        qqqhChartService = null;
        qqqhChartParam = null;
        chartListener = null;
        stockDetailChartService = null;
        stockDetailChartParam = null;

        kLineBean = null;
        stockDetailChartBean = null;
        cachedData = null;

        if (chartView != null) {
            chartView.release();
            chartView = null;
        }
    }
}
