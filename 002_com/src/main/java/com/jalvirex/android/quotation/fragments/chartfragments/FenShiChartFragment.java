/*
 * Shows an intraday time-sharing price chart for one instrument, together with either a ten-row
 * bid/ask quote panel or a scrolling list of single trades. onCreateView reads name, code, market
 * and type from the arguments, builds the services, then picks one of two request paths by the
 * numeric stock type. Types 67 to 70 use the QQQH chart, pankou and deal-detail services, and
 * every other type uses the stock chart, pankou and deal-detail services. Each path first stores
 * the received chart bean in timeSharingBean, then handleChartData computes coordinates, refreshes
 * the view and switches the loading, error and chart layouts on the UI thread. Observers re-enter
 * the same paths on later updates, for HK or when IS_PUSH is "false", and onDestroy unregisters
 * them under the same condition and drops service and view references.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import com.jalvirex.android.quotation.views.ChartInfoBar;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.FenShiChartController;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.MyView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView.ChartType;
import com.jalvirex.android.quotation.views.utilView.InViewScrollListView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.ItemData;
import com.jalvirex.aqf.bean.RowItemData;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.ThemePlan;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class FenShiChartFragment extends BasicStockDetailFragment {

    /**
     * loadingLayout, loadingErrorLayout and chartView are switched as a group: showLoadingState,
     * showErrorView and showChartView each leave exactly one of loading, error or chart visible
     * when they run.
     */
    private LinearLayout loadingLayout = null;
    private LinearLayout loadingErrorLayout = null;
    private ProgressBar progressBar = null;

    /**
     * Request parameters for the QQQH chart service. initData fills in the identity fields, and
     * applyPanKouData later sets the grid line counts from the session times.
     */
    private StockDetailChartServiceParam chartParam = null;

    private QQQHDealDetailsServiceImp qqqhDealDetailsService = null;
    private StockDetailChartServiceImpl stockChartService = null;
    private StockDetailChartServiceParam stockChartParam = null;

    private SimpleChartView chartView = null;
    private DealDetailsServiceImp dealDetailsService = null;
    private HandicapDetailsParam handicapParam = null;

    private FrameLayout handicapLayout = null;
    private MyView handicapView = null;

    private InViewScrollListView detailsListView = null;
    private DealDetailsAdapter dealDetailsAdapter = null;

    private StockPanKouServiceImpl stockPanKouService = null;

    /**
     * These stay empty until onCreateView copies them from the arguments. stockType must parse as
     * an integer, because initData, the show methods and updateHandicap all parse it.
     */
    private String stockName = "";
    private String stockCode = "";
    private String stockMarket = "";
    private String stockType = "";
    /**
     * Remains -1 until initData parses stockType. This is why initViews, which reads it, is called
     * after initData in onCreateView.
     */
    private int chartType = -1;

    /**
     * In this class these bitmaps are touched only in onDestroy, where they are recycled.
     */
    private Bitmap chartBitmap = null;
    private Bitmap chartBitmap2 = null;

    int chartIndex = 0;

    /**
     * Lets notifyChartReady call preloadData on the parent chart fragment once, after the first
     * completed draw. Later draws skip the call.
     */
    private boolean firstShow = true;
    private QQQHChartServiceImpl qqqhChartService;
    private QQQHPanKouServiceImpl qqqhPanKouService;
    private FenShiChartController chartEventListener;
    private DealDetailsBean pankouDealDetails;

    /**
     * The bean that is actually drawn. setChartBean and updateChartBean replace it only when the
     * received chart bean is a TimeSharingBean, so any other bean type leaves the previous one in
     * place.
     */
    private TimeSharingBean timeSharingBean;

    private StockDetailPanKouServiceParam pankouParam;
    private StockDetailChartBean chartBean;
    private StockDetailPanKouServiceParam stockPankouParam;
    private DealDetailsBean dealDetails;
    private StockChartFragment stockChartFragment = null;

    /**
     * Keeps a direct reference to the parent fragment. The stock arguments must still be supplied
     * with setArguments before the view is created, because onCreateView reads them through
     * getArguments.
     */
    public static final FenShiChartFragment newInstance(StockChartFragment stockChartFragment) {
        FenShiChartFragment f = new FenShiChartFragment();
        f.stockChartFragment = stockChartFragment;
        return f;
    }

    /**
     * For types 67 to 70 an update goes through setChartBean and the QQQH pankou request.
     * Otherwise it goes through updateChartBean, which also sets the chart type, and the stock
     * pankou request. The bean is stored first in both cases because the pankou callback draws
     * timeSharingBean, not its own result. Null updates are ignored.
     */
    private BasicQuntationService.DataChangeObserver chartDataObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int dataType, Object object) {
            if (object != null) {
                if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
                    setChartBean(object);
                    loadPanKouData();
                } else {
                    updateChartBean(object);
                    requestPanKouData();
                }
            }
        }
    };
    private BasicQuntationService.DataChangeObserver dealDetailsObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int dataType, Object object) {
            // Pushed updates reuse the most recent param set by requestDealDetails or
            // requestHandicapData. That param
            // decides whether the update is treated as a five-level quote (0) or a deal list (2).
            updateHandicap(handicapParam, object);
        }
    };

    /**
     * Looks the key up as a string, so key 60 is looked up as "60". Appending "" turns a missing
     * key or a null value into the text "null", and that text, like an empty value, is returned as
     * "0".
     */
    private String getMapValue(int key, Map map) {
        String s = map.get("" + key) + "";
        return "null".equals(s)||s==null||"".equals(s)?"0":s;
    }

    /**
     * Always draws from the stored timeSharingBean; object only decides between drawing and
     * showing the error view. A caller must therefore store the bean before calling this. It
     * returns quietly once onDestroy has cleared chartView, which covers callbacks that arrive
     * late.
     */
    private void handleChartData(Object object) {
        if (chartView == null) {
            return;
        }
        if (object != null) {
            // 设置分时线数据
            chartView.setLineData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
            // 开始绘制图形
            drawTimeChart(timeSharingBean);
            // 通知绘制结束，显示
            notifyChartReady();
        } else {
            // 显示错误提示
            showErrorView();
        }
    }

    /**
     * Must run after onCreateView has read stockMarket and before initData, which fills the params
     * created here. For HK, observers are always registered; for other markets they are registered
     * only when IS_PUSH is "false". onDestroy tests the same condition when unregistering, so the
     * two must be kept in step.
     */
    private void initServices() {
        stockPankouParam = new StockDetailPanKouServiceParam();
        stockPanKouService = new StockPanKouServiceImpl(mActivity);

        // 图形有关
        // 初始化数据
        stockChartParam = new StockDetailChartServiceParam();
        // 初始化服务
        stockChartService = new StockDetailChartServiceImpl(mActivity, false);
        chartParam = new StockDetailChartServiceParam();
        pankouParam = new StockDetailPanKouServiceParam();
        qqqhDealDetailsService = new QQQHDealDetailsServiceImp(mActivity);
        qqqhChartService = new QQQHChartServiceImpl(mActivity);
        qqqhPanKouService = new QQQHPanKouServiceImpl(mActivity);
        // 图形事件
        chartEventListener = new FenShiChartController(this, mActivity);

        // 成交明细服务
        dealDetailsService = new DealDetailsServiceImp(mActivity);

        // 注册数据更新观察者
        if (stockMarket.equals("HK")) {
            // For HK only the stock chart and stock deal-detail services get observers; the QQQH
            // services are left unregistered.
            stockChartService.registDataObserver(chartDataObserver);
            dealDetailsService.registDataObserver(dealDetailsObserver);
        } else {
            if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
                // 未开启推送时轮询
                stockChartService.registDataObserver(chartDataObserver);

                dealDetailsService.registDataObserver(dealDetailsObserver);
                qqqhChartService.registDataObserver(chartDataObserver);
                qqqhDealDetailsService.registDataObserver(dealDetailsObserver);
            }
        }
    }

    /**
     * Stock pankou request used by the observer path. On success the chart is redrawn from
     * timeSharingBean, which the observer stored just before calling this. A failure only clears
     * isHaveData and leaves whatever is on screen.
     */
    private void requestPanKouData() {
        stockPanKouService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                isHaveData = true;
                handleChartData(object);
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
            }

        });
    }

    @Override
    protected void findViews(View v) {
        // Turns touch on and double buffering off, and sets portrait layout. onRefresh sets
        // horizontal back to false each time.
        chartView = (SimpleChartView) v.findViewById(R.id.fragment_fenshi_chartview);
        chartView.setSupportTouchEvent(true);
        chartView.setIsDoubleBuffer(false);
        chartView.setIsHorizontal(false);
        loadingLayout = (LinearLayout) v.findViewById(R.id.fragment_fenshi_chart_layout_loading);
        loadingErrorLayout = (LinearLayout) v.findViewById(R.id.fragment_fenshi_chart_layout_loading_error);
        progressBar = (ProgressBar) v.findViewById(R.id.fragment_fenshi_progressbar);
        handicapLayout = (FrameLayout) v.findViewById(R.id.fragment_fenshi_handicap_details_ll);
        handicapView = (MyView) v.findViewById(R.id.fragment_fenshi_handicap_lv);
        detailsListView = (InViewScrollListView) v.findViewById(R.id.fragment_fenshi_details_lv);
    }

    /**
     * Posted to the UI thread because service callbacks call it from their own threads. The
     * handicap panel follows the same rule as in showChartView: it is visible for every type
     * except 7, 15 and -2. Integer.valueOf throws on a stockType that is not numeric.
     */
    private void showErrorView() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    if (Integer.valueOf(stockType) != 7 && Integer.valueOf(stockType) != 15
                            && Integer.valueOf(stockType) != -2) {
                        handicapLayout.setVisibility(View.VISIBLE);
                    } else {
                        handicapLayout.setVisibility(View.GONE);
                    }
                    loadingErrorLayout.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * Changes views directly, so it must run on the UI thread. notifyChartReady calls it from
     * inside its posted Runnable.
     */
    private void showChartView() {
        loadingErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (Integer.valueOf(stockType) != 7 && Integer.valueOf(stockType) != 15 && Integer.valueOf(stockType) != -2) {
            handicapLayout.setVisibility(View.VISIBLE);
        } else {
            handicapLayout.setVisibility(View.GONE);
        }
        chartView.setVisibility(View.VISIBLE);
    }

    public int getChartIndex() {
        return chartIndex;
    }

    public void setChartIndex(int index) {
        chartIndex = index;
    }

    /**
     * The bean must be a TimeSharingBean, otherwise the cast throws. The Y maxima, minima and
     * turnover maximum are strings parsed with Float.valueOf, so non-numeric text throws
     * NumberFormatException. The coordinates are computed by the service that belongs to the
     * current type path, and the same bean is then handed to the view.
     */
    public void drawTimeChart(StockDetailChartBean stockDetailChartBean) {
        TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        // 设置坐标
        chartView.setChartBean(timeSharingBean);
        if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
            qqqhChartService.calacTimeChartCoordinatesValues(timeSharingBean, Float.valueOf(timeSharingBean.getYMaxPrice()),
                    Float.valueOf(timeSharingBean.getYMinPrice()), Float.valueOf(timeSharingBean.getYMaxTurnover()));
        } else {
            stockChartService.calacTimeChartCoordinatesValues(timeSharingBean, Float.valueOf(timeSharingBean.getYMaxPrice()),
                    Float.valueOf(timeSharingBean.getYMinPrice()), Float.valueOf(timeSharingBean.getYMaxTurnover()));
        }
        chartView.setCoordinatesValues(timeSharingBean);
    }

    /**
     * Field 60 is split on '|' into start/end pairs counted in minutes, with a day taken as 24*60.
     * The number of pairs selects the formula and the grid, and the total number of minutes
     * selects the chart type. For example, "570|690|780|930" gives two pairs, 120 + 150 = 270
     * minutes, a 5×5 grid and FF_ONE_DAY.
     */
    public void applyPanKouData(StockDetailPanKouBean stockDetail) {
        String times = getMapValue(60, stockDetail.getDataMap());
        String[] timeArray = times.split("\\|");

        qqqhChartService.setTimes(timeArray);
        // The default of 270 is kept when there are fewer than 4 or more than 11 entries. For
        // instance, the "0" that getMapValue returns for a missing field gives one entry, 1/2 = 0
        // pairs, and so FF_ONE_DAY. With an odd number of entries, integer division drops the last
        // one, so 7 entries count as 3 pairs.
        int minute = 270;
        switch (timeArray.length / 2) {
            // The latitude count stays at 5, while the longitude count grows 5, 7, 9, 11 for 2, 3,
            // 4 and 5 pairs.
            case 2:
                minute = (Integer.parseInt(timeArray[1]) - Integer.parseInt(timeArray[0]) + (Integer.parseInt(timeArray[3]) -
                        Integer.parseInt(timeArray[2])));
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(5);
                break;
            case 3:
                minute = (Integer.parseInt(timeArray[1]) - Integer.parseInt(timeArray[0]) + (Integer.parseInt(timeArray[3]) -
                        Integer.parseInt(timeArray[2])) + (Integer.parseInt(timeArray[5]) -
                        Integer.parseInt(timeArray[4])));
                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(7);
                break;
            // Worked example for the wrap: "1260|150|540|615|630|690|810|930" gives 1440 − 1260 +
            // 150 = 330, plus 75, 60 and 120, for a total of 585. That selects FF_ONE_DAY5 with a
            // 5×9 grid.
            case 4:
                // When the first pair's end is below its start, the first session is counted as
                // 24*60 - start + end instead of end - start.
                if (Integer.parseInt(timeArray[1]) < Integer.parseInt(timeArray[0])) {
                    minute = (24 * 60 - Integer.parseInt(timeArray[0]) + Integer.parseInt(timeArray[1]) + (Integer.parseInt(timeArray[3]) -
                            Integer.parseInt(timeArray[2])) + (Integer.parseInt(timeArray[5]) - Integer.parseInt(timeArray[4])) + (Integer.parseInt(timeArray[7]) -
                            Integer.parseInt(timeArray[6])));
                } else {
                    minute = (Integer.parseInt(timeArray[1]) - Integer.parseInt(timeArray[0]) + (Integer.parseInt(timeArray[3]) -
                            Integer.parseInt(timeArray[2])) + (Integer.parseInt(timeArray[5]) -
                            Integer.parseInt(timeArray[4])) + (Integer.parseInt(timeArray[7]) -
                            Integer.parseInt(timeArray[6])));
                }

                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(9);
                break;
            case 5:
                // Same rule as the four-pair case, extended over five pairs. Only the first pair
                // is checked for the wrap; every later pair is always end minus start.
                if (Integer.parseInt(timeArray[1]) < Integer.parseInt(timeArray[0])) {
                    minute = (24 * 60 - Integer.parseInt(timeArray[0]) + Integer.parseInt(timeArray[1]) + (Integer.parseInt(timeArray[3]) -
                            Integer.parseInt(timeArray[2])) + (Integer.parseInt(timeArray[5]) - Integer.parseInt(timeArray[4])) + (Integer.parseInt(timeArray[7]) -
                            Integer.parseInt(timeArray[6])) + (Integer.parseInt(timeArray[9]) - Integer.parseInt(timeArray[8])));
                } else {
                    minute = (Integer.parseInt(timeArray[1]) - Integer.parseInt(timeArray[0]) + (Integer.parseInt(timeArray[3]) -
                            Integer.parseInt(timeArray[2])) + (Integer.parseInt(timeArray[5]) -
                            Integer.parseInt(timeArray[4])) + (Integer.parseInt(timeArray[7]) -
                            Integer.parseInt(timeArray[6])) + (Integer.parseInt(timeArray[9]) -
                            Integer.parseInt(timeArray[8])));
                }

                chartParam.setLatitudeNums(5);
                chartParam.setLongitudeNums(11);
                break;
        }
        // A total that is not listed here, such as 240, leaves the chart type as it was set
        // before.
        switch (minute) {
            case 375:
                chartView.setChartType(ChartType.FF_ONE_DAY6);
                break;
            case 270:
                chartView.setChartType(ChartType.FF_ONE_DAY);
                break;
            case 405:
                chartView.setChartType(ChartType.FF_ONE_DAY3);
                break;
            case 495:
                chartView.setChartType(ChartType.FF_ONE_DAY4);
                break;
            case 585:
                chartView.setChartType(ChartType.FF_ONE_DAY5);
                break;
            case 255:
                chartView.setChartType(ChartType.FF_ONE_DAY2);
                break;
            default:
                break;

        }

    }

    /**
     * QQQH-path quote request. Unlike requestDealDetails, it also sets the id to the stock code.
     * The param is stored before the request goes out, so dealDetailsObserver pushes are formatted
     * with the same service type.
     */
    public void requestHandicapData(final HandicapDetailsParam param) {
        param.setStockCode(stockCode);
        param.setMarket(stockMarket);
        param.setId(stockCode);
        handicapParam = param;
        qqqhDealDetailsService.getDataList(param, new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                updateHandicap(param, object);
                isHaveData = true;
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
            }

        });
    }

    /**
     * Service type 0 rebuilds the ten-row quote panel and type 2 rebuilds the trade list. Any
     * other type, or a null object, changes nothing.
     */
    public void updateHandicap(HandicapDetailsParam param, Object object) {
        if (object != null) {
            switch (param.getServiceType()) {
                case 0: {
                    // Type 0 expects at least ten Double entries in both the price list and the
                    // amount list. Indices 0 to 4 are shown top-down as 卖五 to 卖一, and indices 5 to
                    // 9 as 买一 to 买五. For example, i = 0 gives 5 − 0 = 5, which is 卖五, and i = 9
                    // gives 9 − 4 = 5, which is 买五.
                    if (object instanceof DealDetailsBean) {
                        pankouDealDetails = ((DealDetailsBean) object);
                        // Each price in both loops is coloured by PankouUtil.getPriceColor,
                        // compared against this previous-close value.
                        double preclose = pankouDealDetails.getYesterdayPrice();
                        RowItemData rowItemData = null;
                        ArrayList<RowItemData> rowItemDataList = new ArrayList<RowItemData>();
                        for (int i = 0; i < 5; i++) {
                            rowItemData = new RowItemData();
                            rowItemData.setBitmap(null);
                            ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                            ItemData itemData1 = new ItemData();
                            if ((5 - i) == 1) {
                                itemData1.setContent("卖一");
                            } else if ((5 - i) == 2) {
                                itemData1.setContent("卖二");
                            } else if ((5 - i) == 3) {
                                itemData1.setContent("卖三");
                            } else if ((5 - i) == 4) {
                                itemData1.setContent("卖四");
                            } else if ((5 - i) == 5) {
                                itemData1.setContent("卖五");
                            }
                            itemData1.setTextColor(Color.parseColor("#8f8f8f"));
                            itemDataList.add(itemData1);
                            ItemData itemData2 = new ItemData();
                            itemData2.setContent(NumberUtils.format(String.valueOf(pankouDealDetails.getDealPriceList().get(i)), Integer.valueOf(stockType), "--"));
                            itemData2.setTextColor(PankouUtil.getPriceColor((Double) pankouDealDetails.getDealPriceList().get(i), preclose));
                            itemDataList.add(itemData2);
                            ItemData itemData3 = new ItemData();
                            itemData3.setContent(PankouUtil.getVolume((Double) pankouDealDetails.getDealAmountList().get(i), "--"));
                            itemData3.setTextColor(Color.parseColor("#1199EE"));
                            itemDataList.add(itemData3);
                            rowItemData.setItemDataList(itemDataList);
                            rowItemDataList.add(rowItemData);

                        }

                        for (int i = 5; i < 10; i++) {
                            rowItemData = new RowItemData();
                            rowItemData.setBitmap(null);
                            ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                            ItemData itemData1 = new ItemData();
                            if ((i - 4) == 1) {
                                itemData1.setContent("买一");
                            } else if ((i - 4) == 2) {
                                itemData1.setContent("买二");
                            } else if ((i - 4) == 3) {
                                itemData1.setContent("买三");
                            } else if ((i - 4) == 4) {
                                itemData1.setContent("买四");
                            } else if ((i - 4) == 5) {
                                itemData1.setContent("买五");
                            }
                            itemData1.setTextColor(Color.parseColor("#8f8f8f"));
                            itemDataList.add(itemData1);
                            ItemData itemData2 = new ItemData();
                            itemData2.setContent(NumberUtils.format(String.valueOf(pankouDealDetails.getDealPriceList().get(i)), Integer.valueOf(stockType), "--"));
                            itemData2.setTextColor(PankouUtil.getPriceColor((Double) pankouDealDetails.getDealPriceList().get(i), preclose));
                            itemDataList.add(itemData2);
                            ItemData itemData3 = new ItemData();
                            itemData3.setContent(PankouUtil.getVolume((Double) pankouDealDetails.getDealAmountList().get(i), "--"));
                            itemData3.setTextColor(Color.parseColor("#1199EE"));
                            itemDataList.add(itemData3);
                            rowItemData.setItemDataList(itemDataList);
                            rowItemDataList.add(rowItemData);

                        }
                        handicapView.setRowData(rowItemDataList);
                        // Row 5 is 买一, the first buy row, directly below 卖一.
                        handicapView.setHighlightRow(5);
                        handicapView.refresh();
                    }

                    break;
                }
                case 2: {
                    // A new adapter is built on every call, so the list is replaced rather than
                    // appended to. A non-empty price list is copied whole. An empty one falls back
                    // to a single trade taken from the scalar price, mark, handAmount and minute
                    // fields, which are parsed as Double, Integer and Long, so non-numeric strings
                    // throw.
                    dealDetails = ((DealDetailsBean) object);
                    dealDetailsAdapter = new DealDetailsAdapter(mActivity);
                    if (dealDetails.getDealPriceList().size() != 0) {
                        dealDetailsAdapter.getDealPriceList().clear();
                        dealDetailsAdapter.getDealMarkList().clear();
                        dealDetailsAdapter.getDealHandAmountList().clear();
                        dealDetailsAdapter.getDealTimeList().clear();
                        dealDetailsAdapter.getDealPriceList().addAll(dealDetails.getDealPriceList());
                        dealDetailsAdapter.getDealMarkList().addAll(dealDetails.getDealMarkList());
                        dealDetailsAdapter.getDealHandAmountList().addAll(dealDetails.getDealHandAmountList());
                        dealDetailsAdapter.getDealTimeList().addAll(dealDetails.getDealTimeList());
                    } else {
                        dealDetailsAdapter.getDealPriceList().add(Double.parseDouble(dealDetails.getPrice()));
                        dealDetailsAdapter.getDealMarkList().add(Integer.valueOf(dealDetails.getMark()));
                        dealDetailsAdapter.getDealHandAmountList().add(Long.valueOf(dealDetails.getHandAmount()));
                        dealDetailsAdapter.getDealTimeList().add(dealDetails.getMinute());
                    }
                    dealDetailsAdapter.setType(Integer.valueOf(stockType));
                    dealDetailsAdapter.setYesterdayPrice(dealDetails.getYesterdayPrice());
                    dealDetailsAdapter.setTextSize(11);
                    detailsListView.setAdapter(dealDetailsAdapter);
                    // Selects the last row to show the end of the list. With 30 trades this is
                    // index 29, and the single-trade fallback selects index 0.
                    detailsListView.setSelection(dealDetailsAdapter.getDealTimeList().size() - 1);
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    /**
     * Unlike updateChartBean, this leaves the chart type alone. On the QQQH path the type is set
     * later by applyPanKouData. An object that is not a StockDetailChartBean makes the cast throw.
     */
    public void setChartBean(Object object) {
        chartBean = (StockDetailChartBean) object;
        if (chartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) chartBean;
        }
    }

    public SimpleChartView getChartView() {
        return chartView;
    }

    /**
     * Stock path. It stores the bean and sets the chart type, then draws straight away with no
     * pankou request, unlike the observer path. A null result leaves the loading state on screen.
     * On failure the error view appears only while the inherited bean is null.
     */
    public void loadChartData(boolean showLoading) {
        if (showLoading) {
            showLoadingState();
        }
        stockChartService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                if (object != null) {
                    isHaveData = true;
                    updateChartBean(object);
                    handleChartData(object);
                }
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
                if (bean == null) {
                    showErrorView();
                }
            }

        });
    }

    /**
     * Type -2 gets GGT_ONE_DAY; every other type, 3 included, gets AB_ONE_DAY. The bean is stored
     * even after chartView has been cleared.
     */
    public void updateChartBean(Object object) {
        chartBean = (StockDetailChartBean) object;
        if (chartView != null) {
            chartView.setmType(Integer.parseInt(stockType));
            if (Integer.parseInt(stockType) == -2) {
                chartView.setChartType(ChartType.GGT_ONE_DAY);
            } else if (Integer.parseInt(stockType) == 3) {
                chartView.setChartType(ChartType.AB_ONE_DAY);
            } else {
                chartView.setChartType(ChartType.AB_ONE_DAY);
            }

        }
        if (chartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) chartBean;
        }
    }

    /**
     * QQQH path. It stores the bean, then draws only after the pankou reply, because the session
     * times in that reply decide the chart type and grid. The result is dropped if chartView has
     * already been cleared.
     */
    public void loadFutureChartData(boolean showLoading) {
        if (showLoading) {
            showLoadingState();
        }
        qqqhChartService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                if (object != null && chartView != null) {
                    isHaveData = true;
                    setChartBean(object);
                    loadPanKouData();
                }
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
                if (bean == null) {
                    showErrorView();
                }
            }

        });
    }

    /**
     * Stock path: shows the quote panel, hides the trade list, and requests service type 0 through
     * dealDetailsService.
     */
    public void showHandicapView() {
        handicapView.setVisibility(View.VISIBLE);
        detailsListView.setVisibility(View.GONE);
        final HandicapDetailsParam param = new HandicapDetailsParam();
        param.setServiceType(0);
        requestDealDetails(param);
    }

    /**
     * Stock-path request used for both the quote panel (type 0) and the trade list (type 2).
     * Unlike requestHandicapData, it does not set the id. The param becomes handicapParam, so
     * later observer pushes follow this request's type.
     */
    public void requestDealDetails(final HandicapDetailsParam param) {
        handicapParam = param;
        param.setStockCode(stockCode);
        param.setMarket(stockMarket);
        dealDetailsService.getDataList(param, new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                isHaveData = true;
                updateHandicap(param, object);
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
            }

        });
    }

    /**
     * Switches to the trade list and requests type 2. Because handicapParam is replaced, later
     * pushes are also rendered as trades until showHandicapView is called again.
     */
    public void showDealDetails() {
        handicapView.setVisibility(View.GONE);
        detailsListView.setVisibility(View.VISIBLE);
        HandicapDetailsParam param = new HandicapDetailsParam();
        param.setServiceType(2);
        requestDealDetails(param);
    }

    /**
     * QQQH counterpart of showHandicapView. It requests type 0 but does not change the visibility
     * of handicapView or detailsListView.
     */
    public void loadHandicapData() {
        HandicapDetailsParam param = new HandicapDetailsParam();
        param.setServiceType(0);
        requestHandicapData(param);
    }

    /**
     * Casts the result to a list of pankou beans. The first bean's session times are applied
     * before drawing, so drawTimeChart sees the chart type and grid already set. An empty list
     * draws with whatever type is current. The list itself reaches handleChartData only as a
     * non-null marker.
     */
    public void loadPanKouData() {

        qqqhPanKouService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                if (chartView == null) {
                    return;
                }
                isHaveData = true;
                ArrayList<StockDetailPanKouBean> panKouList = (ArrayList<StockDetailPanKouBean>) object;
                if (panKouList.size() > 0) {
                    applyPanKouData(panKouList.get(0));
                }
                handleChartData(object);
            }

            @Override
            public void failCallBack(String errorId, String msg) {
                isHaveData = false;
            }
        });
    }

    /**
     * The view work is posted to the UI thread, while preloadData is called on the calling thread
     * right after posting. When this is called from a background thread, preloadData can therefore
     * run before the chart is shown.
     */
    public void notifyChartReady() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.refreshView();
                    showChartView();
                }
            }

        });

        // 首次绘制完成后通知图表页
        if (getChartFragment() != null){
            if(firstShow){
                firstShow = false;
                getChartFragment().preloadData();
            }
        }
    }

    /**
     * Each view is null-checked on its own, so this can be called from a callback after onDestroy
     * has cleared chartView.
     */
    public void showLoadingState() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setVisibility(View.GONE);
                }
                if (loadingErrorLayout != null) {
                    loadingErrorLayout.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (handicapLayout != null) {
                    handicapLayout.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * Depends on initData having run, since chartType is -1 until then. It hides the handicap
     * layout for types 7, 15 and -2, and leaves the layout default for all other types.
     */
    @Override
    protected void initViews() {
        if (chartType == 7 || chartType == 15 || chartType == -2) {
            handicapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills both pankou params with the stock identity, then configures one path and starts its
     * first chart and quote requests. It must therefore follow initServices, which creates these
     * params and services.
     */
    @Override
    protected void initData() {
        stockPankouParam.setStockCode(stockCode);
        stockPankouParam.setStockMarket(stockMarket);
        stockPankouParam.setStockType(stockType);
        pankouParam.setStockCode(stockCode);
        pankouParam.setStockMarket(stockMarket);
        pankouParam.setStockType(stockType);
        pankouParam.setStockName(stockName);
        isHaveShow = true;
        chartType = Integer.parseInt(stockType);
        if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
            // QQQH pankou fields 9, 8 and 60; applyPanKouData reads field 60 back as the session
            // times. The instrument code is also passed as the "instrumentID" parameter.
            List<Integer> fieldList = new ArrayList<Integer>();
            fieldList.add(9);
            fieldList.add(8);
            fieldList.add(60);
            pankouParam.setFieldList(fieldList);
            qqqhPanKouService.setDetailParam(pankouParam);
            Parameter parameter = new Parameter();
            parameter.addParameter("instrumentID", stockCode);
            qqqhPanKouService.setmParameter(parameter);
            chartParam.setId(stockCode);
            chartParam.setStockCode(stockCode);
            chartParam.setStockMarket(stockMarket);
            chartParam.setStockType(Integer.parseInt(stockType));
            chartParam.setServiceType(0);
            qqqhChartService.setDetailParam(chartParam);
            loadFutureChartData(true);
            loadHandicapData();
        } else {
            // Stock pankou fields 2, 9 and 25. On this path the grid is fixed at 5×5 here, whereas
            // the QQQH path sets it from the session times.
            List<Integer> fieldList = new ArrayList<Integer>();
            fieldList.add(2);
            fieldList.add(9);
            fieldList.add(25);
            stockPankouParam.setFieldList(fieldList);
            stockPanKouService.setDetailParam(stockPankouParam);
            // 图形坐标
            stockChartParam.setStockCode(stockCode);
            stockChartParam.setStockMarket(stockMarket);
            stockChartParam.setStockType(Integer.parseInt(stockType));
            stockChartParam.setLatitudeNums(5);
            stockChartParam.setLongitudeNums(5);
            stockChartParam.setServiceType(0);
            stockChartService.setType(Integer.parseInt(stockType));
            stockChartService.setDetailParam(stockChartParam);
            loadChartData(true);
            showHandicapView();
        }
    }

    /**
     * Routes view events to the single chartEventListener. chartView is registered under three
     * event ids and shares the first one with handicapView. This must run after findViews and
     * initServices, which create the views and the listener.
     */
    @Override
    protected void setListeners() {
        mActivity.registerListener(7974913, chartView, chartEventListener);
        mActivity.registerListener(7974913, handicapView, chartEventListener);
        mActivity.registerListener(7974916, detailsListView, chartEventListener);
        mActivity.registerListener(10066322, chartView, chartEventListener);
        mActivity.registerListener(10066323, chartView, chartEventListener);

    }

    /**
     * Unregisters under exactly the condition initServices used to register. After the fields are
     * nulled, the callbacks that check chartView return early; the other paths expect the fragment
     * to be alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除数据更新观察者
        if (stockMarket.equals("HK")) {
            stockChartService.unRegistDataObserver(chartDataObserver);
            dealDetailsService.unRegistDataObserver(dealDetailsObserver);
        } else {
            if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
                stockChartService.unRegistDataObserver(chartDataObserver);
                dealDetailsService.unRegistDataObserver(dealDetailsObserver);
                qqqhChartService.unRegistDataObserver(chartDataObserver);
                qqqhDealDetailsService.unRegistDataObserver(dealDetailsObserver);
            }
        }
        // Takes these services out of the static list kept by QuotationConfigUtils.
        QuotationConfigUtils.sServiceArrayList.remove(stockPanKouService);
        QuotationConfigUtils.sServiceArrayList.remove(qqqhChartService);
        QuotationConfigUtils.sServiceArrayList.remove(qqqhPanKouService);
        QuotationConfigUtils.sServiceArrayList.remove(stockChartService);
        QuotationConfigUtils.sServiceArrayList.remove(dealDetailsService);
        chartEventListener = null;
        stockChartService = null;
        stockChartParam = null;
        timeSharingBean = null;
        dealDetailsService = null;
        pankouDealDetails = null;
        dealDetails = null;
        handicapView = null;
        handicapParam = null;
        qqqhChartService = null;
        chartParam = null;
        qqqhPanKouService = null;
        chartBean = null;
        pankouParam = null;
        stockPankouParam = null;
        stockPanKouService = null;
        // The view is released before its reference is dropped, so it can free its own resources.
        if (chartView != null) {
            chartView.release();
            chartView = null;
        }
        if (chartBitmap != null) {
            chartBitmap.recycle();
            chartBitmap = null;
        }
        if (chartBitmap2 != null) {
            chartBitmap2.recycle();
            chartBitmap2 = null;
        }
    }

    public DealDetailsBean getPankouDealDetails() {
        return pankouDealDetails;
    }

    public DealDetailsBean getDealDetails() {
        return dealDetails;
    }

    public StockChartFragment getChartFragment() {
        return stockChartFragment;
    }

    /**
     * For HK the stock services are stopped whatever the chart type. For other markets they are
     * stopped only when IS_PUSH is "false", and the chart type then picks between the QQQH pair
     * and the stock pair. onFragmentResume mirrors this choice.
     */
    @Override
    public void onFragmentPause() {
        if (stockMarket.equals("HK")) {
            stockChartService.onStop();
            dealDetailsService.onStop();

        } else {
            if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
                if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
                    qqqhChartService.onStop();
                    qqqhDealDetailsService.onStop();
                } else {
                    stockChartService.onStop();
                    dealDetailsService.onStop();
                }
            }
        }
    }

    /**
     * Resumes the same pair of services that onFragmentPause stopped, chosen by the same market,
     * IS_PUSH and type tests.
     */
    @Override
    public void onFragmentResume() {
        if (stockMarket.equals("HK")) {
            stockChartService.onResume();
            dealDetailsService.onResume();
        } else {
            if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
                if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
                    qqqhChartService.onResume();
                    qqqhDealDetailsService.onResume();
                } else {
                    stockChartService.onResume();
                    dealDetailsService.onResume();
                }
            }
        }
    }

    /**
     * Reloads on the same path that initData chose, but without the loading indicator, so the
     * current chart stays on screen while new data is fetched.
     */
    @Override
    public void onRefresh() {
        if (chartView != null) {
            chartView.setIsHorizontal(false);
        }

        if (chartType == 69 || chartType == 68 || chartType == 67 || chartType == 70) {
            loadFutureChartData(false);
            loadHandicapData();
        } else {
            loadChartData(false);
            showHandicapView();
        }
    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme() {
        // The text-colour XML is parsed before the progress bar drawable is set, so a parse error
        // also skips the drawable. Exceptions are only printed, and the theme is left as it was.
        ThemePlan currentTheme = QuotationConfigUtils.getCurrentTheme();
        if (currentTheme != null) {
            try {
                XmlResourceParser parser = getResources().getXml(currentTheme.getRadioTextResourcesId());
                ColorStateList textColors = ColorStateList.createFromXml(getResources(), parser);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(currentTheme.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The arguments must carry the four stock strings, and stockType must parse as an integer. The
     * calls that follow depend on their order: views, then services, then data and first requests,
     * then listeners, then initViews, which reads the chartType that initData set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        stockMarket = bundle.getString("stockMarket");
        stockCode = bundle.getString("stockCode");
        stockType = bundle.getString("stockType");
        View v = inflater.inflate(R.layout.fragment_fenshi_chart_layout, null);
        findViews(v);
        initServices();
        initData();
        setListeners();
        initViews();
        setTheme();
        isOnCreated = true;
        return v;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockType() {
        return stockType;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    private ChartInfoBar chartInfoBar;

    /** 图表上方的信息栏，第一次用到时放在根布局的最上面 */
    public ChartInfoBar getChartInfoBar() {
        // getView() must be a non-null ViewGroup, so this works only after onCreateView has
        // returned. Inserting at index 0 puts the bar before every existing child of the root
        // layout.
        if (chartInfoBar == null) {
            chartInfoBar = new ChartInfoBar(getActivity());
            ((ViewGroup) getView()).addView(chartInfoBar, 0);
        }
        return chartInfoBar;
    }

    /**
     * Returns the same object as getTimeSharingBean, typed as the base chart bean.
     */
    public StockDetailChartBean getChartData() {
        return timeSharingBean;
    }
}
