/*
 * Draws a K-line chart of candles, MA5/10/20/60 lines and a turnover histogram for one instrument.
 * It uses the futures services when the stock type code is 67, 68, 69 or 70, and the stock
 * services otherwise. History is loaded first, then the latest quote-panel record and a quote time
 * are fetched. applyData then rebuilds the last candle from that record, recomputes the last MA
 * values and trims the window to 60 candles. In pre-load mode, preGetData starts the requests
 * before any view exists and caches each result, and loadPreGetData applies the cache once
 * onCreateView has run. initServices must run before initData, which fills the objects it creates.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import com.jalvirex.android.quotation.views.ChartInfoBar;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.MinutesChartController;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.QQQHChartServiceImpl;
import com.jalvirex.aqf.services.QQQHPanKouServiceImpl;
import com.jalvirex.aqf.services.QuntationStateService;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * MinutesK线图
 */
public class MinutesKChartFragment extends BasicStockDetailFragment {
    private ProgressBar progressBar;
    private StockDetailPanKouServiceParam futuresPanKouParam;
    private StockDetailChartServiceParam stockChartParam;
    private StockChartFragment chartFragment;
    private MinutesChartController chartController;
    /**
     * The chart data being drawn. Its seven lists (candles, dates, turnovers, four MA lines) are
     * changed in place by the append and remove methods, which keep them aligned by index.
     */
    private KLineBean kLineBean;
    private LinearLayout loadingLayout = null;
    private LinearLayout errorLayout = null;
    private QQQHChartServiceImpl futuresChartService = null;
    private StockDetailChartServiceImpl stockChartService = null;
    private StockDetailPanKouServiceParam stockPanKouParam;
    private SimpleChartView chartView = null;
    private StockPanKouServiceImpl stockPanKouService = null;
    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    private String stockType = "";
    /**
     * Parsed from stockType in initData. It stays -1 until then, and -1 selects the stock path in
     * loadPreChartData and loadPanKouData.
     */
    private int stockTypeCode = -1;
    /**
     * Service type that initData copies into the stock chart parameter. It is 9 unless
     * setServiceType ran first; the futures path sets 2 instead.
     */
    private int serviceType = 9;
    int tabIndex = 0;
    /**
     * Added to every turnover value built from a quote-panel record. The field is private and is
     * not assigned here beyond its initial 0.0.
     */
    private float turnoverOffset = 0.0F;
    /**
     * Pre-load caches for the chart data, the quote-panel list and the quote-time list.
     * loadPreGetData and postUpdate read them, and onDestroy clears them.
     */
    private Object preStockData = null;
    private Object preStockPanKouData = null;
    private Object quotationTime = null;
    /**
     * Set to true in initData for type codes 67 to 70 and not reset there. It selects the futures
     * service in the observer, the coordinate calculation and applyData.
     */
    private boolean isFutures = false;
    private QQQHPanKouServiceImpl futuresPanKouService;
    /**
     * The last value passed to setChartData, whatever its subtype. kLineBean is updated only when
     * that value is a KLineBean.
     */
    private StockDetailChartBean chartBean;
    private StockDetailChartServiceParam futuresChartParam = null;
    /**
     * On new chart data, stores it and asks the matching quote-panel service for its latest
     * record. handlePanKouData then folds that record into the last candle and redraws. Null data
     * is ignored.
     */
    private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object data) {
            if (data != null) {
                setChartData(data);
                if (isFutures) {
                    loadFuturesPanKou();
                } else {
                    loadStockPanKou();
                }
            }
        }
    };

    /**
     * The chart fragment is stored on the new instance; getChartFragment returns it and
     * updateLastKLine calls into it.
     */
    public static final MinutesKChartFragment newInstance(StockChartFragment fragment) {
        MinutesKChartFragment argFragment = new MinutesKChartFragment();
        argFragment.chartFragment = fragment;
        return argFragment;
    }

    /**
     * Must run before any show method, since those use loadingLayout and errorLayout without a
     * null check.
     */
    protected void findViews(View view) {
        chartView = ((SimpleChartView) view.findViewById(R.id.fragment_minutesk_chartview));
        chartView.setIsDoubleBuffer(false);     //设置不为双缓冲
        chartView.setSupportTouchEvent(true);
        loadingLayout = (LinearLayout) view.findViewById(R.id.fragment_minutesk_chart_layout_loading);
        errorLayout = (LinearLayout) view.findViewById(R.id.fragment_minutesk_chart_layout_loading_error);
        progressBar = ((ProgressBar) view.findViewById(R.id.fragment_minutesk_progressbar));
    }

    /**
     * 获取Value
     */
    private String getMapValue(int key, Map<String, Object> map) {
    	// Keys are stored as strings, so the int key is converted first. Appending "" turns a
    	// missing entry into the text "null", which becomes "0"; an empty value also becomes "0".
    	// Example: with key 9 absent the result is "0" and Float.valueOf gives 0.0. Any other
    	// non-numeric text is returned unchanged and makes Float.valueOf throw
    	// NumberFormatException.
    	String value = (map.get(key + ""))+"";
    	value = "null".equals(value) ? "0" : (value == null || "".equals(value))?"0":value;
        return value;
    }

    public String getName() {
        return null;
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

    /**
     * Needs initServices first, because every parameter and service object filled here is created
     * there. The arguments Bundle must be present and stockType must be a decimal integer, or
     * parseInt throws. The method ends by starting the chart request: directly with a loading
     * view, or in pre-load mode through loadPreChartData, which caches results instead of drawing.
     */
    protected void initData() {
        Bundle bundle = getArguments();

        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getString("stockType");
        stockTypeCode = Integer.parseInt(stockType);
        isHaveShow = true;

        // Codes 67, 68, 69 and 70 take the futures services; every other code, including -1, takes
        // the stock services.
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 || stockTypeCode == 70) {
            isFutures = true;

            futuresPanKouParam.setStockCode(stockCode);
            futuresPanKouParam.setStockMarket(stockMarket);
            futuresPanKouParam.setStockType(stockType);
            // Field ids requested from the futures quote-panel service. The list includes keys 4,
            // 8, 9, 10, 11 and 14, which appendFuturesData reads from the returned map.
            List FieldList = new ArrayList();
            FieldList.add(Integer.valueOf(24));
            FieldList.add(Integer.valueOf(9));
            FieldList.add(Integer.valueOf(26));
            FieldList.add(Integer.valueOf(8));
            FieldList.add(Integer.valueOf(4));
            FieldList.add(Integer.valueOf(10));
            FieldList.add(Integer.valueOf(11));
            FieldList.add(Integer.valueOf(14));
            FieldList.add(Integer.valueOf(17));
            futuresPanKouParam.setFieldList(FieldList);
            futuresPanKouService.setDetailParam(futuresPanKouParam);

            // The futures quote-panel service also receives the code as an "instrumentID"
            // parameter.
            Parameter para = new Parameter();
            para.addParameter("instrumentID", stockCode);
            futuresPanKouService.setmParameter(para);

            futuresChartParam.setId(stockCode);
            futuresChartParam.setStockCode(stockCode);
            futuresChartParam.setStockMarket(stockMarket);
            futuresChartParam.setStockType(Integer.parseInt(stockType));
            futuresChartParam.setLatitudeNums(5);
            futuresChartParam.setLongitudeNums(5);
            // Asks for 60 records, which matches the trim in the append methods that keeps at most
            // 60 candles.
            futuresChartParam.setCount("60");
            futuresChartParam.setLastCount("0");
            futuresChartService.setDetailParam(futuresChartParam);
            // The futures chart uses service type 2 whatever the serviceType field holds.
            futuresChartParam.setServiceType(2);
            // In pre-load mode no view exists yet, so results are only cached; otherwise the chart
            // loads with the loading view shown.
            if (!shouldPreLoad) {
                loadFuturesChart(true);
            } else {
                loadPreChartData();
            }
        } else {
            stockPanKouParam.setStockCode(stockCode);
            stockPanKouParam.setStockMarket(stockMarket);
            stockPanKouParam.setStockType(stockType);

            // Field ids for the stock quote-panel service. The list includes keys 2, 6, 9, 10, 11
            // and 12, which appendStockData reads.
            List<Integer> FieldList = new ArrayList<Integer>();
            FieldList.add(Integer.valueOf(1));
            FieldList.add(Integer.valueOf(2));
            FieldList.add(Integer.valueOf(17));
            FieldList.add(Integer.valueOf(9));
            FieldList.add(Integer.valueOf(12));
            FieldList.add(Integer.valueOf(10));
            FieldList.add(Integer.valueOf(11));
            FieldList.add(Integer.valueOf(6));
            FieldList.add(Integer.valueOf(25));
            stockPanKouParam.setFieldList(FieldList);

            stockPanKouService.setDetailParam(stockPanKouParam);
            stockChartParam.setStockCode(stockCode);
            stockChartParam.setStockMarket(stockMarket);
            stockChartParam.setStockType(Integer.parseInt(stockType));
            stockChartParam.setLatitudeNums(5);
            stockChartParam.setLongitudeNums(5);
            stockChartParam.setCount("60");
            stockChartParam.setLastCount("0");
            // Uses the serviceType field, so setServiceType takes effect on the next initData
            // call, such as one made from onRefresh.
            stockChartParam.setServiceType(serviceType);
            stockChartService.setDetailParam(stockChartParam);
            stockChartService.setType(Integer.parseInt(stockType));
            if (!shouldPreLoad) {
                loadStockChart(true);
            } else {
                loadPreChartData();
            }
        }
    }

    protected void initViews() {

    }

    public StockChartFragment getChartFragment() {
        return chartFragment;
    }

    public KLineBean getKLineBean() {
        return kLineBean;
    }

    /**
     * Applies whatever pre-load results have arrived. It runs from onCreateView and again from
     * each pre-load callback once the view exists, so it may run several times. Chart data is only
     * stored here. Drawing happens when the quote-panel record goes through handlePanKouData,
     * postUpdate and applyData. Because the lists are changed in place, each run that reaches
     * applyData replaces the same last candle again.
     */
    protected void loadPreGetData() {
        if (preStockData != null)
            setChartData(preStockData);
        if (preStockPanKouData != null) {
            handlePanKouData(preStockPanKouData);
        }
    }

    /**
     * With no parent passed to inflate, layout attributes on the layout root are not applied.
     * Outside pre-load mode, services and requests start here; in pre-load mode preGetData already
     * started them, so only cached results are applied. isOnCreated is set last, so pre-load
     * callbacks that arrive earlier only cache their data.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minutesk_chart_layout, null);

        findViews(view);

        if (!shouldPreLoad) {
            initServices();
            initData();
        } else {
            loadPreGetData();
        }

        // Needs mActivity set and chartController created, so initServices must already have run,
        // here or in preGetData.
        setListeners();
        initViews();
        setTheme();
        isOnCreated = true;

        return view;
    }

    /**
     * Removes the four services from the shared static list in QuotationConfigUtils and drops the
     * references to services, parameters and cached data. chartView is released before it is
     * nulled. Anything that runs after this must expect these fields to be null.
     */
    public void onDestroy() {
        super.onDestroy();
        QuotationConfigUtils.sServiceArrayList.remove(stockPanKouService);
        QuotationConfigUtils.sServiceArrayList.remove(futuresPanKouService);
        QuotationConfigUtils.sServiceArrayList.remove(futuresChartService);
        QuotationConfigUtils.sServiceArrayList.remove(stockChartService);
        chartController = null;
        stockChartService = null;
        stockChartParam = null;
        kLineBean = null;
        stockPanKouService = null;
        stockPanKouParam = null;
        chartBean = null;
        futuresChartService = null;
        futuresChartParam = null;
        futuresPanKouService = null;
        futuresPanKouParam = null;
        preStockPanKouData = null;
        quotationTime = null;
        preStockData = null;
        if (chartView != null) {
            chartView.release();
            chartView = null;
        }
    }

    /**
     * Only the stock chart service is paused and resumed here; the futures services are not
     * touched.
     */
    public void onFragmentPause() {
        if (stockChartService != null)
            stockChartService.onStop();
    }

    public void onFragmentResume() {
        if (stockChartService != null)
            stockChartService.onResume();
    }

    /**
     * Does nothing before the view exists. Otherwise it forces the direct-load path and reruns
     * initData with the existing services, which shows the loading view and redraws from a fresh
     * chart request.
     */
    public void onRefresh() {
        if (chartView != null) {
            chartView.setIsHorizontal(false);
            shouldPreLoad = false;
            initData();
        }
    }

    /**
     * 预取数据
     */
    public void preGetData(StockDetailsFragmentActivity activity) {
        // Runs before the view exists. Pre-load mode is turned on only when the
        // STOCK_DETAIL_PREGETDATA config value is non-empty and equals true, ignoring case. An
        // empty value leaves shouldPreLoad as it was. In this mode, services are created and
        // initData starts requests whose results are cached.
        mActivity = activity;
        String preDataStr = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
        if (!TextUtils.isEmpty(preDataStr)) {
            shouldPreLoad = Boolean.parseBoolean(preDataStr);
        }
        if (shouldPreLoad) {
            initServices();
            initData();
        }
    }

    protected void setListeners() {
        // Registers chartView and chartController with the activity under three ids.
        mActivity.registerListener(
                7974913,
                chartView,
                chartController);

        mActivity.registerListener(
                10066322,
                chartView,
                chartController);

        mActivity.registerListener(
                10066323,
                chartView,
                chartController);
    }

    public void setTheme() {
        // Runs only when a current theme exists. The theme's refresh drawable becomes the progress
        // bar's indeterminate drawable. If the XML resource fails to parse, the error is printed
        // and the progress bar keeps its previous drawable.
        ThemePlan theme = QuotationConfigUtils.getCurrentTheme();
        if (theme != null)
            try {
                XmlResourceParser parser = getResources().getXml(theme.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(), parser);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(theme.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /*
     * 刷新K线
     */
    void refreshChart() {

        // Pushes the candle, four MA and turnover lists to the view, recalculates the axis
        // coordinates, redraws, and swaps the loading or error layout for the chart. Without a
        // view or K-line data it shows the error layout instead.
        if (chartView != null && kLineBean != null) {
        	chartView.setKLineData(kLineBean.getCandleLineDataList(), kLineBean.getMa5DataList(), kLineBean.getMa10DataList(), kLineBean.getMa20DataList(), kLineBean.getMa60DataList(), kLineBean.getTurnovers());
            updateChartCoordinates(kLineBean);
            chartView.refreshView();
            showChart();
        } else {
            showError();
        }
    }

    /*
     * 显示错误页面信息
     */
    private void showError() {
        // The views exist only once the fragment is added; the first display of the minute chart
        // calls refreshChart before that.
        if (chartView != null) {
            chartView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 显示错误页面信息
     */
    private void showErrorOnUiThread() {
        // Makes the visibility change on the UI thread through mActivity, which must be set. Only
        // chartView is null-checked, so both layouts must already exist.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void showChart() {
        // Assumes findViews has run; only chartView is null-checked.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (chartView != null) {
            chartView.setVisibility(View.VISIBLE);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /*
     * 更新坐标值
     */
	public void updateChartCoordinates(final StockDetailChartBean chartBean) {
		// The bean must be a KLineBean or the cast throws. The chosen service works from the index
		// of the first drawn candle, the number of candles shown, and the bean's maximum price,
		// minimum price and maximum turnover. The same bean is then passed to
		// setCoordinatesValues.
		KLineBean lineBean = (KLineBean) chartBean;
		chartView.setChartBean(lineBean);
		if (isFutures) {
			futuresChartService.calacCandleChartCoordinatesValues(
					chartView.getDrawCandleIndex(),
					chartView.getCandleShowNums(), lineBean,
					Float.valueOf(lineBean.getYMaxPrice()), Float.valueOf(lineBean.getYMinPrice()),
					Float.valueOf(lineBean.getYMaxTurnover()));
		} else {

			stockChartService.calacCandleChartCoordinatesValues(
					chartView.getDrawCandleIndex(),
					chartView.getCandleShowNums(), lineBean,
					Float.valueOf(lineBean.getYMaxPrice()), Float.valueOf(lineBean.getYMinPrice()),
					Float.valueOf(lineBean.getYMaxTurnover()));
		}
		chartView.setCoordinatesValues(lineBean);
	}

    /*
     * 设置图表数据
     */
    public void setChartData(Object data) {
        // Only records the data; nothing is redrawn until refreshChart. data must be a
        // StockDetailChartBean or the cast throws. For any other subtype, kLineBean keeps its
        // previous value, so refreshChart would draw the old K-line.
        if (chartView != null) {
            chartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
        }
        chartBean = (StockDetailChartBean) data;
        if (chartBean instanceof KLineBean) {
            kLineBean = (KLineBean) chartBean;
        }
    }


	/*
     * 往走势图加入最后一条实时数据
     */
    public void appendStockData(Map<String, Object> panKouData,Object quntationTimeDate) {
    	
    	// Builds a candle for the latest quote-panel record and adds it only when the quote time
    	// differs from the last stored date. Callers run removeLastCandle first, so this replaces
    	// the tail. With dates [..., t1, t2], t2 is removed and a new t2 candle is added. If the
    	// quote time equals the remaining last date, no candle is added. Only the first quote-time
    	// entry is used, and an empty list changes nothing.
    	ArrayList<QuntationStateBean> quntationTimeList = (ArrayList<QuntationStateBean>) quntationTimeDate;
		if(quntationTimeList.size() > 0){
    		QuntationStateBean quntationStateBean = quntationTimeList.get(0);
    		String time = quntationStateBean.getQuntationTime();
            CandleLine.CandleLineBean mCandleLineBean = new CandleLine.CandleLineBean();

            // When key 9 is 0, all four prices take the value under key 12, giving a flat candle.
            // Otherwise close, open, high and low come from keys 2, 9, 10 and 11.
            if(Float.valueOf(getMapValue(9,panKouData))==0){
                mCandleLineBean.setClosePrice(Float.valueOf(getMapValue(12,panKouData)));
                mCandleLineBean.setOpenPrice(Float.valueOf(getMapValue(12,panKouData)));
                mCandleLineBean.setHeightPrice(Float.valueOf(getMapValue(12,panKouData)));
                mCandleLineBean.setLowPrice(Float.valueOf(getMapValue(12,panKouData)));
            }else {
                mCandleLineBean.setClosePrice(Float.valueOf(getMapValue(2,panKouData)));
                mCandleLineBean.setOpenPrice(Float.valueOf(getMapValue(9,panKouData)));
                mCandleLineBean.setHeightPrice(Float.valueOf(getMapValue(10,panKouData)));
                mCandleLineBean.setLowPrice(Float.valueOf(getMapValue(11,panKouData)));
            }

            // Turnover is the value under key 6 plus getTurnoverOffset().
            mCandleLineBean.setTurnover(Float.valueOf(getMapValue(6,panKouData))+getTurnoverOffset());

            if (kLineBean.getDates().size() > 0){
                String minute = kLineBean.getDates().get(kLineBean.getDates().size() - 1);
                if (!time.equals(minute)){
                    // The index is the list position the candle will take, e.g. 59 when 59 candles
                    // remain.
                    mCandleLineBean.setIndex(kLineBean.getCandleLineDataList().size());
                    kLineBean.getCandleLineDataList().add(mCandleLineBean);
                    kLineBean.getDates().add(time);

                    Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                    // The histogram bar gets key 2 minus key 9, even in the flat-candle case where
                    // the candle itself used key 12.
                    histogramBean.setIsUp(Float.valueOf(getMapValue(2, panKouData)) - Float.valueOf(getMapValue(9, panKouData)));
                    histogramBean.setTurnover(Float.valueOf(getMapValue(6,panKouData))+getTurnoverOffset());

                    kLineBean.getTurnovers().add(histogramBean);
                }
            } else if(kLineBean.getDates().size() == 0 ){

                // With no dates at all, this candle is the first and gets index 0.
                mCandleLineBean.setIndex(0);
                kLineBean.getCandleLineDataList().add(mCandleLineBean);
                kLineBean.getDates().add(time);

                Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                histogramBean.setIsUp(Float.valueOf(getMapValue(2, panKouData)) - Float.valueOf(getMapValue(9, panKouData)));
                histogramBean.setTurnover(Float.valueOf(getMapValue(6,panKouData))+getTurnoverOffset());

                kLineBean.getTurnovers().add(histogramBean);
            }

            // The service type is read from stockChartParam, not from the serviceType field. The
            // last MA value of each line is replaced only when that line already has a value for
            // every candle; otherwise a new value is appended.
            int serviceType = stockChartParam.getServiceType();
            // Example: 60 candles and 60 MA5 values become 59 and 59 after removeLastCandle. After
            // the new candle there are 60 candles and 59 values, so nothing is removed and the
            // recomputed value brings the count back to 60. If no candle was added, 59 values meet
            // 59 candles and the last value is replaced.
            if (kLineBean.getMa5DataList().size() > 0) {
                if (kLineBean.getMa5DataList().size() >= kLineBean.getCandleLineDataList().size()) {
                    kLineBean.getMa5DataList().remove(kLineBean.getMa5DataList().size() - 1);
                }

                // getLastMa receives the updated bean, the period and the stock type code parsed
                // again from stockType.
                kLineBean.getMa5DataList().add(stockChartService.getLastMa(kLineBean, 5,Integer.valueOf(stockType)));
            } else {
                kLineBean.getMa5DataList().add(stockChartService.getLastMa(kLineBean, 5,Integer.valueOf(stockType)));
            }

            if (kLineBean.getMa10DataList().size() > 0) {
                if (kLineBean.getMa10DataList().size() >= kLineBean.getCandleLineDataList().size()) {
                    kLineBean.getMa10DataList().remove(kLineBean.getMa10DataList().size() - 1);
                }

                kLineBean.getMa10DataList().add(stockChartService.getLastMa(kLineBean, 10,Integer.valueOf(stockType)));
            } else {
                kLineBean.getMa10DataList().add(stockChartService.getLastMa(kLineBean, 10,Integer.valueOf(stockType)));
            }

            if (kLineBean.getMa20DataList().size() > 0) {
                if (kLineBean.getMa20DataList().size() >= kLineBean.getCandleLineDataList().size()) {
                    kLineBean.getMa20DataList().remove(kLineBean.getMa20DataList().size() - 1);
                }

                kLineBean.getMa20DataList().add(stockChartService.getLastMa(kLineBean, 20,Integer.valueOf(stockType)));
            } else {
                kLineBean.getMa20DataList().add(stockChartService.getLastMa(kLineBean, 20,Integer.valueOf(stockType)));
            }

            if (kLineBean.getMa60DataList().size() > 0) {
                if (kLineBean.getMa60DataList().size() >= kLineBean.getCandleLineDataList().size()) {
                    kLineBean.getMa60DataList().remove(kLineBean.getMa60DataList().size() - 1);
                }

                kLineBean.getMa60DataList().add(stockChartService.getLastMa(kLineBean, 60,Integer.valueOf(stockType)));
            } else {
                kLineBean.getMa60DataList().add(stockChartService.getLastMa(kLineBean, 60,Integer.valueOf(stockType)));
            }

            // Keeps at most 60 candles, matching the count requested in initData. A 61st candle
            // drops the first entry of all seven lists together so they stay aligned.
            if ((kLineBean.getCandleLineDataList().size() == 61)) {
                // 移除最左边的数据集
                kLineBean.getCandleLineDataList().remove(0);
                kLineBean.getDates().remove(0);
                kLineBean.getTurnovers().remove(0);

                kLineBean.getMa5DataList().remove(0);
                kLineBean.getMa10DataList().remove(0);
                kLineBean.getMa20DataList().remove(0);
                kLineBean.getMa60DataList().remove(0);
            }
        }
    }

    /*
     * 加载图表
     */
    public void loadStockChart(boolean showLoading) {
        // Success with null data leaves the loading view showing and draws nothing. A successful
        // load draws only the history; the live candle is added later through handlePanKouData.
        if (showLoading)
            showLoading();
        stockChartService.getDataList(new ICallBack() {

            public void successCallBack(Object chartBean) {
                if (chartBean != null) {
                    isHaveData = true;
                    setChartData(chartBean);
                    refreshChart();
                }
            }

            public void failCallBack(String retCode, String retMsg) {
                isHaveData = false;
                showErrorOnUiThread();
            }
        });
    }

    public float getTurnoverOffset() {
        return turnoverOffset;
    }

    /**
     * 预加载图表数据
     */
    private void loadPreChartData() {
        // Pre-load version of loadStockChart and loadFuturesChart. The result is cached in
        // preStockData instead of drawn, applied at once if the view exists, and success chains
        // into loadPanKouData. Failure or null data shows no error view.
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 || stockTypeCode == 70) {
            futuresChartService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object chartBean) {
                    if (chartBean != null) {
                        isHaveData = true;
                        preStockData = chartBean;
                        if (isOnCreated) {
                            loadPreGetData();
                        }
                        loadPanKouData();

                    }
                }

                @Override
                public void failCallBack(String retCode, String retMsg) {
                    isHaveData = false;
                }
            });
        } else {
            stockChartService.getDataList(new ICallBack() {

                public void successCallBack(Object chartBean) {
                    if (chartBean != null) {
                        isHaveData = true;
                        preStockData = chartBean;

                        if (isOnCreated) {
                            loadPreGetData();
                        }
                        loadPanKouData();
                    }
                }

                public void failCallBack(String retCode, String retMsg) {
                    isHaveData = false;
                }
            });
        }
    }

    /**
     * Caches the quote-time list for postUpdate and reapplies the cached data if the view exists.
     * Failure leaves quotationTime as it was, so without an earlier time postUpdate shows the
     * error view.
     */
    private void fetchQuotationTime() {
        new QuntationStateService(mActivity).getQutationTime(new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                quotationTime = data;
                if (isOnCreated) {
                    loadPreGetData();
                }
            }

            @Override
            public void failCallBack(String retCode, String retMsg) {
                isHaveData = false;
            }
        });
    }

    /**
     * 预加载盘口数据
     */
    private void loadPanKouData() {
        // Repeats initData's type check so the quote-panel service matches the chart service that
        // was used.
        if (stockTypeCode == 69 || stockTypeCode == 68 || stockTypeCode == 67 || stockTypeCode == 70) {
            futuresPanKouService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object data) {
                    isHaveData = true;
                    preStockPanKouData = data;
                    // The quote-time request runs in the background and does not block this
                    // callback. The cached data is applied here only once a quote time is known;
                    // otherwise fetchQuotationTime applies it when the time arrives.
                    fetchQuotationTime();
                    if (isOnCreated && quotationTime != null) {
                        loadPreGetData();
                    }
                }

                @Override
                public void failCallBack(String retCode, String retMsg) {
                    isHaveData = false;
                }
            });

        } else {

            stockPanKouService.getDataList(new ICallBack() {

                public void successCallBack(Object data) {
                    isHaveData = true;
                    preStockPanKouData = data;
                    fetchQuotationTime();
                    if (isOnCreated && quotationTime != null) {
                        loadPreGetData();
                    }
                }

                public void failCallBack(String retCode, String retMsg) {
                    isHaveData = false;
                }

            });
        }

    }

    /**
     * 初始化服务
     */
    private void initServices() {

        // Creates fresh parameter and service objects for both the stock and futures paths,
        // whichever initData later uses, plus the chart controller bound to this fragment.
        // mActivity must already be set, since every service is given it.
        stockPanKouParam = new StockDetailPanKouServiceParam();
        stockPanKouService = new StockPanKouServiceImpl(mActivity);
        futuresChartService = new QQQHChartServiceImpl(mActivity);
        stockChartParam = new StockDetailChartServiceParam();
        stockChartService = new StockDetailChartServiceImpl(mActivity, false);
        chartController = new MinutesChartController(this, mActivity);
        futuresPanKouService = new QQQHPanKouServiceImpl(mActivity);
        futuresChartService = new QQQHChartServiceImpl(mActivity);
        futuresChartParam = new StockDetailChartServiceParam();
        futuresPanKouParam = new StockDetailPanKouServiceParam();
    }

    /*
     * 往盘口走势加入最新盘口数据
     */
    private void loadStockPanKou(){
        // Used by dataChangeObserver for live updates. isHaveData is cleared here and set again
        // only when applyData finds K-line data.
        stockPanKouService.getDataList(new ICallBack() {

            public void successCallBack(Object data) {
                isHaveData = false;
                handlePanKouData(data);
            }

            public void failCallBack(String retCode, String retMsg) {
                isHaveData = false;
            }
        });
    }

    /**
     * Futures version of loadStockPanKou, with the same isHaveData handling.
     */
    private void loadFuturesPanKou() {
        futuresPanKouService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object data) {
                isHaveData = false;
                handlePanKouData(data);
            }

            @Override
            public void failCallBack(String retCode, String retMsg) {
                isHaveData = false;
            }
        });
    }

    private void handlePanKouData(Object data) {
		// Uses only the first record's data map; an empty list does nothing, and anything other
		// than a list makes the cast throw. In pre-load mode the cached quote time is used and the
		// update is posted to the UI thread. Otherwise a fresh quote time is requested before
		// applying. Without K-line data the error view is shown.
		ArrayList<StockDetailPanKouBean> bean = (ArrayList<StockDetailPanKouBean>) data;
        if (bean.size() > 0) {
            StockDetailPanKouBean stockPankouBean = bean.get(0);
			final Map<String, Object> panKouData = stockPankouBean.getDataMap();
            if (kLineBean != null) {
				if (shouldPreLoad) {
					postUpdate(panKouData,quotationTime);
				} else {
					requestQuotationTime(panKouData);
				}
            } else {
                isHaveData = false;
                showError();
            }
        }
    }
    private void postUpdate(final Map<String, Object> panKouData,final  Object quotationTimeDate){
		// Runs on the UI thread. A null map or quote time, such as before fetchQuotationTime has
		// succeeded, shows the error view instead of updating.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (panKouData != null && quotationTimeDate != null) {
					applyData(panKouData, quotationTimeDate);
				} else {
					isHaveData = false;
					showError();
				}
			}
		});
	}

	private void requestQuotationTime(final Map<String, Object> panKouData) {
		// Requests the current quote time on every live update and applies the record from the
		// callback. On failure the chart keeps its previous candles.
		new QuntationStateService(mActivity)
				.getQutationTime(new ICallBack() {
					@Override
					public void successCallBack(Object quotationTimeDate) {
						applyData(panKouData, quotationTimeDate);
					}

					@Override
					public void failCallBack(String retCode, String retMsg) {
						isHaveData = false;
					}
				});
    }
	/**
	 * The last candle is removed before the new one is appended, so the tail is rebuilt from the
	 * latest record instead of duplicated; refreshChart then redraws. The quote-time argument must
	 * be a list of QuntationStateBean.
	 */
	private void applyData(Map<String,Object> panKouData,Object quotationTimeDate){
		isHaveData = true;
		if (kLineBean != null) {
			removeLastCandle();
			if (!isFutures) {
				appendStockData(panKouData,quotationTimeDate);
			} else {
				appendFuturesData(panKouData,quotationTimeDate);
			}
			refreshChart();
		} else {
			isHaveData = false;
			showError();
		}
	}

    private void removeLastCandle() {
        // Only the candle list size is checked. The other six lists must each hold at least one
        // entry, or remove(size - 1) throws IndexOutOfBoundsException. Removing from all seven
        // keeps them aligned.
        if (kLineBean.getCandleLineDataList().size() > 0) {
            kLineBean.getDates().remove(kLineBean
                    .getDates().size() - 1);
            kLineBean.getCandleLineDataList().remove(kLineBean
                    .getCandleLineDataList().size() - 1);
            kLineBean.getTurnovers().remove(kLineBean
                    .getTurnovers().size() - 1);
            kLineBean.getMa5DataList().remove(kLineBean
                    .getMa5DataList().size() - 1);
            kLineBean.getMa10DataList().remove(kLineBean
                    .getMa10DataList().size() - 1);
            kLineBean.getMa20DataList().remove(kLineBean
                    .getMa20DataList().size() - 1);
            kLineBean.getMa60DataList().remove(kLineBean
                    .getMa60DataList().size() - 1);
        }
    }

    /**
     * Takes effect at the next initData; a request already set up keeps the old type.
     */
    public void setServiceType(int type) {
        serviceType = type;
    }


	/*
	 * 往期货走势图加入最新盘口数据
	 */
	public void appendFuturesData(Map<String, Object> futuresPanKouData,
			Object quotationTimeDate) {

		// Same flow as appendStockData with futures keys. When key 8 is 0, all four prices take
		// key 4. Otherwise open, close, high and low come from keys 8, 9, 10 and 11. Turnover
		// comes from key 14 plus the offset, and the histogram value is key 9 minus key 8.
		ArrayList<QuntationStateBean> quotationTimeList = (ArrayList<QuntationStateBean>) quotationTimeDate;
		if (quotationTimeList.size() > 0) {
			QuntationStateBean quntationStateBean = quotationTimeList.get(0);
			String time = quntationStateBean.getQuntationTime();
			CandleLine.CandleLineBean mCandleLineBean = new CandleLine.CandleLineBean();

			if (Float.parseFloat(getMapValue(8,
					futuresPanKouData)) == 0) {
				mCandleLineBean.setClosePrice(Float.valueOf(getMapValue(
						4, futuresPanKouData)));
				mCandleLineBean.setOpenPrice(Float.valueOf(getMapValue(
						4, futuresPanKouData)));
				mCandleLineBean.setHeightPrice(Float.valueOf(getMapValue(
						4, futuresPanKouData)));
				mCandleLineBean.setLowPrice(Float.valueOf(getMapValue(
						4, futuresPanKouData)));
			} else {
				mCandleLineBean.setOpenPrice(Float.valueOf(getMapValue(
						8, futuresPanKouData)));
				mCandleLineBean.setClosePrice(Float.valueOf(getMapValue(
						9, futuresPanKouData)));
				mCandleLineBean.setHeightPrice(Float.valueOf(getMapValue(
						10, futuresPanKouData)));
				mCandleLineBean.setLowPrice(Float.valueOf(getMapValue(
						11, futuresPanKouData)));
			}

			mCandleLineBean.setTurnover(Float
					.valueOf(getMapValue(14,
							futuresPanKouData)) + getTurnoverOffset());

			if (kLineBean.getDates().size() > 0) {
				String minute = kLineBean.getDates()
						.get(kLineBean.getDates().size() - 1);
				if (!time.equals(minute)) {
					mCandleLineBean.setIndex(kLineBean.getCandleLineDataList()
							.size());
					kLineBean.getCandleLineDataList().add(mCandleLineBean);
					kLineBean.getDates().add(time);

					Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
					histogramBean.setIsUp(Float.valueOf(getMapValue(
							9, futuresPanKouData))
							- Float.valueOf(getMapValue(
									8,
									futuresPanKouData)));
					histogramBean.setTurnover(Float.valueOf(getMapValue(
							14, futuresPanKouData))
							+ getTurnoverOffset());

					kLineBean.getTurnovers().add(histogramBean);
				}
			} else if (kLineBean.getDates().size() == 0) {

				mCandleLineBean.setIndex(0);
				kLineBean.getCandleLineDataList().add(mCandleLineBean);
				kLineBean.getDates().add(time);

				Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
				histogramBean.setIsUp(Float.valueOf(getMapValue(
						9, futuresPanKouData))
						- Float.valueOf(getMapValue(
								8, futuresPanKouData)));
				histogramBean.setTurnover(Float.valueOf(getMapValue(
						14, futuresPanKouData))
						+ getTurnoverOffset());

				kLineBean.getTurnovers().add(histogramBean);
			}

			// The MA lines are recomputed through stockChartService on this futures path too, with
			// the same replace-or-append rule as appendStockData.
			int serviceType = stockChartParam.getServiceType();
			if (kLineBean.getMa5DataList().size() > 0) {
				if (kLineBean.getMa5DataList().size() >= kLineBean.getCandleLineDataList().size()) {
					kLineBean.getMa5DataList().remove(
							kLineBean.getMa5DataList().size() - 1);
				}

				kLineBean.getMa5DataList().add(
						stockChartService.getLastMa(kLineBean, 5,
								Integer.valueOf(stockType)));
			} else {
				kLineBean.getMa5DataList().add(
						stockChartService.getLastMa(kLineBean, 5,
								Integer.valueOf(stockType)));
			}

			if (kLineBean.getMa10DataList().size() > 0) {
				if (kLineBean.getMa10DataList().size() >= kLineBean.getCandleLineDataList().size()) {
					kLineBean.getMa10DataList().remove(
							kLineBean.getMa10DataList().size() - 1);
				}

				kLineBean.getMa10DataList().add(
						stockChartService.getLastMa(kLineBean, 10,
								Integer.valueOf(stockType)));
			} else {
				kLineBean.getMa10DataList().add(
						stockChartService.getLastMa(kLineBean, 10,
								Integer.valueOf(stockType)));
			}

			if (kLineBean.getMa20DataList().size() > 0) {
				if (kLineBean.getMa20DataList().size() >= kLineBean.getCandleLineDataList().size()) {
					kLineBean.getMa20DataList().remove(
							kLineBean.getMa20DataList().size() - 1);
				}

				kLineBean.getMa20DataList().add(
						stockChartService.getLastMa(kLineBean, 20,
								Integer.valueOf(stockType)));
			} else {
				kLineBean.getMa20DataList().add(
						stockChartService.getLastMa(kLineBean, 20,
								Integer.valueOf(stockType)));
			}

			if (kLineBean.getMa60DataList().size() > 0) {
				if (kLineBean.getMa60DataList().size() >= kLineBean.getCandleLineDataList().size()) {
					kLineBean.getMa60DataList().remove(
							kLineBean.getMa60DataList().size() - 1);
				}

				kLineBean.getMa60DataList().add(
						stockChartService.getLastMa(kLineBean, 60,
								Integer.valueOf(stockType)));
			} else {
				kLineBean.getMa60DataList().add(
						stockChartService.getLastMa(kLineBean, 60,
								Integer.valueOf(stockType)));
			}

			// Trims to 60 candles, removing the first entry of all seven lists as in
			// appendStockData.
			if ((kLineBean.getCandleLineDataList().size() == 61)) {
				// 移除最左边的数据集
				kLineBean.getCandleLineDataList().remove(0);
				kLineBean.getDates().remove(0);
				kLineBean.getTurnovers().remove(0);

				kLineBean.getMa5DataList().remove(0);
				kLineBean.getMa10DataList().remove(0);
				kLineBean.getMa20DataList().remove(0);
				kLineBean.getMa60DataList().remove(0);
			}
		}

	}

	/*
	 * 加载期货图表
	 */
	public void loadFuturesChart(boolean showLoading) {
        // Shows the error view both on failure and when success arrives with null data.
        if (showLoading)
            showLoading();
        futuresChartService.getDataList(new ICallBack() {
            public void successCallBack(Object chartBean) {
                if (chartBean != null) {
                    isHaveData = true;
                    setChartData(chartBean);
                    refreshChart();
                } else {
                    showErrorOnUiThread();
                }
            }

            public void failCallBack(String retCode, String retMsg) {
                isHaveData = false;
                showErrorOnUiThread();
            }
        });
    }

    /**
     * 更新当前页面视图中最后一条K线数据
     */
    public void updateLastKLine() {
        // Passes the last candle's index to the chart fragment; with no candles that index is -1.
        // getChartFragment must not return null.
        if (kLineBean != null) {
            getChartFragment().updateKLineInfo(kLineBean,
                    kLineBean.getCandleLineDataList().size() - 1);
        }
    }

    /**
     * findViews must have run, since both layouts are used without a null check.
     */
    public void showLoading() {
        if (chartView != null) {
            chartView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public int getServiceType(){
        return serviceType;
    }

    /**
     * Created by getChartInfoBar on first use.
     */
    private ChartInfoBar chartInfoBar;

    /** 图表上方的信息栏，第一次用到时放在根布局的最上面 */
    public ChartInfoBar getChartInfoBar() {
        // Inserted at index 0 of the fragment's root view, so the view must exist and be a
        // ViewGroup. Later calls reuse the same bar.
        if (chartInfoBar == null) {
            chartInfoBar = new ChartInfoBar(getActivity());
            ((ViewGroup) getView()).addView(chartInfoBar, 0);
        }
        return chartInfoBar;
    }

    public StockDetailChartBean getChartData() {
        // Returns kLineBean, not chartBean, so a non-K-line bean passed to setChartData is not
        // returned here.
        return kLineBean;
    }

    /** 十字线消失后，默认信息显示最后一根K线 */
    public void refreshInfo() {
        // Passes the current K-line data, which is null before loading and after onDestroy.
        getChartInfoBar().showDefaultInfo(kLineBean);
    }
}
