/*
 * Fetches chart data for one instrument through two request tasks started on the hosting activity,
 * turns the JSON rows into time-sharing or candlestick beans with axis labels, and hands them to
 * an ICallBack. It also computes technical indicators (RSI, OBV, WR, DMI, MACD, KDJ, BOLL, moving
 * averages) and dividend and rights price adjustments on a KLineBean the caller passes in, writing
 * results back into that bean. getDataList and the coordinate methods cast getDetailParam() to
 * StockDetailChartServiceParam, so the base service has to hold a parameter of that type. The
 * K-line path fills the kLineBean field, which the onResume timer swaps for a fresh bean before
 * each later refresh. onResume starts that timer and onStop stops it.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ExDividendExRightBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60006_QQQH;
import com.jalvirex.aqf.requests.Request60008_QQQH;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The chart kinds (0 to 5) and the price adjustment kinds (0 to 2) are separate code sets that
 * share values. For example, 1 means FIVE_TIME_SHARINGPLAN to getDataList but
 * TYPE_COMPLEX_AFTER_RIGHT to complexRight, so check which method a value goes to.
 */
public class QQQHChartServiceImpl extends BasicDetailService {


    /********************************** 当日出图计划 **************************************/
    /**
     * 当日出图计划
     */
    public static final int NOW_TIME_SHARINGPLAN = 0;

    /**
     * 五日出图计划
     */
    public static final int FIVE_TIME_SHARINGPLAN = 1;

    /**
     * 日K线图
     */
    public static final int DAY_K_LINE = 2;

    /**
     * 周K线图
     */
    public static final int WEEK_K_LINE = 3;

    /**
     * 月K线图
     */
    public static final int MONTH_K_LINE = 4;

    /**
     * 盘口
     */
    public static final int PANKOU = 5;
    /**
     * 复权相关
     */
    /**
     * 后复权
     */
    public static final int TYPE_COMPLEX_AFTER_RIGHT = 1;
    /**
     * 前复权
     */
    public static final int TYPE_COMPLEX_BEFORE_RIGHT = 0;
    /**
     * 不复权
     */
    public static final int TYPE_COMPLEX_NO_RIGHT = 2;

    /**
     * 缓存最近一次的KLineBean数据
     */
    private KLineBean kLineBean;
    /**
     * Set to false on the first timer tick in onResume and never set back to true. Every later
     * tick fetches only inside refresh time and resets the K-line cache before it does.
     */
    private boolean isFirst = true;
    /**
     * Recreated on each time-sharing parse. It is filled only for FIVE_TIME_SHARINGPLAN, with the
     * raw first column of every row.
     */
    protected List<String> dates;
    //当日出图计划定时器名字
    private final static String CHART_TIMER_NAME = "StockDetailChartServiceImplTimer";

    private long token = 0;
    /**
     * onStop stops a timer under this name along with the chart timer.
     */
    private static final String TIME_QUOTES_NAME = "timeQuotesNametimer";

    /**
     * The activity is kept in the inherited mTkFragmentActivity, on which every request task is
     * started. The K-line cache starts out as an empty bean.
     */
    public QQQHChartServiceImpl(TKFragmentActivity context) {
        mTkFragmentActivity = context;
        kLineBean = new KLineBean();
    }

    /**
     * 分时图的每条线的所有时间点
     */
    private String[] times;

    /**
     * When this array is set, the intraday bottom axis labels its first and last gridlines from
     * the first and last entries, read as minutes since midnight. When it is null, fixed session
     * labels are used instead.
     */
    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    /**
     * Left empty. Chart data is loaded through the single-argument overload, which takes every
     * setting from getDetailParam().
     */
    @Override
    public void getDataList(BasicServiceParameter basicServiceParameter, ICallBack callBack) {

    }


    @Override
    public void getDataList(ICallBack callBack) {
        StockDetailChartServiceParam detailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        // Only the intraday plan and the three K-line kinds start a request.
        // FIVE_TIME_SHARINGPLAN, PANKOU and any other value fall to default, so the callback is
        // never invoked for them.
        switch (detailChartServiceParam.getServiceType()) {
            // 根据展示类型加载相应数据
            case NOW_TIME_SHARINGPLAN:
                getTimeSharingData(detailChartServiceParam.getId(), callBack);
                break;
            case DAY_K_LINE:
                // The period goes to the server as the literal "day", "week" or "month". count and
                // lastCount are passed through as strings.
                getKLineData(callBack, detailChartServiceParam.getId(), "day", detailChartServiceParam.getCount(), detailChartServiceParam.getLastCount());
                break;
            case WEEK_K_LINE:
                getKLineData(callBack, detailChartServiceParam.getId(), "week", detailChartServiceParam.getCount(), detailChartServiceParam.getLastCount());
                break;
            case MONTH_K_LINE:
                getKLineData(callBack, detailChartServiceParam.getId(), "month", detailChartServiceParam.getCount(), detailChartServiceParam.getLastCount());
                break;
            default:
                break;
        }
    }

    /**
     * Starts Request60008_QQQH on the activity. A good reply carries the rows as a JSON string
     * under the request's own name and a "same" value, and both go to figureKLineDataParsing.
     * Server, network and internal errors all forward errorCode and errorInfo from the bundle to
     * failCallBack.
     */
    private void getKLineData(final ICallBack callBack, String instrumentID, String type, String count, String lastcount) {
        Parameter parameter = new Parameter();
        parameter.addParameter("instrumentID", instrumentID);
        parameter.addParameter("type", type);
        parameter.addParameter("count", count);
        parameter.addParameter("lastCount", lastcount);
        mTkFragmentActivity.startTask(new Request60008_QQQH(parameter, new ResponseAction() {

            @Override
            protected void onServerError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle b) {
                JSONArray jsonArray = null;
                try {
                    // If the payload is not a JSON array, the exception is printed and jsonArray
                    // stays null. In that case neither successCallBack nor failCallBack is called.
                    jsonArray = new JSONArray(b.getString("Request60008_QQQH"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (jsonArray != null) {
                    figureKLineDataParsing(jsonArray, b.getString("same"), callBack);
                }
            }

            @Override
            protected void onNetError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }
        }));
    }
    /**
     * 获得分时数据
     *
     * @param code
     */
    private void getTimeSharingData(String code, final ICallBack callBack) {
        // The instrument ID and a fixed "start" value of "1" are sent. A good reply is parsed from
        // the bundle key named after Request60006_QQQH and handed to figureDataParsing, and the
        // error paths mirror getKLineData.
        Parameter parameter = new Parameter();
        parameter.addParameter("instrumentID", code);
        parameter.addParameter("start", "1");
        mTkFragmentActivity.startTask(new Request60006_QQQH(parameter, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle b) {
                JSONArray jsonArray = null;
                try {
                    // A payload that is not a JSON array leaves jsonArray null, so the caller
                    // hears nothing back.
                    jsonArray = new JSONArray(b.getString("Request60006_QQQH"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (jsonArray != null) {
                    figureDataParsing(jsonArray, callBack);
                }
            }

            @Override
            protected void onNetError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle b) {
                callBack.failCallBack(b.getString("errorCode"), b.getString("errorInfo"));
            }
        }
        ));
    }

    /**
     * Each row is an array: date string at 0, open at 1, high at 2, close at 3, low at 4, volume
     * at 5, and MA5/10/20/60 at 7 to 10. Column 6 is not read. Rows are inserted at position i of
     * the cached bean's lists, so a bean still holding an earlier parse gets the new rows placed
     * ahead of the old ones. Any bad column throws, the exception is printed, and no callback
     * fires.
     */
    public final void figureKLineDataParsing(JSONArray jsonArray, String same, ICallBack callBack) {
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        //最高价格，最低价格，成交量最大值
        float highestPrice = 0, lowestPrice = 0, turnoverSide = 0;
        // The "same" value from the reply bundle is stored on the bean unchanged.
        kLineBean.setSame(same);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                // Prices arrive scaled by 100. For example, an open of 1234 becomes 12.34. The
                // cast binds to the double before the division, so the division happens in float.
                candleLineBean.setOpenPrice((float) jsonArray1.getDouble(1) / 100);
                candleLineBean.setClosePrice((float) jsonArray1.getDouble(3) / 100);
                candleLineBean.setHeightPrice((float) jsonArray1.getDouble(2) / 100);
                candleLineBean.setLowPrice((float) jsonArray1.getDouble(4) / 100);
                candleLineBean.setIndex(i);
                // Volume is not rescaled and is kept as a long.
                candleLineBean.setTurnover(jsonArray1.getLong(5));
                // The date stays the raw string. Later steps take it apart as yyyyMMdd: the bottom
                // axis uses its first six characters, and complexRight parses it with that
                // pattern.
                kLineBean.getDates().add(i, jsonArray1.getString(0));
                // The first row seeds the highest price, lowest price and maximum volume. Later
                // rows only widen them, and a low of zero or below is never taken as the new
                // minimum, so zero rows do not drag the scale down.
                if (i == 0) {
                    highestPrice = candleLineBean.getHeightPrice();
                    lowestPrice = candleLineBean.getLowPrice();
                    turnoverSide = (float) jsonArray1.optDouble(5);
                } else {
                    highestPrice = candleLineBean.getHeightPrice() > highestPrice ? candleLineBean.getHeightPrice() : highestPrice;
                    lowestPrice = (candleLineBean.getLowPrice() < lowestPrice && candleLineBean.getLowPrice() > 0) ? candleLineBean.getLowPrice() : lowestPrice;
                    turnoverSide = turnoverSide > (float) jsonArray1.optDouble(5) ? turnoverSide : (float) jsonArray1.optDouble(5);
                }
                kLineBean.getCandleLineDataList().add(i, candleLineBean);

                // The server's moving averages are parsed as floats, divided by 100 and stored as
                // strings. For example, "1250" becomes "12.5".
                kLineBean.getMa5DataList().add(i, Float.valueOf(jsonArray1.getString(7)) / 100 + "");
                kLineBean.getMa10DataList().add(i, Float.valueOf(jsonArray1.getString(8)) / 100 + "");
                kLineBean.getMa20DataList().add(i, Float.valueOf(jsonArray1.getString(9)) / 100 + "");
                kLineBean.getMa60DataList().add(i, Float.valueOf(jsonArray1.getString(10)) / 100 + "");
                // The volume bar's sign gives its colour. On a flat bar after the first, the open
                // is compared with the previous close: higher gives 1, and lower or equal gives
                // -1. Every other bar uses close minus open, so a flat first bar gets 0.
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean beforeBean = kLineBean.getCandleLineDataList().get(i - 1);
                    if (candleLineBean.getOpenPrice() > beforeBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1, (float) jsonArray1.getDouble(5)));
                    } else if (candleLineBean.getOpenPrice() < beforeBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) jsonArray1.getDouble(5)));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) jsonArray1.getDouble(5)));
                    }
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean((candleLineBean.getClosePrice() - candleLineBean.getOpenPrice()), (float) jsonArray1.getDouble(5)));
                }
            }
            // The axis scales cover the whole parsed list, from index 0 through every bar.
            calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, highestPrice, lowestPrice, turnoverSide);
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算K线图的坐标值
     *
     * @param start          开始坐标在K线集合中的位置
     * @param kLineQuotCount 展示的K线个数
     * @param candleChart    K线图的数据对象
     * @param highestPrice   最高价
     * @param lowestPrice    最低价
     * @param turnoverSide   成交量和
     */
    public final void calacCandleChartCoordinatesValues(int start, int kLineQuotCount, KLineBean candleChart, float highestPrice, float lowestPrice, float turnoverSide) {
        // The left scale has latitudeNums labels stepping evenly from highest to lowest. For
        // example, highest 12, lowest 10 and 5 lines give a step of 0.5: 12, 11.5, 11, 10.5, 10.
        // With latitudeNums below 1 the list stays empty, and the get(0) at the end throws.
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        candleChart.getLeftScale().clear();
        candleChart.getBottomScale().clear();
        int scale = stockDetailChartServiceParam.getLatitudeNums();
        float priceLevel = (highestPrice - lowestPrice) / (scale - 1);
        for (int i = 0; i < scale; i++) {
            String key = NumberUtils.format(highestPrice - priceLevel * i, stockDetailChartServiceParam.getStockType());
            candleChart.getLeftScale().add(key);
        }

        String date = "";
        // Each date inside [start, start+count) is collapsed to yyyy-MM. A label is added only
        // when it differs from the one before, so a run of bars in one month adds a single label.
        // Dates of five characters or fewer are skipped.
        for (int i = start; i < start + kLineQuotCount; i++) {
            if (i < candleChart.getDates().size()) {
                String a = candleChart.getDates().get(i);
                if (a.length() > 5 && !date.equals(a.substring(0, 4) + "-" + a.substring(4, 6))) {
                    date = a.substring(0, 4) + "-" + a.substring(4, 6);
                    candleChart.getBottomScale().add(date);
                }
            }
        }
        // Cuts the month labels down to at most three slots: the first, the one at index size/2,
        // and the last. The middle one is kept only when there are more than 29 dates (count below
        // 62) or more than 49 (otherwise). The last one needs more than 59 or 99 dates, or it
        // becomes "". Example: count "60", 40 dates, 3 months gives [first, second, ""]. A
        // non-numeric count throws NumberFormatException here.
        List<String> dataList = new ArrayList<>();
        int num = candleChart.getBottomScale().size() / 2;
        for (int i = 0; i < candleChart.getBottomScale().size(); i++) {
            if (i == 0) {
                dataList.add(candleChart.getBottomScale().get(i));
            }
            // With a single month label, index 0 is the first, middle and last slot at once, so
            // the same label can be added up to three times.
            if (i == num && candleChart.getDates().size() > (Integer.valueOf(stockDetailChartServiceParam.getCount()) < 62 ? 29 : 49)) {
                dataList.add(candleChart.getBottomScale().get(num));
            }
            if (i == candleChart.getBottomScale().size() - 1) {
                if (candleChart.getDates().size() > (Integer.valueOf(stockDetailChartServiceParam.getCount()) < 62 ? 59 : 99)) {
                    dataList.add(candleChart.getBottomScale().get(i));
                } else {
                    dataList.add("");
                }
            }
        }
        // Only the first three kept entries go back into the bottom scale.
        candleChart.getBottomScale().clear();
        if (dataList.size() > 0) {
            candleChart.getBottomScale().add(dataList.get(0));
        }
        if (dataList.size() > 1) {
            candleChart.getBottomScale().add(dataList.get(1));
        }
        if (dataList.size() > 2) {
            candleChart.getBottomScale().add(dataList.get(2));
        }
        // The volume axis runs from 0 to the maximum volume. The price bounds are the first and
        // last left-scale labels, so they carry NumberUtils formatting rather than the raw
        // extremes.
        candleChart.setYMaxTurnover(turnoverSide + "");
        candleChart.setYMinTurnover("0");
        candleChart.setYMaxPrice(candleChart.getLeftScale().get(0));
        candleChart.setYMinPrice(candleChart.getLeftScale().get(candleChart.getLeftScale().size() - 1));
    }

    /**
     * 解析数据
     *
     * @param jsonArray
     * @param callBack
     */
    private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
        // Row layout: 0 is minute of day, 1 is price, 2 is average price, 3 is volume and 4 is
        // previous close. A non-empty reply is built into a TimeSharingBean here. An empty reply
        // instead asks the pan-kou service for the previous close and returns a bean with no line
        // data. Exceptions thrown here are printed, and no callback fires.
        dates = new ArrayList<>();
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        try {
            TimeSharingBean timeSharingBean = new TimeSharingBean();
            //最高价格，最低价格，成交量最大值
            float highestPrice = 0, lowestPrice = 0, turnoverSide = 0;
            float basePrice = 0;
            //取第一个非0值的前收盘价格作为基准
            if (jsonArray.length() > 0) {

                // The reference price is the first non-zero previous close in any row. It stays 0
                // when every row has 0 there.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.optJSONArray(i).optDouble(4) != 0.0) {
                        basePrice = (float) jsonArray.optJSONArray(i).optDouble(4);
                        break;
                    }
                }
                lowestPrice = basePrice;
                // Null rows are skipped, so they add nothing to the dates, prices, averages or
                // volume lists.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    if (jsonArray1 == null) {

                        continue;
                    }
                    float lastBasePrice;
                    // A zero price on the first row means no trade yet. The reference price then
                    // seeds the extremes and the first bar's baseline, and otherwise the row's own
                    // price does.
                    if (i == 0) {
                        if (jsonArray1.optDouble(1) == 0.0) {    //第一条的价格为0时取前收盘数据
                            lastBasePrice = basePrice;
                            highestPrice = basePrice;
                            lowestPrice = basePrice;
                        } else {
                            lastBasePrice = (float) jsonArray1.optDouble(1);
                            highestPrice = (float) jsonArray1.optDouble(1);
                            lowestPrice = (float) jsonArray1.optDouble(1);
                        }
                        // The maximum volume starts from the first row's volume, even when that
                        // row has no price.
                        turnoverSide = (float) jsonArray1.optDouble(3);
                    } else {
                        // On later rows the bar baseline is the previous row's price, and the
                        // extremes widen with this row's price. As in the K-line path, a price of
                        // zero or below never becomes the low.
                        lastBasePrice = (float) jsonArray.optJSONArray(i - 1).optDouble(1);
                        highestPrice = jsonArray.optJSONArray(i).optDouble(1) > highestPrice ? (float) jsonArray.optJSONArray(i).optDouble(1) : highestPrice;
                        lowestPrice = (jsonArray.optJSONArray(i).optDouble(1) < lowestPrice && jsonArray.optJSONArray(i).optDouble(1) > 0) ? (float) jsonArray.optJSONArray(i).optDouble(1) : lowestPrice;
                        turnoverSide = turnoverSide > jsonArray.optJSONArray(i).optDouble(3) ? turnoverSide : (float) jsonArray.optJSONArray(i).optDouble(3);
                    }
                    // Both intraday plans turn the minute count into a time label through
                    // DateUtils. Only the five-day plan also records the raw column in dates.
                    switch (stockDetailChartServiceParam.getServiceType()) {
                        //X轴时间数据
                        case NOW_TIME_SHARINGPLAN:
                            timeSharingBean.getDates().add(DateUtils.getTimeByMinute(jsonArray1.optInt(0)));
                            break;
                        case FIVE_TIME_SHARINGPLAN:
                            dates.add(jsonArray1.optString(0));
                            timeSharingBean.getDates().add(DateUtils.getTimeByMinute(jsonArray1.optInt(0)));
                            break;
                        default:
                            break;
                    }
                    //折线数据
                    //价格为0说明还没来数据，用前收盘价占位，以免画出横线
                    if (jsonArray1.optDouble(1) == 0.0) {
                        // A zero price is drawn at the reference price, so the line does not drop
                        // to 0 before data arrives.
                        timeSharingBean.getPrices().add(basePrice + "");
                    } else {
                        timeSharingBean.getPrices().add(jsonArray1.optString(1));
                    }
                    //均价数据
                    //均价为0说明还没来数据，用前收盘价占位，以免画出横线
                    if (jsonArray1.optDouble(2) == 0.0) {
                        // A zero average is filled the same way, with the reference price.
                        timeSharingBean.getAverages().add(basePrice + "");
                    } else {
                        timeSharingBean.getAverages().add(jsonArray1.optString(2));
                    }
                    //柱状图数据
                    timeSharingBean.getTurnovers().add(new Histogram.HistogramBean((float) jsonArray1.optDouble(1) - lastBasePrice, (float) jsonArray1.optDouble(3)));
                    //第一条的前收盘为0时取第一个非0的前收盘数据
                    if (jsonArray.optJSONArray(0).optDouble(4) == 0.0) {
                        // Runs on every row but writes the same value each time: the first row's
                        // previous close, or the reference price when that is 0.
                        timeSharingBean.setYesterday(basePrice + "");
                    } else {
                        timeSharingBean.setYesterday(jsonArray.optJSONArray(0).optString(4));
                    }
                }
                // The scales come from the extremes gathered over all rows. The callback is called
                // even if the coordinate step returns early.
                calacTimeChartCoordinatesValues(timeSharingBean, highestPrice, lowestPrice, turnoverSide);
                callBack.successCallBack(timeSharingBean);
            } else {
                // Empty reply: pan-kou field 4 is requested for the same stock code and market.
                // Its value becomes the previous close, and the price axis is set to that value
                // ±0.2 with zero volume. For example, 10.00 gives bounds 10.2 and 9.8. If the
                // pan-kou list is empty or its request fails, the chart callback is not called.
                List<Integer> panKouList = new ArrayList<>();
                panKouList.add(4);
                StockDetailPanKouServiceParam stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
                stockDetailPanKouServiceParam.setStockCode(stockDetailChartServiceParam.getStockCode());
                stockDetailPanKouServiceParam.setStockMarket(stockDetailChartServiceParam.getStockMarket());
                final QQQHPanKouServiceImpl paServiceImpl = new QQQHPanKouServiceImpl(mTkFragmentActivity);
                stockDetailPanKouServiceParam.setFieldList(panKouList);
                paServiceImpl.setDetailParam(stockDetailPanKouServiceParam);
                paServiceImpl.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object data) {
                        List<StockDetailPanKouBean> stockDetailPanKouBeans = (ArrayList<StockDetailPanKouBean>) data;
                        if (stockDetailPanKouBeans.size() > 0) {
                            String yesterdayPrice = stockDetailPanKouBeans.get(0).getDataMap().get("4") + "";
                            timeSharingBean.setYesterday(yesterdayPrice);
                            float basePrice = Float.valueOf(yesterdayPrice) + 0.2f;
                            float basePrice2 = Float.valueOf(yesterdayPrice) - 0.2f;
                            calacTimeChartCoordinatesValues(timeSharingBean, basePrice, basePrice2, 0);
                            callBack.successCallBack(timeSharingBean);
                        }
                    }

                    @Override
                    public void failCallBack(String errorId, String errorMsg) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算分时图的坐标值
     *
     * @param timeSharingBean
     * @param highestPrice
     * @param lowestPrice
     * @param turnoverSide
     */
    public final void calacTimeChartCoordinatesValues(TimeSharingBean
                                                              timeSharingBean, float highestPrice, float lowestPrice, float turnoverSide) {
        // If either bound is 0, the method returns before touching the scales. The bean then keeps
        // whatever scales and bounds it already had.
        if (highestPrice == 0 || lowestPrice == 0) {
            return;
        }
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        timeSharingBean.getLeftScale().clear();
        timeSharingBean.getRightScale().clear();
        timeSharingBean.getBottomScale().clear();
        // The previous close is the 0% baseline. Whichever extreme lies farther from it sets a
        // symmetric range, with rate made negative. Example: baseline 10, high 10.5, low 9.8 gives
        // 5% and -2%, so rate is -5. With 5 lines, the labels from top down are 5%, 2.5%, 0%,
        // -2.5%, -5% and the prices are 10.5, 10.25, 10, 9.75, 9.5.
        float baseLine = Float.parseFloat(timeSharingBean.getYesterday());
        float rate = ((highestPrice - baseLine) / baseLine) * 100;
        float rate2 = ((lowestPrice - baseLine) / baseLine) * 100;
        rate = Math.abs(rate) > Math.abs(rate2) ? rate : rate2;
        rate = rate > 0 ? rate * (-1) : rate;
        int priceLineNum = stockDetailChartServiceParam.getLatitudeNums();//价格坐标轴上的线的数量
        for (int i = priceLineNum - 1; i >= 0; i--) {
            // i counts down, so the first entry added is the top line, +|rate|, and the last is
            // the bottom line, rate.
            String rateP = rate - 2 * rate / (priceLineNum - 1) * i + "";
            rateP = NumberUtils.format(rateP, stockDetailChartServiceParam.getStockType());
            timeSharingBean.getRightScale().add(rateP + "%");
            // The price is worked out from the already formatted percentage, so rounding of the
            // rate carries into the price label.
            String price = baseLine * Float.parseFloat(rateP) / 100 + baseLine + "";
            price = NumberUtils.format(price, stockDetailChartServiceParam.getStockType());
            timeSharingBean.getLeftScale().add(price);
        }
        // Only NOW_TIME_SHARINGPLAN gets bottom labels. For the five-day plan the bottom scale is
        // left empty.
        int timeLineNum = stockDetailChartServiceParam.getLongitudeNums();
        switch (stockDetailChartServiceParam.getServiceType()) {
            case NOW_TIME_SHARINGPLAN:
                for (int i = 0; i < timeLineNum; i++) {
                    String time = "";
                    // With times set, only the first and last gridlines get labels and every other
                    // one is "". Without times, fixed labels go on the first line, the middle line
                    // (timeLineNum/2, only when there are more than 2 lines) and the last line.
                    // For example, 5 lines are labelled at 0, 2 and 4.
                    if (getTimes() != null) {
                        if (i == 0) {
                            time = changeTimeToMin(Integer.parseInt(getTimes()[0]));
                        } else if (i == timeLineNum - 1) {
                            time = changeTimeToMin(Integer.parseInt(getTimes()[getTimes().length - 1]));
                        }
                    } else {
                        if (i == 0) {
                            time = "9:15";
                        } else if (i == timeLineNum / 2 && timeLineNum > 2) {
                            //分时图时间坐标轴中分线数量大于2的话在分时图时间坐标轴中间的线上显示11:30/13:00
                            time = "11:30/13:00";
                        } else if (i == timeLineNum - 1) {
                            time = "15:15";
                        }
                    }

                    timeSharingBean.getBottomScale().add(time);
                }
                break;
            default:
                break;
        }
        // As on the K-line chart, volume runs from 0 to the maximum and the price bounds are the
        // top and bottom formatted labels.
        timeSharingBean.setYMaxTurnover(turnoverSide + "");
        timeSharingBean.setYMinTurnover("0");
        timeSharingBean.setYMaxPrice(timeSharingBean.getLeftScale().get(0));
        timeSharingBean.setYMinPrice(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
    }


    /**
     * Converts minutes since midnight to H:mm, with the hour not padded and the minutes padded to
     * two digits. For example, 570 becomes "9:30" and 905 becomes "15:05".
     */
    private String changeTimeToMin(int dateNum) {
        String minutes = "";
        minutes = (dateNum / 60) + "";
        minutes += ":";
        minutes += (dateNum % 60 < 10 ? "0" + dateNum % 60 : (dateNum % 60) + "");

        return minutes;
    }

    /**
     * RSI相对强弱指数
     */
    public final KLineBean calcRSI(KLineBean kLineBean) {
        //收盘价
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        // The candle list is cast to ArrayList, so a bean holding another List type makes this
        // throw ClassCastException. The 6, 12 and 24 period results are string arrays that are
        // null where no value is defined.
        int length = dayList.size();
        float[] close = new float[length];
        for (int i = 0; i < length; i++) {
            close[i] = dayList.get(i).getClosePrice();
        }
        String rsi6[] = rsi(close, 6);//计算6日RSI值
        String rsi12[] = rsi(close, 12);//计算12日RSI值
        String rsi24[] = rsi(close, 24);//计算24日RSI值
        kLineBean.setRsi6(rsi6);
        kLineBean.setRsi12(rsi12);
        kLineBean.setRsi24(rsi24);
        return kLineBean;
    }

    /**
     * 计算RSI值
     *
     * @param close
     * @param nday
     * @return
     */
    private String[] rsi(float[] close, int nday) {
        // A series shorter than nday+1 gets an array of the same length with every slot null.
        int length = close.length;
        if (length < nday + 1) {//若k线数量小于天数+1(前一天作为起始值)，则返回空数组
            return new String[length];
        }
        String rsi[] = new String[length];   //返回的rsi数组
        float a = 0, b = 0;
        //控制index跳过停牌的时间点(停牌收盘价为0)，全部停牌时从0开始
        int index = 1;
        // Leading closes of zero or below are skipped from position 1 onward; close[0] itself is
        // not checked. If every close from position 1 is zero or below, the start falls back to 0.
        for (int i = index; i < length; i++) {
            if (close[i] <= 0) {
                index++;
                continue;
            } else {
                break;
            }
        }
        if (index >= length) {
            index = 0;
        }
        //以25日RSI为例，a为25日内的上涨幅度的总和，b为下跌幅度的总和
        for (int i = index + nday; i < length; i++) {
            // For bar i, the inner loop covers the nday+1 changes from
            // close[i-nday]-close[i-nday-1] through close[i]-close[i-1]. Gains add to a and losses
            // add to b, which is zero or negative, so a-b is the total movement. Example: changes
            // +1, +1, -2 give a=2 and b=-2, so RSI is 50. A window with no movement gives 0/0,
            // which is stored as "NaN".
            a = 0;
            b = 0;
            for (int j = i - nday; j <= i; j++) {
                float pri = close[j] - close[j - 1];  //价格改变值
                if (pri > 0) {
                    a += pri;
                } else {
                    b += pri;
                }
            }
            rsi[i] = (a / (a - b) * 100) + "";  //公式
        }
        return rsi;
    }

    /**
     * OBV能量潮
     */
    public final KLineBean calcOBV(KLineBean kLineBean) {
        // Pulls closing prices and volumes (turnover) from the candle list into parallel arrays,
        // casting the list to ArrayList as calcRSI does.
        float[] volume = null;
        float[] close = null;
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int length = dayList.size();
        close = new float[length];//收盘价
        volume = new float[length];//成交量
        for (int i = 0; i < length; i++) {
            CandleLine.CandleLineBean candleLineBean = dayList.get(i);
            close[i] = candleLineBean.getClosePrice();
            volume[i] = candleLineBean.getTurnover();
        }
        return obv(kLineBean, volume, close);
    }

    /**
     * 计算OBV值
     * 如果当天的股价上涨，则当天的OBV=前一天的OBV+今天的成交量；
     * 如果当天的股价下跌，则当天的OBV=前一天的OBV-今天的成交量；
     *
     * @param volume 某段时间内成交量
     * @param close  某段时间内收盘价
     * @return 某段时间的obv
     */
    private KLineBean obv(KLineBean kLineBean, float[] volume, float[] close) {
        // The first bar's volume seeds the OBV. Leading bars from position 1 whose close is zero
        // or below copy that seed unchanged.
        int length = close.length;
        String[] obv = new String[length];
        obv[0] = volume[0] + "";
        //控制index跳过停牌的时间点(停牌收盘价为0)，停牌时OBV不变，全部停牌时从1开始
        int index = 1;
        for (int i = index; i < length; i++) {
            if (close[i] <= 0) {
                obv[i] = obv[0];
                index++;
                continue;
            } else {
                break;
            }
        }
        if (index >= length) {
            index = 1;
        }
        // The loop starts at the first traded point (at 1 when none traded), and every slot
        // before it holds an OBV, so obv[i-1] and close[i-1] are always there.
        for (int i = index; i < length; i++) {
            // Each value is kept as a string and parsed back on the next step. Example: previous
            // OBV 100 and volume 20 give 80 on a falling close, and 120 on a rising or equal one.
            int ud = close[i] >= close[i - 1] ? 1 : -1;//设定涨跌标志变量，上涨或不变ud=1，下跌ud=-1
            //OBV=前一时间点OBV+当前时间点的ud*volume
            obv[i] = (Float.valueOf(obv[i - 1]) + ud * volume[i]) + "";
        }

        kLineBean.setObv(obv);
        return kLineBean;
    }

    /**
     * 计算MA平均线
     *
     * @param close
     * @param nday
     * @return
     */
    private KLineBean MA(KLineBean kLineBean, float[] close, int nday) {
        // Results go through setObv, the same field obv writes, so a bean holds whichever of the
        // two ran last on it. A series of nday bars or fewer returns the bean unchanged.
        int length = close.length;
        if (length <= nday) {
            return kLineBean;
        }
        String[] obv = new String[length];
        //跳过停牌的k线，全部停牌时从0开始
        int index = 1;
        for (int i = index; i < length; i++) {
            if (close[i] <= 0) {
                index++;
                continue;
            } else {
                break;
            }
        }
        if (index >= length) {
            index = 0;
        }
        //对非停牌的计算MA
        for (int i = index; i < length; i++) {
            // Bars with i below nday get "0.0" from calMa. Slots before the start index stay null.
            obv[i] = calMa(close, i, nday) + "";
        }
        kLineBean.setObv(obv);
        return kLineBean;
    }

    /**
     * 计算时间为nday的日均数据
     *
     * @param close 传入的收盘价的原始历史数据
     * @param i     要计算的MA的时间点
     * @param nday  天数
     * @return 第i个时间点收盘价的nday日均线
     */
    private float calMa(float[] close, int i, int nday) {
        // Averages the nday closes ending at i, inclusive. Example: closes 1 to 5, i=4, nday=3
        // give (3+4+5)/3 = 4.
        if (i < nday) {
            return 0;
        }
        return sum(close, i, nday) / nday;
    }

    /**
     * W&R(威廉指标)
     */
    public final KLineBean calcWR(KLineBean kLineBean) {
        //nday=10
        float LowestPrice[] = null;
        // Collects closes, highs and lows and takes a 10-period WR.
        float HighestPrice[] = null;
        float close[] = null;
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int length = dayList.size();
        close = new float[length];
        LowestPrice = new float[length];
        HighestPrice = new float[length];
        for (int i = 0; i < length; i++) {
            CandleLine.CandleLineBean candleLineBean = dayList.get(i);
            close[i] = candleLineBean.getClosePrice();
            HighestPrice[i] = candleLineBean.getHeightPrice();
            LowestPrice[i] = candleLineBean.getLowPrice();
        }
        return wr(kLineBean, close, HighestPrice, LowestPrice, 10);//10-日WR
    }

    /**
     * 计算WR值
     * 当日W%R=(H-C)/(H-L)*100
     * C=当天的收盘指数
     * H=N天内的最高指数
     * L=N天内的最低指数
     *
     * @param close        收盘价
     * @param HighestPrice 不同时间点的最高价
     * @param LowestPrice  不同时间点的最低价
     * @param nday         计算日WR
     * @return 例如传入10日的收盘价，最高价，最低价，返回近10日WR
     */
    private KLineBean wr
    (KLineBean kLineBean, float[] close, float[] HighestPrice, float[] LowestPrice, int
            nday) {
        // WR at i is (highest - close)/(highest - lowest)*100, built from maxn and minn with nday.
        // Example: high 12, low 10, close 11 give 50. For i=0, maxn reads the last element of the
        // array and minn reads a[1], as described at those methods. A series of nday bars or fewer
        // is returned unchanged.
        int length = close.length;
        if (length <= nday) {
            return kLineBean;
        }
        String[] wr = new String[length];
        for (int i = 0; i < length; i++) {
            float highestPrice = maxn(HighestPrice, i, nday);
            float lowestPrice = minn(LowestPrice, i, nday);
            wr[i] = ((highestPrice - close[i]) / (highestPrice - lowestPrice) * 100) + "";
        }
        kLineBean.setWr(wr);
        return kLineBean;
    }

    /**
     * DMI动向指标
     */
    public final KLineBean calcDMI(KLineBean kLineBean) {
        // Collects closes, highs and lows and computes a 14-period DMI.
        float[] close = null;  //收盘价
        float[] high = null;  //最高价
        float[] low = null;  //最低价
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int length = dayList.size();
        close = new float[length];
        high = new float[length];
        low = new float[length];
        for (int i = 0; i < length; i++) {
            CandleLine.CandleLineBean candleLineBean = dayList.get(i);
            close[i] = candleLineBean.getClosePrice();
            high[i] = candleLineBean.getHeightPrice();
            low[i] = candleLineBean.getLowPrice();
        }
        return dmi(kLineBean, close, high, low, 14);//14日DMI
    }

    /**
     * 计算DMI动向指标,该方法不够优化，计算的时候会做很多重复计算
     *
     */
    private KLineBean dmi(KLineBean kLineBean, float[] close, float[] high, float[] low, int nday) {
        // Unlike rsi, the suspended-bar skip here starts at position 0. A series of nday bars or
        // fewer is returned unchanged.
        int length = close.length;
        if (length <= nday) {
            return kLineBean;
        }

        float[] MTR = new float[length];//真实波幅
        float[] HD = new float[length];//上升动向

        float[] LD = new float[length];//下降动向
        //跳过停牌的时间点(停牌收盘价为0)，全部停牌时从0开始
        int index = 0;
        for (int i = index; i < length; i++) {
            if (close[i] <= 0) {
                index++;
                continue;
            } else {
                break;
            }
        }
        if (index >= length) {
            index = 0;
        }
        // From the bar after the start, this stores the true range, the up-move (this high minus
        // the previous high) and the down-move (the previous low minus this low). Each move is
        // clipped at 0, and both are kept even on the same bar.
        for (int i = index + 1; i < length; i++) {
            MTR[i] = TR(close, high, low, i);
            HD[i] = high[i] - high[i - 1];
            if (HD[i] < 0) {
                HD[i] = 0;
            }
            LD[i] = low[i - 1] - low[i];
            if (LD[i] < 0) {
                LD[i] = 0;
            }
        }

        String pdi[] = new String[length];
        String mdi[] = new String[length];
        float dx[] = new float[length];
        // Each sum covers the nday values ending at i. PDI and MDI stay as ratios, not
        // percentages. Example: hd 3, ld 1 and mtr 10 give 0.3 and 0.1, so DX is 0.2/0.4 = 0.5.
        for (int i = index + nday; i < length; i++) {
            float mtr = sum(MTR, i, nday);
            float hd = sum(HD, i, nday);
            float ld = sum(LD, i, nday);

            pdi[i] = hd / mtr + "";         //计算PDI
            mdi[i] = ld / mtr + "";         //计算MDI
            // DX is |PDI-MDI|/(PDI+MDI), a ratio like PDI and MDI themselves, so all four lines share one scale.
            dx[i] = Math.abs(Float.valueOf(pdi[i]) - Float.valueOf(mdi[i])) / (Float.valueOf(pdi[i]) + Float.valueOf(mdi[i]));  //计算DX
        }
        String adx[] = new String[length]; //计算ADX,先计算ADX前nday个时间点值的累加再除以nday
        float eachday = 0;
        // The loop runs nday+1 times (i from index+nday through index+2*nday) but the sum is
        // divided by nday, and the seed is stored one slot before where the smoothing loop starts
        // reading. A series too short for the whole window stores no seed, and ADX stays empty.
        for (int i = index + nday; i < index + nday * 2 + 1 && i < length; i++) {
            eachday += dx[i];
        }
        if (index + nday * 2 < length) {
            adx[index + nday * 2 - 1] = eachday / nday + "";
        }

        // ADX is smoothed with a weight of 6 on the previous ADX and 1 on dx. Example: previous
        // 0.4 and dx 0.5 give (2.4+0.5)/7 ≈ 0.414.
        for (int i = index + nday * 2; i < length; i++) {
            // Each step mixes the previous ADX with the current dx[i], and the stored seed sits at
            // index+2*nday-1, which this loop reads as adx[i-1] on its first pass.
            adx[i] = (Float.valueOf(adx[i - 1]) * 6 + dx[i]) / 7.0 + ""; //公式
        }

        String adxr[] = new String[length];
        // ADXR averages ADX at i with ADX nday-1 bars earlier. The loop starts at index+3*nday-1,
        // so its first partner is adx[index+2*nday], the first smoothed value. With nday 14 and
        // index 0, bar 41 pairs with bar 28.
        for (int i = index + nday * 3 - 1; i < length; i++) {
            adxr[i] = (Float.valueOf(adx[i]) + Float.valueOf(adx[i - nday + 1])) / 2.0 + "";
        }
        kLineBean.setPdi(pdi);
        kLineBean.setMdi(mdi);
        kLineBean.setAdx(adx);
        kLineBean.setAdxr(adxr);
        return kLineBean;
    }

    /**
     * 计算TR
     *
     * @param close 收盘价
     * @param high  最高价
     * @param low   最低价
     * @param i     第i个时间点
     * @return 返回 第i个时间点的TR值
     */
    private float TR(float close[], float high[], float low[], int i) {
        // Takes the largest absolute value among close minus low, high minus the previous close,
        // and low minus the previous close. Example: close 10, low 9, high 11 and previous close
        // 9.5 give 1, 1.5 and 0.5, so 1.5.
        float ae = close[i] - low[i];
        float be = high[i] - close[i - 1];
        float ce = low[i] - close[i - 1];
        float m[] = new float[]{Math.abs(ae), Math.abs(be), Math.abs(ce)};
        Arrays.sort(m);
        return m[2];
    }

    /**
     * 数组累加
     *
     * @param data
     * @param num         累加的终点
     * @param accumulator 累加的个数
     * @return
     */
    private float sum(float data[], int num, int accumulator) {
        // Adds data[num-accumulator+1] through data[num]. The start is clamped to 0 and the end to
        // the array. Example: num 2 and accumulator 5 add indices 0 to 2.
        float sum = 0;
        int index = num - accumulator + 1;
        if (index < 0) {
            index = 0;
        }
        while (index <= num && index < data.length) {
            sum += data[index++];
        }
        return sum;
    }

    /**
     * MACD指标
     */
    public final KLineBean calcMACD(KLineBean kLineBean) {
        //long=26 short=12 nday=9
        float[] close = null;  //收盘价
        // Pulls the closes and uses the short 12, long 26 and signal 9 periods.
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int length = dayList.size();
        close = new float[length];
        for (int i = 0; i < length; i++) {
            CandleLine.CandleLineBean candleLineBean = dayList.get(i);
            close[i] = candleLineBean.getClosePrice();
        }
        return macd(kLineBean, close, 12, 26, 9);
    }

    /**
     * 计算MACD指标,设置DIF数组，EMA数组和MACD数组
     *
     * @param close    收盘价
     * @param _short   短周期EMA的天数
     * @param _long    长周期EMA的天数
     * @param nday     DIF的EMA天数
     * @return 设置了DIF、EMA、MACD数据的kLineBean
     */
    private KLineBean macd
    (KLineBean kLineBean, float[] close, int
            _short, int _long, int
            nday) {
        // DIF is EMA12 minus EMA26 of the closes, the signal line is a 9-period EMA of DIF, and
        // MACD is 2×(DIF−signal). Each histogram bean gets the MACD value both as its direction
        // input and as its height. Every array has one entry per bar, with no empty slots.
        float[] DIF = DIF(close, _short, _long);
        float[] EMA = EMA(DIF, nday);
        String[] difStr = new String[DIF.length];
        String[] emaStr = new String[EMA.length];
        int length = DIF.length;
        for (int i = 0; i < length; i++) {
            difStr[i] = "" + DIF[i];
        }
        length = EMA.length;
        for (int i = 0; i < length; i++) {
            emaStr[i] = "" + EMA[i];
        }
        String MACD[] = new String[close.length];
        length = MACD.length;
        ArrayList<Histogram.HistogramBean> mByteList = new ArrayList<Histogram.HistogramBean>();
        for (int i = 0; i < length; i++) {
            MACD[i] = "" + (2.0f * (DIF[i] - EMA[i]));
            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
            histogramBean.setIsUp(Double.valueOf(MACD[i]));
            histogramBean.setTurnover(Float.valueOf(MACD[i]));
            mByteList.add(histogramBean);
        }
        kLineBean.setDIF(difStr);
        kLineBean.setEMA(emaStr);
        kLineBean.setMACD(MACD);
        kLineBean.setMacdTurnoversList(mByteList);
        return kLineBean;
    }

    /**
     * 计算DIF
     *
     * @param close     原始历史数据的收盘价
     * @param takeShort 计算EMA的时间参数
     * @param takeLong  计算EMA的时间参数
     * @return 返回对应原始数据时间的DIF数值
     */
    private float[] DIF(float[] close, int takeShort, int takeLong) {
        // Both EMAs start from the first close, so DIF is 0 at bar 0.
        float EMAshort[] = EMA(close, takeShort);
        float EMAlong[] = EMA(close, takeLong);
        int length = close.length;
        float DIF[] = new float[length];
        for (int i = 0; i < length; i++) {
            DIF[i] = (EMAshort[i] - EMAlong[i]);
        }
        return DIF;
    }

    /**
     * 计算EMA平均线
     * EMA(N)=2/(N+1)*Close+(N-1)/(N+1)*昨EMA
     *
     * @param close 收盘价
     * @param nday  计算nday日指标
     * @return 指数平均数
     */
    private float[] EMA(float[] close, int nday) {
        // Seeded with the first value, with no warm-up period, so an empty array throws at ema[0].
        // Example with nday 9: the factor is 0.2, so a previous value of 10 and a close of 11 give
        // 10×0.8 + 11×0.2 = 10.2.
        int length = close.length;
        float[] ema = new float[length];
        ema[0] = close[0];
        for (int i = 1; i < length; i++) {
            //指数平均数指标（EMA,又称EXPMA指标） 指标解析：其意义与简单移动平均相同，但由于“特别重视”最近一天的价格，
            //因此对价格的波动反应比较灵敏。计算公式：
            //（1）平滑因子（或叫平滑系数）=2 /（周期单位+1）
            //（2）Ｎ日EMA=平滑因子×当日收盘价 +（1－平滑因子）×昨日Ｎ日EMA
            ema[i] = (float) (ema[i - 1] * (1 - 2.0 / (nday + 1)) + close[i] * 2 / (nday + 1.0));
        }
        return ema;
    }

    /**
     * KDJ随机指标
     */
    public final KLineBean calcKDJ(KLineBean kLineBean) {
        //nday=9
        float[] close = null;    //收盘价
        // Collects closes, highs and lows and uses the 9-period KDJ.
        float[] high = null;    //最高价
        float[] low = null;     //最低价
        int nday = 9;
        ArrayList<CandleLine.CandleLineBean> dayList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int length = dayList.size();
        close = new float[length];
        high = new float[length];
        low = new float[length];
        for (int i = 0; i < length; i++) {
            CandleLine.CandleLineBean candleLineBean = dayList.get(i);
            close[i] = candleLineBean.getClosePrice();
            high[i] = candleLineBean.getHeightPrice();
            low[i] = candleLineBean.getLowPrice();
        }
        return KDJ(kLineBean, close, high, low, nday);
    }

    /**
     * 计算KDJ指标
     * 当日的K=2/3×前一日K+1/3×当日RSV
     * 当日的D=2/3×前一日D+1/3×当日K
     * 当日的J=3×当日K-2×当日D
     * 第一个时间点的K、D、J都取当日RSV。
     * KDJ指标(n)是由n日资料去计算的，而不是由每日的K、D去计算。
     *
     * @param close        收盘价
     * @param HighestPrice 最高价
     * @param LowestPrice  最低价
     * @param nday         n日KDJ指标
     * @return 最近n的KDJ指标，返回K,D,J数组
     */

    private KLineBean KDJ
    (KLineBean kLineBean, float[] close, float[] HighestPrice, float[] LowestPrice, int
            nday) {
        // Results are written at l, which counts from 0 at the first traded bar, so skipped
        // leading bars shift the series left and leave nulls at the end. RSV uses maxn and minn
        // with nday-1. Example: previous K 50, D 50 and RSV 80 give K=60, D≈53.33 and J≈73.33.
        int length = HighestPrice.length;
        String[] k = new String[length];
        String[] d = new String[length];
        String[] j = new String[length];
        //跳过停牌的时间点(停牌收盘价为0)，全部停牌时从0开始
        int index = 0;
        for (int i = index; i < length; i++) {
            if (close[i] <= 0) {
                index++;
                continue;
            } else {
                break;
            }
        }
        if (index >= length) {
            index = 0;
        }
        // The first computed bar sets K, D and J all to its RSV, and every later bar smooths from
        // the previous entry.
        for (int i = index, l = 0; i < length; i++, l++) {
            float rsv = (float) ((close[i] - minn(LowestPrice, i, nday - 1)) / (maxn(HighestPrice, i, nday - 1) - minn(LowestPrice, i, nday - 1)) * 100.0);
            if (l == 0) {
                k[l] = "" + rsv;
                d[l] = "" + rsv;
                j[l] = "" + rsv;
            } else {
                k[l] = "" + (2 * Float.valueOf(k[l - 1]) / 3.0 + 1.0f * rsv / 3.0);
                d[l] = "" + (2 * Float.valueOf(d[l - 1]) / 3.0 + 1.0f * Float.valueOf(k[l]) / 3.0);
                j[l] = "" + (Float.valueOf(k[l]) * 3 - 2 * Float.valueOf(d[l]));
            }
        }
        kLineBean.setK(k);
        kLineBean.setD(d);
        kLineBean.setJ(j);
        return kLineBean;
    }

    /**
     * 计算时间段(n-nday,n]最大值法
     *
     * @param a    价格
     * @param n    结束的时间点
     * @param nday 要计算的天数
     * @return 返回 时间为n-nday之后 到 时间为n之间的最大值
     */
    private float maxn(float[] a, int n, int nday) {
        // An n of 0 is read as the last index, and an nday of 0 as the whole array. The window
        // runs from max(0, n-nday)+1 to n. Example: n 12 and nday 10 cover 3 to 12. For n below
        // nday, a[0] is left out. If the start lands on the last element or beyond,
        // Integer.MIN_VALUE is returned.
        n = n == 0 ? a.length - 1 : n;
        nday = nday == 0 ? a.length : nday;

        if (a == null || a.length == 0) {
            return Integer.MIN_VALUE;
        }
        int index = n - nday < 0 ? 0 : n - nday;
        float max = a[index];
        if (index >= a.length - 1) {
            return Integer.MIN_VALUE;
        }
        index++;
        max = a[index];
        for (int i = index + 1; i <= n; i++) {
            if (a[i] > max) {
                max = a[i];
            }
        }
        return max;
    }

    /**
     * 计算时间段(n-nday+1,n]最小值法
     *
     * @param a    价格
     * @param n    结束的时间点
     * @param nday 要计算的天数
     * @return 返回 时间为n-nday+1之后 到 时间为n之间的最小值
     */
    private float minn
    (float[] a, int n, int nday) {
        // Unlike maxn, n=0 is not remapped, and the window starts one later, at max(0,
        // n-nday+1)+1. Example: n 12 and nday 10 cover 4 to 12, nine values. For n=0 on an array
        // longer than 1, the result is a[1]. A start on the last element returns
        // Integer.MAX_VALUE.
        nday = nday == 0 ? a.length : nday;

        if (a == null || a.length == 0) {
            return Integer.MAX_VALUE;
        }
        int index = (n - nday + 1) < 0 ? 0 : (n - nday + 1);
        float min = a[index];

        if (index >= a.length - 1) {
            return Integer.MAX_VALUE;
        }
        index++;
        min = a[index];
        for (int i = index + 1; i <= n; i++) {
            if (a[i] < min) {
                min = a[i];
            }
        }
        return min;
    }

    /**
     * Each close is compared with its own bar's moving average, not one shared mean. The points
     * run from max(0, index-num) to index, which is num+1 points once index reaches num, and the
     * sum is divided by num. Example: num 2, closes 10, 11, 12 and MAs 10, 10.5, 11.5 give squares
     * 0, 0.25, 0.25, so the result is √0.25 = 0.5.
     */
    public static double calcStandardDeviation(List<CandleLine.CandleLineBean> values, List<String
            > maList, int num, int index) {
        double squireSum = 0;
        int start = ((index - num) > 0) ? (index - num) : 0;
        for (int i = start; i <= index; i++) {
            float value = values.get(i).getClosePrice();
            float avg = Float.valueOf(maList.get(i)).floatValue();
            double v = Math.pow(value - avg, 2);
            squireSum += v;
        }
        return Math.sqrt(squireSum / num);
    }

    /**
     * BOLL 指标
     *
     * @param server K线历史信息
     * @param num    MA 均线 参数
     * @param k      标准差 参数
     */
    public final KLineBean calcBOLL(KLineBean server, int num, int k) {
        // Zero or negative arguments fall back to 20 periods and 2 deviations. The middle band at
        // bar i is the moving average of bar i-1, and bar 0 uses its own. The deviation still runs
        // through bar i, and the upper and lower bands are the middle ± k×std.
        if (num <= 0) {
            num = 20;
        }
        if (k <= 0) {
            k = 2;
        }
        String[] uprArr = new String[server.getCandleLineDataList().size()];
        String[] midArr = new String[server.getCandleLineDataList().size()];
        String[] lwrArr = new String[server.getCandleLineDataList().size()];
        List<String> maList = calcMA(server.getCandleLineDataList(), num);
        for (int i = 0; i < maList.size(); i++) {
            double ma = 0;
            if (i == 0) {
                ma = Double.valueOf(maList.get(i)).doubleValue();
            } else {
                ma = Double.valueOf(maList.get(i - 1)).doubleValue();
            }
            double std = calcStandardDeviation(server.getCandleLineDataList(), maList, num, i);
            double upr = ma + (k * std);
            double lwr = ma - (k * std);
            uprArr[i] = String.valueOf(upr);
            midArr[i] = String.valueOf(ma);
            lwrArr[i] = String.valueOf(lwr);
        }
        server.setUp(uprArr);
        server.setMiddle(midArr);
        server.setDown(lwrArr);
        return server;
    }

    /**
     * Returns null whatever the page size.
     */
    public final StockDetailChartBean getCachList(int pageSize) {
        return null;
    }

    /**
     * Each tick runs on the timer. The first tick fetches at once, then sets refreshtime to the
     * configured price interval. That new value only affects a later onResume, since this call has
     * already passed refreshtime. Later ticks fetch only when DateUtils.isRefreshTime accepts the
     * current time. Results go to notifyDataObserver with 0 as the key, and failures are dropped.
     */
    @Override
    public void onResume() {
        //首次进入，立即刷新
        startTimer(CHART_TIMER_NAME, mTkFragmentActivity, "is_trade_date", new TimerTask() {
            @Override
            public void run() {
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            notifyDataObserver(0, result);
                        }

                        @Override
                        public void failCallBack(String errorId, String errorMsg) {
                        }
                    });
                    refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")) {
                    // A fresh bean replaces the cache first, because the K-line parse inserts into
                    // the cached bean's lists.
                    setNewKlineBean(new KLineBean());
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            notifyDataObserver(0, result);
                        }

                        @Override
                        public void failCallBack(String errorId, String errorMsg) {
                        }
                    });
                }
            }
        }, refreshtime);
    }

    @Override
    public void onStop() {
        // Stops the chart refresh timer and the timer named TIME_QUOTES_NAME.
        stopTimer(CHART_TIMER_NAME);
        stopTimer(TIME_QUOTES_NAME);
    }

    /**
     * 复权计算
     *
     * @param type             1 后复权，0 前复权
     * @param exDividendExList 除权除息表
     * @param kLineBean        K线数据
     */
    public void complexRight(int type, List<ExDividendExRightBean> exDividendExList, KLineBean kLineBean) throws ParseException {
        // Bar dates and event dates are both parsed as yyyyMMdd, and a bad string throws
        // ParseException to the caller. Forward adjustment applies event i to every bar before its
        // date, and for i>0 only when its date is later than event i-1. So a bar that comes before
        // several ascending events is adjusted once per event. Backward adjustment covers the bars
        // from event i up to the next event, and the last event covers every later bar. Any other
        // type changes nothing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < exDividendExList.size(); i++) {
            for (int j = 0; j < kLineBean.getCandleLineDataList().size(); j++) {
                Date dividend = format.parse(exDividendExList.get(i).getExDividendDate());
                Date list = format.parse((kLineBean.getDates().get(j)));
                switch (type) {
                    case TYPE_COMPLEX_BEFORE_RIGHT: //前复权
                        if (i == 0) {
                            if (list.compareTo(dividend) < 0) {
                                kLineBean.getCandleLineDataList().set(j, complexBeforeRight(exDividendExList.get(i), kLineBean.getCandleLineDataList().get(j)));
                            }
                        } else if (i > 0 && i <= (exDividendExList.size() - 1)) {
                            Date pastDividend = format.parse(exDividendExList.get(i - 1).getExDividendDate());
                            if ((list.compareTo(dividend) < 0) && (dividend.compareTo(pastDividend) > 0)) {
                                kLineBean.getCandleLineDataList().set(j, complexBeforeRight(exDividendExList.get(i), kLineBean.getCandleLineDataList().get(j)));
                            }
                        }
                        break;
                    case TYPE_COMPLEX_AFTER_RIGHT: //后复权
                        if (i < (exDividendExList.size() - 1)) {
                            Date nextDate = format.parse(exDividendExList.get(i + 1).getExDividendDate());
                            if (list.compareTo(dividend) >= 0 && list.compareTo(nextDate) < 0) {
                                kLineBean.getCandleLineDataList().set(j, complexAfterRight(exDividendExList, kLineBean.getCandleLineDataList().get(j), i));
                            }
                        } else if (i == (exDividendExList.size() - 1)) {
                            if (list.compareTo(dividend) >= 0) {
                                kLineBean.getCandleLineDataList().set(j, complexAfterRight(exDividendExList, kLineBean.getCandleLineDataList().get(j), i));
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 对单根线100%复权算法(后复权)
     *
     * @param exDividendExList 所有除权除息数据
     * @param bean             原始K线数据
     * @param splitTime        除权除息日期的下标值
     */
    public CandleLine.CandleLineBean complexAfterRight(List<ExDividendExRightBean> exDividendExList, CandleLine.CandleLineBean bean, int splitTime) {
        // The bar is scaled by 1 plus the bonus share ratio and the dividend is added for event
        // splitTime. For splitTime above 0, reSetExList then applies each earlier event in turn.
        // Example: a bonus ratio of 0.5 and a dividend of 0.2 turn 10 into 15.2. The bean is
        // changed in place and returned.
        ExDividendExRightBean now = exDividendExList.get(splitTime);
        double split = 1 + now.getDonateShares();
        if (splitTime > 0) {
            bean.setOpenPrice(reSetExList(exDividendExList, bean.getOpenPrice() * split + now.getDividend(), splitTime));
            bean.setClosePrice(reSetExList(exDividendExList, bean.getClosePrice() * split + now.getDividend(), splitTime));
            bean.setHeightPrice(reSetExList(exDividendExList, bean.getHeightPrice() * split + now.getDividend(), splitTime));
            double lowPrice = split * bean.getLowPrice();
            bean.setLowPrice(reSetExList(exDividendExList, lowPrice + now.getDividend(), splitTime));
        } else {
            bean.setOpenPrice((float) (bean.getOpenPrice() * split + now.getDividend()));
            bean.setClosePrice((float) (bean.getClosePrice() * split + now.getDividend()));
            bean.setHeightPrice((float) (bean.getHeightPrice() * split + now.getDividend()));
            double lowPrice = split * bean.getLowPrice();
            bean.setLowPrice((float) (lowPrice + now.getDividend()));
        }
        return bean;
    }

    /**
     * 后复权回退的方法
     */
    private float reSetExList(List<ExDividendExRightBean> exDividendExList, double price, int
            splitTime) {
        // Applies event splitTime-1 and recurses down until event 0 has been applied. For example,
        // splitTime 2 applies event 1 and then event 0. Called only with splitTime above 0.
        double split = 1 + exDividendExList.get(splitTime - 1).getDonateShares();
        double value = price * split + exDividendExList.get(splitTime - 1).getDividend();
        if (splitTime - 1 > 0) {
            return reSetExList(exDividendExList, value, splitTime - 1);
        } else {
            return (float) value;
        }
    }

    /**
     * 对单根线100%复权算法(前复权)
     *
     * @param now 除权除息数据
     * @param bean    原始K线数据
     */
    public CandleLine.CandleLineBean complexBeforeRight(ExDividendExRightBean now, CandleLine.CandleLineBean bean) {
        // Forward adjustment for one event: subtract the dividend, then divide by 1 plus the bonus
        // ratio. Example: 15.2 with a dividend of 0.2 and a ratio of 0.5 gives 10, which undoes
        // the backward step.
        double split = 1 + now.getDonateShares();
        bean.setOpenPrice((float) ((bean.getOpenPrice() - now.getDividend()) / split));
        bean.setClosePrice((float) ((bean.getClosePrice() - now.getDividend()) / split));
        bean.setHeightPrice((float) ((bean.getHeightPrice() - now.getDividend()) / split));
        bean.setLowPrice((float) ((bean.getLowPrice() - now.getDividend()) / split));
        return bean;
    }

    /**
     * 根据K线数据计算除权除息复权图信息
     */
    public final void figureKLineDataParsingFromKLineBean(KLineBean kLineBean, ICallBack callBack) {
        //最高价格，最低价格，成交量最大值
        float highestPrice = 0, lowestPrice = 0, turnoverSide = 0;
        // Re-derives the extremes from the adjusted bars and replaces the server's MA columns with
        // MAs rounded to two decimals by calcMA. It then rebuilds the scales and reports the bean.
        // A failure is printed, and no callback fires.
        try {
            // The volume maximum is taken in the unit of the bars, which keep the volumes as parsed.
            for (int i = 0; i < kLineBean.getCandleLineDataList().size(); i++) {
                CandleLine.CandleLineBean candleLineBean = kLineBean.getCandleLineDataList().get(i);
                if (i == 0) {
                    highestPrice = candleLineBean.getHeightPrice();
                    lowestPrice = candleLineBean.getLowPrice();
                    turnoverSide = candleLineBean.getTurnover();
                } else {
                    highestPrice = candleLineBean.getHeightPrice() > highestPrice ? candleLineBean.getHeightPrice() : highestPrice;
                    lowestPrice = (candleLineBean.getLowPrice() < lowestPrice && candleLineBean.getLowPrice() > 0) ? candleLineBean.getLowPrice() : lowestPrice;
                    turnoverSide = turnoverSide > candleLineBean.getTurnover() ? turnoverSide : candleLineBean.getTurnover();
                }
            }
            kLineBean.setMa5DataList(calcMA(kLineBean.getCandleLineDataList(), 5));
            kLineBean.setMa10DataList(calcMA(kLineBean.getCandleLineDataList(), 10));
            kLineBean.setMa20DataList(calcMA(kLineBean.getCandleLineDataList(), 20));
            kLineBean.setMa60DataList(calcMA(kLineBean.getCandleLineDataList(), 60));
            calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, highestPrice, lowestPrice, turnoverSide);
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a running sum. For the first days bars the sum is divided by the count so far, and
     * after that the oldest close is subtracted to keep a sliding window. Example with days 5:
     * closes 1, 2, 3 give 1, 1.5 and 2. Null bars are skipped, and days below 2 returns null.
     */
    public static List<String> calcMA
            (List<CandleLine.CandleLineBean> values, int days) {
        if (days < 2) {
            return null;
        }
        List<String> result = new ArrayList<>();
        float sum = 0.00f;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == null) {
                continue;
            }
            float close = values.get(i).getClosePrice();
            if (i < days) {
                sum += close;
                result.add(NumberUtils.format(sum / (i + 1.00f), 2, true) + "");
            } else {
                sum += close;
                sum -= values.get(i - days).getClosePrice();
                result.add(NumberUtils.format(sum / days, 2, true) + "");
            }
        }
        return result;
    }


    /**
     * Replaces the cache that the K-line parse fills, so the next K-line reply starts from this
     * bean.
     */
    public final void setNewKlineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }
}
