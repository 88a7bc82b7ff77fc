/*
 * Loads the chart data behind a stock detail screen and turns each server reply into a chart model
 * for an ICallBack. Intraday per-minute series become a TimeSharingBean, and day, week, month,
 * return-rate and minute K-lines become a KLineBean; both get axis scales before delivery.
 * getDataList picks the request path from the service type in the detail param, so setDetailParam
 * must be called first. The K-line parsers and getExData share the kLineBean field: parsing fills
 * it, and ex-rights adjustment works on a clone of it. The indicator methods (RSI, OBV, WR, DMI,
 * MACD, KDJ, BOLL, MA) work from a bean's candle list and store string arrays on it. onResume
 * starts a refresh timer that pushes each result to observers, and onStop cancels it.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.aqf.bean.ExDividendExRightBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request;
import com.jalvirex.aqf.requests.Request20012;
import com.jalvirex.aqf.requests.Request20031;
import com.jalvirex.aqf.requests.Request30000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.RequestUtil;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on state from BasicDetailService: mTkFragmentActivity runs the request tasks,
 * getDetailParam supplies the stock, counts and axis sizes, and startTimer, stopTimer, refreshtime
 * and notifyDataObserver drive the periodic refresh.
 */
public class StockDetailChartServiceImpl extends BasicDetailService {
    /**
     * Timer keys passed to startTimer and stopTimer; the same key must be used to stop a timer
     * that was started under it.
     */
    private static final String CHART_TIMER_NAME = "StockDetailChartServiceImplTimer";
    private static final String TIME_QUOTES_NAME = "timeQuotesNametimer";
    /**
     * Service type codes compared against StockDetailChartServiceParam.getServiceType() in
     * getDataList, figureDataParsing and calacTimeChartCoordinatesValues; getDataList has no case
     * for PANKOU, so that value sends no request.
     */
    public static final int NOW_TIME_SHARINGPLAN = 0;
    public static final int FIVE_TIME_SHARINGPLAN = 1;
    public static final int DAY_K_LINE = 2;
    public static final int WEEK_K_LINE = 3;
    public static final int MONTH_K_LINE = 4;
    public static final int PANKOU = 5;
    public static final int DAY_K_ROR = 6;
    public static final int WEEK_K_ROR = 7;
    public static final int MONTH_K_ROR = 8;
    public static final int FIVE_MIN_LINE = 9;
    public static final int FIF_MIN_LINE = 10;
    public static final int THIRTY_MIN_LINE = 11;
    public static final int SIXTY_MIN_LINE = 12;
    /**
     * Adjustment modes for getExData and complexRight: before-right rescales bars dated before
     * each ex-date, after-right rescales bars on or after it, and no-right sends no request.
     */
    public static final int TYPE_COMPLEX_BEFORE_RIGHT = 0;
    public static final int TYPE_COMPLEX_AFTER_RIGHT = 1;
    public static final int TYPE_COMPLEX_NO_RIGHT = 2;
    /**
     * Most recently parsed K-line model; the parsers write into it and getExData clones it, so an
     * adjustment always starts from the last parsed data.
     */
    private KLineBean kLineBean;
    /**
     * Lets the first timer tick fetch without the refresh-time check; it is cleared after that
     * tick and nothing here sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Stock type code set through setType; the parsers choose their price and volume divisors from
     * it, and the time chart passes it to NumberUtils.format.
     */
    private int type = TYPE_COMPLEX_BEFORE_RIGHT;
    /**
     * When true, the parsers keep the existing kLineBean instead of creating a new one, so
     * List.add(i, ...) inserts the new rows at the front of what is already there.
     */
    private boolean isHorizon = false;
    /**
     * When true, Hong Kong codes get a leading "0" in getKLineData, getTimeSharingData and
     * getROR_KLineData; get_MIN_KLineData never adds it.
     */
    private boolean isCrequest = false;

    /**
     * Reads the protocol flag once: only the config value "1" turns isCrequest on, and "0", any
     * other value or a missing value leaves it off.
     */
    public StockDetailChartServiceImpl(TKFragmentActivity mTkFragmentActivity, boolean isHorizon) {
        this.mTkFragmentActivity = mTkFragmentActivity;
        kLineBean = new KLineBean();
        this.isHorizon = isHorizon;

        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {
            isCrequest = false;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Takes effect only for later parses and formatting; data already parsed keeps the divisors it
     * was built with.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Casts getDetailParam() to StockDetailChartServiceParam, so a param of another class throws
     * ClassCastException. Time-sharing passes a day count of "1" or "5", plain K-lines pass "day",
     * "week" or "month", return-rate K-lines pass "1", "2" or "3" plus the fq type, and minute
     * K-lines pass "5", "15", "30" or "60". A service type with no case returns without calling
     * the callback.
     */
    @Override
    public void getDataList(final ICallBack callBack) {
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        switch (param.getServiceType()) {
            case NOW_TIME_SHARINGPLAN:
                getTimeSharingData(callBack, param.getStockCode(), param.getStockMarket(), "1");
                break;
            case FIVE_TIME_SHARINGPLAN:
                getTimeSharingData(callBack, param.getStockCode(), param.getStockMarket(), "5");
                break;
            case DAY_K_LINE:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "day", param.getCount(), param.getLastCount());
                break;
            case WEEK_K_LINE:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "week", param.getCount(), param.getLastCount());
                break;
            case MONTH_K_LINE:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "month", param.getCount(), param.getLastCount());
                break;
            case DAY_K_ROR:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "1", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            case WEEK_K_ROR:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "2", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            case MONTH_K_ROR:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "3", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            case FIVE_MIN_LINE:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "5", param.getCount(), param.getLastCount());
                break;
            case FIF_MIN_LINE:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "15", param.getCount(), param.getLastCount());
                break;
            case THIRTY_MIN_LINE:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "30", param.getCount(), param.getLastCount());
                break;
            case SIXTY_MIN_LINE:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "60", param.getCount(), param.getLastCount());
                break;
        }

    }

    /**
     * Ignores both arguments and never calls the callback, so data arrives only through the
     * single-argument overload.
     */
    @Override
    public void getDataList(BasicServiceParameter params, ICallBack callBack) {
    }

    //获取K线信息
    private void getKLineData(final ICallBack callBack, String stockCode, String market, final String KType, String count, String lastCount) {
        // Sends a JSON HTTP request through Request.getJsonData with a fixed function number and
        // version, routed by the urlName key "HQ_URL_HTTP"; count and Lastcount are passed through
        // as strings.
        Parameter parameter = new Parameter();
        // Prefixes only for market "HK" with isCrequest on, so code "1234" is sent as "01234";
        // market must be non-null because equals is called on it.
        if (market.equals("HK") && isCrequest) {
            stockCode = "0" + stockCode;
        }
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("type", KType);
        parameter.addParameter("count", count);  //返回的记录数
        parameter.addParameter("Lastcount", lastCount);
        parameter.addParameter("funcno", "20029");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_URL_HTTP");
        Request.getJsonData(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // optJSONArray gives null when "results" is missing or is not an array; both that
                // and an empty array report success with null rather than failure.
                JSONArray array = data.optJSONArray("results");
                if (array != null && array.length() > 0) {
                    figureKLineDataParsing(array, callBack, KType);
                } else {
                    callBack.successCallBack(null);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Network and parse errors from the request layer go to
                // RequestUtil.doErrorResponse, which is given the callback to report through.
                RequestUtil.doErrorResponse(error, callBack);
            }
        });
    }


    //获取实时价格
    private void getTimeSharingData(final ICallBack callBack, String stockCode, String market, String dayItems) {
        // Builds the intraday request the same way as getKLineData but without count fields; the
        // reply rows are read by figureDataParsing, whose column layout the server must follow.
        Parameter parameter = new Parameter();
        if (market.equals("HK") && isCrequest) {
            stockCode = "0" + stockCode;
        }
        parameter.addParameter("dayitems", dayItems);//dayitems=1代表当天的实时分时，dayitems=5代表五天的分时
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("funcno", "30019");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_URL_HTTP");
        Request.getJsonData(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                JSONArray array = data.optJSONArray("results");
                if (array != null && array.length() > 0) {
                    figureDataParsing(array, callBack);
                } else {
                    // With errorNo "0" and no rows, one row of six zeros is parsed, so the caller
                    // still gets a TimeSharingBean whose prices, averages and yesterday close are
                    // all zero.
                    if (data.optString("errorNo").equals("0")) {//无分时数据时，构造一条全零数据进行解析
                        JSONArray array1 = new JSONArray();
                        JSONArray array2 = new JSONArray();
                        array2.put(0);
                        array2.put(0);
                        array2.put(0);
                        array2.put(0);
                        array2.put(0);
                        array2.put(0);
                        array1.put(array2);
                        figureDataParsing(array1, callBack);
                    } else {
                        // Any other error number without rows is reported as code "-999".
                        callBack.failCallBack("-999", "date is null");
                    }
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                RequestUtil.doErrorResponse(error, callBack);
            }
        });
    }

    /**
     * Runs Request20031 as an activity task; the reply arrives in the bundle as a JSON string
     * under "Request20031" and is parsed with figureKLineDataParsing, so its rows must use the
     * same column layout as the plain K-line reply.
     */
    public void getROR_KLineData(final ICallBack callBack, String stockCode, final String market, final String KType, final String fqType, final String count, final String lastCount) {
        Parameter parameter = new Parameter();
        if (market.equals("HK") && isCrequest) {
            stockCode = "0" + stockCode;
        }
        parameter.addParameter("code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("type", KType);
        parameter.addParameter("fqType", fqType);
        parameter.addParameter("count", count);  //返回的记录数
        parameter.addParameter("lastCount", lastCount);
        mTkFragmentActivity.startTask(new Request20031(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONArray array = null;
                try {
                    // A reply that is not valid JSON leaves array null, and then no callback is
                    // made at all.
                    array = new JSONArray(bundle.getString("Request20031"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (array != null) {
                    figureKLineDataParsing(array, callBack, KType);
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Server, network and internal failures all forward the bundle's errorCode and
                // errorInfo unchanged.
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * Runs Request20012 for minute bars with ntype as the bar length in minutes; there is no Hong
     * Kong code prefix on this path.
     */
    public void get_MIN_KLineData(final ICallBack callBack, String stockCode, final String market, final String ntype, final String count, final String lastCount) {
        Parameter parameter = new Parameter();
        parameter.addParameter("code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("ntype", ntype);
        parameter.addParameter("count", count);
        parameter.addParameter("lastCount", lastCount);
        mTkFragmentActivity.startTask(new Request20012(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONArray array = null;
                try {
                    array = new JSONArray(bundle.getString("Request20012"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (array != null) {
                    // Besides the rows, the task's "same" bundle string is passed on and stored on
                    // the bean by figureMinKLineDataParsing.
                    figureMinKLineDataParsing(array, bundle.getString("same"), callBack);
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    //解析K线报文信息，将数据转换成模型数据
    public final void figureKLineDataParsing(JSONArray array, ICallBack callBack, String KType) {
        if (array == null || array.length() == 0) {
            callBack.successCallBack(null);
        }
        // 非横屏模式时重新创建K线数据
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();
        }
        // Reads the field through getType(); this local shadows the field for the rest of the
        // method.
        int type = getType();
        try {
            float amountFactor, closeFactor;
            // Volume divisor picked by stock type code: the listed codes keep volume as sent, all
            // others divide by 100, so 123400 becomes 1234 for type 2.
            if (type == 5 || type == 6 || type == 7 || type == 13 || type == 14 || type == 15 ||
                    type == 21 || type == 22 || type == 23 || type == 24 || type == 25 ||
                    type == 26 || type == 27 || type == 30)
                amountFactor = 1;
            else
                amountFactor = 100;//默认除幅度

            // Prices arrive as scaled numbers; the listed codes divide by 1000 and the rest by
            // 100, so an open of 1234 becomes 12.34 for type 2 and 1.234 for type 3.
            if (type == 3 || type == 4 || type == 5 || type == 10 || type == 11 ||
                    type == 12 || type == 13 || type == 19 || type == 20)
                closeFactor = 1000;
            else
                closeFactor = 100;//默认除幅度

            float parseMaxHeightPrice = 0;
            float parseMinLowPrice = 0;
            float parseMaxAmount = 0;
            //转换json数据，解析数据
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
                // Row layout: 0 date, 1 open, 2 high, 3 close, 4 low, 5 zdf, 6 zd, 7 flux, 8
                // volume, 9 amount, 10 to 13 the four moving averages; only prices and averages
                // are divided by closeFactor.
                bean.setOpenPrice((float) item.getDouble(1) / closeFactor);
                bean.setClosePrice((float) item.getDouble(3) / closeFactor);
                bean.setHeightPrice((float) item.getDouble(2) / closeFactor);
                bean.setLowPrice((float) item.getDouble(4) / closeFactor);
                bean.setIndex(i);
                bean.setZdf((float) item.getDouble(5));
                bean.setZd((float) item.getDouble(6));
                bean.setFlux((float) item.getDouble(7));
                bean.setAmount((float) item.getDouble(9)); //成交额
                bean.setTurnover(item.getLong(8) / amountFactor); //成交量
                // The previous close is derived rather than read: a close of 12.34 with zd 0.2
                // gives 12.14.
                bean.setLastClose(bean.getClosePrice() - bean.getZd());
                //计算最高价、最低价和成交量的最大最小值
                if (i == 0) {
                    parseMaxHeightPrice = bean.getHeightPrice();
                    parseMinLowPrice = bean.getLowPrice();
                    // The volume maximum reads column 8 with optDouble and applies the same
                    // amountFactor as the turnover, so the axis matches the bars.
                    parseMaxAmount = (float) item.optDouble(8) / amountFactor;
                } else {
                    parseMaxHeightPrice = bean.getHeightPrice() > parseMaxHeightPrice ? bean.getHeightPrice() : parseMaxHeightPrice;
                    parseMinLowPrice = bean.getLowPrice() < parseMinLowPrice && bean.getLowPrice() > 0 ? bean.getLowPrice() : parseMinLowPrice;
                    parseMaxAmount = parseMaxAmount > item.optDouble(8) / amountFactor ? parseMaxAmount : (float) item.optDouble(8) / amountFactor;
                }
                kLineBean.getDates().add(i, item.getString(0));
                kLineBean.getCandleLineDataList().add(i, bean);
                // Averages are parsed as floats, divided like prices and stored back as strings,
                // so "1234" with closeFactor 100 is stored as "12.34".
                kLineBean.getMa5DataList().add(i, Float.valueOf(item.getString(10)) / closeFactor + ""); //ma5
                kLineBean.getMa10DataList().add(i, Float.valueOf(item.getString(11)) / closeFactor + "");    //ma10
                kLineBean.getMa20DataList().add(i, Float.valueOf(item.getString(12)) / closeFactor + "");    //ma20
                kLineBean.getMa60DataList().add(i, Float.valueOf(item.getString(13)) / closeFactor + "");    //ma60

                //设置成交量数据
                if (bean.getClosePrice() == bean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean lastCandle = kLineBean.getCandleLineDataList().get(i - 1);
                    if (bean.getOpenPrice() >= lastCandle.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1, (float) item.getDouble(8) / amountFactor));
                    } else if (bean.getOpenPrice() < lastCandle.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) item.getDouble(8) / amountFactor));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) item.getDouble(8) / amountFactor));
                    }
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getClosePrice() - bean.getOpenPrice(), (float) item.getDouble(8) / amountFactor));
                }
            }
            // Scales are built over every parsed bar starting at index 0.
            calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, parseMaxHeightPrice, parseMinLowPrice, parseMaxAmount);
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //解析分钟K线数据，转换成模型数据
    public final void figureMinKLineDataParsing(JSONArray array, String flag, ICallBack callBack) {
        if (array == null || array.length() == 0) {
            callBack.successCallBack(null);
        }
        // 非横屏模式时重新创建K线数据
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();
        }
        int type = getType();
        // Minute prices use their own divisor: 10 for codes 3, 4, 10, 11 and 12, 100 for 6 and 14,
        // 1000 for 19 and 20, and 1 for every other code.
        float divFactor;
        if (type == 3 || type == 4 || type == 11 || type == 12 || type == 10) {
            divFactor = 10;
        } else if (type == 6 || type == 14) {
            divFactor = 100;
        } else if (type == 3 || type == 4 || type == 11 || type == 12 || type == 19 || type == 20) {
            divFactor = 1000;
        } else {
            divFactor = 1;
        }

        kLineBean.setSame(flag);
        float parseMaxHeightPrice = 0;
        float parseMinLowPrice = 0;
        float parseMaxAmount = 0;
        try {
            //转换json数据，解析数据
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
                // Minute row layout: 0 date, 1 minute of day turned into the candle time, 2 open,
                // 3 close, 4 high, 5 low, 6 previous close, 7 volume, 11 to 14 the four averages.
                bean.setCandleTime(DateUtils.getTimeByMinute((int) item.getDouble(1)));
                bean.setOpenPrice((float) item.getDouble(2) / divFactor);
                bean.setClosePrice((float) item.getDouble(3) / divFactor);
                bean.setHeightPrice((float) item.getDouble(4) / divFactor);
                bean.setLowPrice((float) item.getDouble(5) / divFactor);
                bean.setLastClose((float) item.getDouble(6) / divFactor);
                bean.setIndex(i);
                // Volume is only converted to float, never rescaled, so the histogram and its
                // maximum keep server units.
                bean.setTurnover(item.getLong(7) / 1.0f); //成交量
                //自己计算涨跌幅
                bean.setZdf((bean.getClosePrice() - bean.getLastClose()) / bean.getLastClose());
                bean.setZd(bean.getClosePrice() - bean.getLastClose());
                //计算最高价、最低价和成交量的最大最小值
                if (i == 0) {
                    parseMaxHeightPrice = bean.getHeightPrice();
                    parseMinLowPrice = bean.getLowPrice();
                    parseMaxAmount = (float) item.optDouble(7) / 1.0f;
                } else {
                    // Same extreme rules as the daily parser: zero or negative lows are never
                    // taken as the minimum after the first row.
                    parseMaxHeightPrice = bean.getHeightPrice() > parseMaxHeightPrice ? bean.getHeightPrice() : parseMaxHeightPrice;
                    parseMinLowPrice = bean.getLowPrice() < parseMinLowPrice && bean.getLowPrice() > 0 ? bean.getLowPrice() : parseMinLowPrice;
                    parseMaxAmount = parseMaxAmount > item.optDouble(7) / 1.0f ? parseMaxAmount : (float) item.optDouble(7) / 1.0f;
                }
                kLineBean.getDates().add(i, item.getString(0));
                kLineBean.getCandleLineDataList().add(i, bean);
                kLineBean.getMa5DataList().add(i, Float.valueOf(item.getString(11)) / divFactor + "");//ma5
                kLineBean.getMa10DataList().add(i, Float.valueOf(item.getString(12)) / divFactor + "");//ma10
                kLineBean.getMa20DataList().add(i, Float.valueOf(item.getString(13)) / divFactor + "");//ma20
                kLineBean.getMa60DataList().add(i, Float.valueOf(item.getString(14)) / divFactor + "");//ma60

                //设置成交量数据
                if (bean.getClosePrice() == bean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean lastCandle = kLineBean.getCandleLineDataList().get(i - 1);
                    if (bean.getOpenPrice() >= lastCandle.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1, (float) item.getDouble(7) / 1.0f));
                    } else if (bean.getOpenPrice() < lastCandle.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) item.getDouble(7) / 1.0f));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) item.getDouble(7) / 1.0f));
                    }
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getClosePrice() - bean.getOpenPrice(), (float) item.getDouble(7) / 1.0f));
                }
            }
            calacCandleChartCoordinatesValues(0, kLineBean.getCandleLineDataList().size(), kLineBean, parseMaxHeightPrice, parseMinLowPrice, parseMaxAmount);
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算各个ma值
     */
    public List<String> getMADate(KLineBean kLineBean, int maDays) {
        List<String> maDateList = new ArrayList<>();
        float tempValue = 0;
        for (int i = 0; i < kLineBean.getCandleLineDataList().size(); i++) {
            if (i < maDays) {
                if (i == 0)
                    maDateList.add("" + kLineBean.getCandleLineDataList().get(i).getClosePrice());
                else {
                    for (int j = 0; j < i + 1; j++) {
                        tempValue = tempValue + (kLineBean.getCandleLineDataList().get(j).getClosePrice());
                    }
                    tempValue = tempValue / (i + 1);
                    maDateList.add(tempValue + "");
                    tempValue = 0;
                }
            } else {
                for (int j = i; j > i - maDays; j--) {
                    tempValue = tempValue + (kLineBean.getCandleLineDataList().get(j).getClosePrice());
                }
                tempValue = tempValue / maDays;
                maDateList.add(tempValue + "");
                tempValue = 0;
            }
        }
        return maDateList;
    }

    /**
     * 计算最后一根的ma值
     */
    public String getLastMa(KLineBean kLineBean, int maDays, int stockType) {
        if (kLineBean.getCandleLineDataList().size() < maDays)
            return "0.0";
        float tempValue = 0;
        int datasize = kLineBean.getCandleLineDataList().size() - 1;
        for (int j = datasize; j > datasize - maDays; j--) {
            tempValue += kLineBean.getCandleLineDataList().get(j).getClosePrice();
        }
        return NumberUtils.format(tempValue / maDays, stockType) + "";

    }

    /**
     * Fills the price axis from mostHeight down to minLowest in equal steps, one label per
     * latitude line. For example, 12 and 10 with five lines step by 0.5 and give 12, 11.5, 11,
     * 10.5 and 10. It then builds at most three bottom date labels and sets both axis ranges on
     * the bean.
     */
    public final void calacCandleChartCoordinatesValues(int start, int count, KLineBean kLineBean, float mostHeight, float minLowest, float amountHeight) {
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        kLineBean.getLeftScale().clear();
        kLineBean.getBottomScale().clear();
        int vPointPoint = param.getLatitudeNums();
        float eachValue = (mostHeight - minLowest) / (vPointPoint - 1);
        for (int i = 0; i < vPointPoint; i++) {
            String value = NumberUtils.format(mostHeight - (i * eachValue), param.getStockType());
            kLineBean.getLeftScale().add(value);
        }

        //获取显示的最底部的数据，去重处理。
        String bottomString = "";
        for (int i = start; i < start + count; i++) {
            if (kLineBean.getDates() != null && i < kLineBean.getDates().size()) {
                String date = kLineBean.getDates().get(i);
                if (date.length() == 5) {
                    if (!bottomString.equals(date.substring(0, 4) + "-" + date.substring(4, 6))) {
                        bottomString = date.substring(0, 4) + "-" + date.substring(4, 6);
                        kLineBean.getBottomScale().add(bottomString);
                        kLineBean.getCandleLineDataList().get(i).setCandleTime(bottomString);
                    }
                } else if (date.length() == 8) {
                    if (!bottomString.equals(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8))) {
                        bottomString = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                        kLineBean.getBottomScale().add(bottomString);
                        kLineBean.getCandleLineDataList().get(i).setCandleTime(bottomString);
                    }
                }
            }
        }
        //取去重后数据的开始中间最后
        List<String> tempList = new ArrayList<>();
        // Keeps the first label, a middle label and a last label, chosen from the bar count and
        // the requested count. Integer.valueOf(param.getCount()) throws NumberFormatException when
        // count is not numeric.
        int middlePoint = kLineBean.getBottomScale().size() / 2;
        for (int i = 0; i < kLineBean.getBottomScale().size(); i++) {
            if (i == 0) {
                tempList.add(kLineBean.getBottomScale().get(i));
            }
            // The middle label appears only with more than 29 bars when count is below 62, or more
            // than 49 otherwise; in horizontal mode with more than 50 labels, label 50 is used
            // instead of the midpoint.
            if (i == middlePoint && kLineBean.getDates().size() > (Integer.valueOf(param.getCount()) < 62 ? 29 : 49)) {
                if (isHorizon) {
                    if (kLineBean.getBottomScale().size() > 50) {
                        tempList.add(kLineBean.getBottomScale().get(50));
                    } else {
                        tempList.add(kLineBean.getBottomScale().get(middlePoint));
                    }
                } else {
                    tempList.add(kLineBean.getBottomScale().get(middlePoint));
                }
            }
            if (i == kLineBean.getBottomScale().size() - 1) {
                // The last slot gets the final label only with more than 59 bars (count below 62)
                // or more than 99 bars; otherwise it is an empty string. For example, 40 bars with
                // count "60" gives first, middle and "".
                if (kLineBean.getDates().size() > (Integer.valueOf(param.getCount()) < 62 ? 59 : 99)) {
                    tempList.add(kLineBean.getBottomScale().get(i));
                } else {
                    tempList.add("");
                }
            }
        }
        kLineBean.getBottomScale().clear();
        if (tempList.size() > 0) {
            kLineBean.getBottomScale().add(tempList.get(0));
        }
        if (tempList.size() > 1) {
            kLineBean.getBottomScale().add(tempList.get(1));
        }
        if (tempList.size() > 2) {
            kLineBean.getBottomScale().add(tempList.get(2));
        }

        // The volume axis always starts at zero, and the price range is copied from the first and
        // last left-scale labels so that it matches the drawn grid.
        kLineBean.setYMaxTurnover(amountHeight + "");
        kLineBean.setYMinTurnover("0");
        kLineBean.setYMaxPrice(kLineBean.getLeftScale().get(0));
        kLineBean.setYMinPrice(kLineBean.getLeftScale().get(kLineBean.getLeftScale().size() - 1));
    }

    /**
     * 分时图的网上数据
     *
     * @param array        分时数据
     * @param iGetDataList 数据回调
     */
    private void figureDataParsing(JSONArray array, ICallBack iGetDataList) {
        // Row layout: 0 day, 1 yesterday close, 2 minute of day, 3 price, 4 average price, 5
        // volume. Values are used as sent, with no divisor.
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        float parseMostHeightPrice = 0;
        float parseMostLowerPrice = 0;
        float yesterdayPrice = 0;
        float parseTurnOver = 0;
        try {
            //转换json数据
            if (array.length() > 0) {
                // The reference close is the first non-zero column 1 in any row, so a leading row
                // with a missing close does not leave it at zero.
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONArray(i).optDouble(1) != 0) {
                        yesterdayPrice = (float) array.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                parseMostLowerPrice = yesterdayPrice;
                for (int i = 0; i < array.length(); i++) {
                    JSONArray item = array.optJSONArray(i);
                    float previousPrice;
                    if (item != null) {
                        // The first row seeds high and low with its own price, or with yesterday's
                        // close when its price is zero.
                        if (i == 0) {
                            if(item.optDouble(3) ==0) {
                                previousPrice = yesterdayPrice;
                                parseMostLowerPrice =parseMostHeightPrice = yesterdayPrice;
                            } else {
                                previousPrice = (float) item.optDouble(3);
                                parseMostHeightPrice = (float) item.optDouble(3);
                                parseMostLowerPrice = (float) item.optDouble(3);
                            }
                            parseTurnOver = (float) item.optDouble(5);
                        } else {
                            // Later rows compare against the previous row's raw price, and zero
                            // prices never lower the minimum.
                            previousPrice = (float) array.optJSONArray(i - 1).optDouble(3);
                            parseMostHeightPrice = array.optJSONArray(i).optDouble(3) > parseMostHeightPrice ? (float) array.optJSONArray(i).optDouble(3) : parseMostHeightPrice;
                            parseMostLowerPrice = array.optJSONArray(i).optDouble(3) < parseMostLowerPrice && array.optJSONArray(i).optDouble(3) > 0 ? (float) array.optJSONArray(i).optDouble(3) : parseMostLowerPrice;
                            parseTurnOver = parseTurnOver > array.optJSONArray(i).optDouble(5) ? parseTurnOver : (float) array.optJSONArray(i).optDouble(5);
                        }
                        //设置时间
                        switch (param.getServiceType()) {
                            //实时分时
                            case StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN:
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute((int) item.optInt(2)));
                                break;
                            //5日分时
                            case StockDetailChartServiceImpl.FIVE_TIME_SHARINGPLAN:
                                timeSharingBean.getDays().add(item.optString(0));
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute((int) item.optInt(2)));
                                break;
                        }
                        //设置现价
                        if (item.optDouble(3) == 0) {
                            timeSharingBean.getPrices().add(yesterdayPrice + "");
                        } else {
                            timeSharingBean.getPrices().add(item.optString(3));
                        }
                        //设置均价
                        if (item.optDouble(4) == 0) {
                            timeSharingBean.getAverages().add(yesterdayPrice + "");
                        } else {
                            timeSharingBean.getAverages().add(item.optString(4));
                        }
                        //设置量能
                        timeSharingBean.getTurnovers().add(new Histogram.HistogramBean(((float) item.optDouble(3)) - previousPrice, (float) item.optDouble(5)));
                    }
                    // Runs for every row: column 1 of the first row when non-zero, otherwise the
                    // scanned yesterdayPrice.
                    if (array.optJSONArray(0).optDouble(1) == 0) {
                        timeSharingBean.setYesterday(yesterdayPrice + "");
                    } else {
                        timeSharingBean.setYesterday(array.optJSONArray(0).optString(1)); //昨收盘
                    }
                }

                // Scales use the tracked extremes and largest volume; the callback fires only for
                // the two time-sharing service types.
                calacTimeChartCoordinatesValues(timeSharingBean, parseMostHeightPrice, parseMostLowerPrice, parseTurnOver);
                switch (param.getServiceType()) {
                    case StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN:
                        iGetDataList.successCallBack(timeSharingBean);
                        break;
                    case StockDetailChartServiceImpl.FIVE_TIME_SHARINGPLAN:
                        iGetDataList.successCallBack(timeSharingBean);
                        break;
                }
            } else {
                //无任何分时数据时，取盘口的昨收价(字段12)作为基准
                List<Integer> fieldList = new ArrayList<>();
                fieldList.add(12);
                StockPanKouServiceImpl pankouService = new StockPanKouServiceImpl(mTkFragmentActivity);
                StockDetailPanKouServiceParam pankouServiceParam = new StockDetailPanKouServiceParam();
                pankouServiceParam.setStockCode(param.getStockCode());
                pankouServiceParam.setStockMarket(param.getStockMarket());
                pankouServiceParam.setFieldList(fieldList);
                pankouService.setDetailParam(pankouServiceParam);
                pankouService.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        ArrayList<StockDetailPanKouBean> resultList = (ArrayList<StockDetailPanKouBean>) object;
                        if (resultList.size() > 0) {
                            String YESTERDAY = resultList.get(0).getDataMap().get("12") + "";
                            timeSharingBean.setYesterday(YESTERDAY);
                            // Builds a fixed band of 0.2 around the close, so a close of 10 gives
                            // 10.2 and 9.8, with a volume maximum of 0. An empty result list or a
                            // failure sends nothing to the callback.
                            float highHeight = Float.valueOf(YESTERDAY) + 0.2f;
                            float lowHeight = Float.valueOf(YESTERDAY) - 0.2f;
                            calacTimeChartCoordinatesValues(timeSharingBean, highHeight, lowHeight, 0);
                            iGetDataList.successCallBack(timeSharingBean);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将所有时间都加一分钟
     */
    public TimeSharingBean moveMintoNext(TimeSharingBean timeSharingBean) {
        List<String> dates = timeSharingBean.getDates();
        List<String> prices = timeSharingBean.getPrices();
        List<String> averages = timeSharingBean.getAverages();
        for (int i = 0; i < dates.size(); i++) {
            if (DateUtils.getIntDate(dates.get(i)) == 689) {//11:29
                dates.add(i + 1, "12:59");//在其后插入12:59
                averages.add(i + 1, averages.get(i));//增加的集合与待处理集合均价保持一致
                prices.add(i + 1, prices.get(i));//增加的集合与待处理集合现价保持一致
                break;
            }
        }

        for (int i = 0; i < dates.size(); i++) {
            int min = DateUtils.getIntDate(dates.get(i)) + 1;
            dates.remove(i);
            dates.add(i, DateUtils.getTimeByMinute(min));
        }
        return timeSharingBean;
    }

    /**
     * Builds a price axis centered on yesterday's close. The larger of the high and low moves is
     * used, as a percent of yesterday and forced negative, so the axis runs from that percent up
     * to its positive mirror. getYesterday must hold a parseable number or parseFloat throws.
     */
    public final void calacTimeChartCoordinatesValues(TimeSharingBean timeSharingBean, float mostHeight, float minLowest, float turnsHeight) {
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        timeSharingBean.getLeftScale().clear();
        timeSharingBean.getRightScale().clear();
        timeSharingBean.getBottomScale().clear();

        float yesterday = Float.parseFloat(timeSharingBean.getYesterday());
        float highPercent = 0;
        float lowPercent = 0;
        // A zero yesterday close leaves both percents at 0, so every label on both scales is zero.
        if (yesterday != 0) {
            highPercent = (float) (((mostHeight - yesterday) / yesterday) * 100);
            lowPercent = (float) (((minLowest - yesterday) / yesterday) * 100);
        }
        float maxPercent;
        if (Math.abs(highPercent) > Math.abs(lowPercent)) {
            maxPercent = highPercent;
        } else {
            maxPercent = lowPercent;
        }
        if (maxPercent > 0) {
            maxPercent = maxPercent * -1;
        }
        int heightNum = param.getLatitudeNums();
        //设置Y坐标
        for (int i = heightNum - 1; i >= 0; i--) {
            String precentValue = NumberUtils.format(String.valueOf((maxPercent - ((2 * maxPercent) / (heightNum - 1) * i))), getType());
            timeSharingBean.getRightScale().add(precentValue + "%");
            String value = NumberUtils.format(String.valueOf(Float.parseFloat(precentValue) * yesterday / 100 + yesterday), getType());
            timeSharingBean.getLeftScale().add(value);
        }
        //设置X坐标
        int widthNum = param.getLongitudeNums();
        switch (param.getServiceType()) {
            //实时分时
            case StockDetailChartServiceImpl.NOW_TIME_SHARINGPLAN:
                for (int i = 0; i < widthNum; i++) {
                    String value = "";
                    // Only the first, middle and last columns get a time label, and the others
                    // stay empty; stock type -2 uses the "12:00/13:00" and "16:00" labels. The
                    // middle label needs more than two columns.
                    if (getType() != -2) {
                        if (i == 0) {
                            value = "9:30";
                        } else if (i == widthNum / 2 && widthNum > 2) {
                            value = "11:30/13:00";
                        } else if (i == widthNum - 1) {
                            value = "15:00";
                        }
                    } else {
                        if (i == 0) {
                            value = "9:30";
                        } else if (i == widthNum / 2 && widthNum > 2) {
                            value = "12:00/13:00";
                        } else if (i == widthNum - 1) {
                            value = "16:00";
                        }
                    }
                    timeSharingBean.getBottomScale().add(value);
                }
                break;
            //5日分时
            case StockDetailChartServiceImpl.FIVE_TIME_SHARINGPLAN:
                if (timeSharingBean.getDates() != null) {
                    // Day strings of at least eight characters become MM-dd labels without
                    // repeats, and the list is padded with empty strings up to the column count.
                    for (int i = 0; i < timeSharingBean.getDays().size(); i++) {
                        String date = timeSharingBean.getDays().get(i);
                        if (date.length() >= 8) {
                            date = date.substring(4, 6) + "-" + date.substring(6, 8);
                            if (i == 0) {
                                timeSharingBean.getBottomScale().add(date);
                            } else if (!timeSharingBean.getBottomScale().contains(date)) {
                                timeSharingBean.getBottomScale().add(date);
                            }
                        }
                    }

                    for (int i = timeSharingBean.getBottomScale().size(); i < widthNum; i++) {
                        timeSharingBean.getBottomScale().add("");
                    }
                }
                break;
        }

        // The volume axis runs from zero to the largest bar, and the price range is the top and
        // bottom left-scale labels.
        timeSharingBean.setYMaxTurnover(turnsHeight + "");
        timeSharingBean.setYMinTurnover("0");
        timeSharingBean.setYMaxPrice(timeSharingBean.getLeftScale().get(0));
        timeSharingBean.setYMinPrice(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
    }

    /**
     * 计算出来RSI曲线值
     *
     * @param kLineBean k线
     * @return 新的K线数据
     */
    public final KLineBean calcRSI(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] closes = new float[size];
        for (int i = 0; i < size; i++) {
            closes[i] = klineDataList.get(i).getClosePrice();
        }
        String[] rsi6 = rsi(closes, 6);
        String[] rsi12 = rsi(closes, 12);
        String[] rsi24 = rsi(closes, 24);
        kLineBean.setRsi6(rsi6);
        kLineBean.setRsi12(rsi12);
        kLineBean.setRsi24(rsi24);
        return kLineBean;
    }

    /**
     * With fewer than day + 1 closes, an all-null array is returned. Otherwise the start is the
     * first positive close from index 1 on, and each point from start plus day sums the gains and
     * the losses (as negatives) over its window. The value is gains divided by total movement
     * times 100, so gains 3 and losses -1 give 75, and a flat window gives "NaN". Earlier entries
     * stay null.
     */
    private String[] rsi(float[] close, int day) {
        int size = close.length;
        String[] rsiString;
        if (size < day + 1) {
            rsiString = new String[size];
            return rsiString;
        }
        rsiString = new String[size];
        int i = 1;
        int startdate = 0;
        for (; i < size; i++) {
            if (!(close[i] <= 0)) {
                startdate = i;
                break;
            }
        }
        for (i = startdate + day; i < size; i++) {
            float Lc = 0;
            float Ls = 0;
            for (int j = i - day; j <= i; j++) {
                float differ = (close[j] - close[j - 1]);
                if (differ > 0) {
                    Ls += differ;
                } else {
                    Lc += differ;
                }

            }
            rsiString[i] = ((Ls / (Ls - Lc)) * 100) + "";
        }
        return rsiString;
    }

    /**
     * 计算出来OBV曲线值
     *
     * @param kLineBean k线
     * @return 新的K数据
     */
    public final KLineBean calcOBV(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] close = new float[size];
        float[] volume = new float[size];
        for (int i = 0; i < size; i++) {
            CandleLine.CandleLineBean CandleLineBean = klineDataList.get(i);
            close[i] = CandleLineBean.getClosePrice();
            volume[i] = CandleLineBean.getTurnover();
        }
        return obv(kLineBean, volume, close);
    }


    /**
     * Starts from the first bar's volume, then adds the bar's volume when its close is at or above
     * the previous close and subtracts it otherwise. Volumes 100, 50, 30 with closes 10, 11, 10.5
     * give 100, 150 and 120.
     */
    private KLineBean obv(KLineBean kLineBean, float[] volume, float[] close) {
        int size = volume.length;
        String[] obvString = new String[size];
        obvString[0] = volume[0] + "";
        // Suspended bars (close 0) after the first keep the OBV unchanged; the sum starts at the
        // first traded bar, or at 1 when none traded.
        int startdate = 1;
        for (int i = 1; i < size; i++) {
            if (close[i] <= 0) {
                obvString[i] = obvString[0];
                continue;
            } else {
                startdate = i;
                break;
            }
        }
        for (int i = startdate; i < size; i++) {
            obvString[i] = ((close[i] >= close[i - 1] ? 1 : -1) * volume[i] + Float.valueOf(obvString[i - 1])) + "";
        }
        kLineBean.setObv(obvString);
        return kLineBean;
    }


    private KLineBean MA(KLineBean kLineBean, float[] close, int day) {
        int size = close.length;
        if (size > day) {
            String[] ma = new String[size];
            int i = 1;
            int startdate = 0;
            for (; i < size; i++) {
                if (close[i] <= 0) {
                    continue;
                } else {
                    startdate = i;
                    break;
                }
            }

            for (i = startdate; i < size; i++) {
                ma[i] = (calMa(close, i, day)) + "";
            }

            kLineBean.setObv(ma);

            return kLineBean;
        }
        return kLineBean;
    }

    private float calMa(float[] close, int i, int day) {
        return (i < day ? 0 : sum(close, i, day) / day);
    }

    /**
     * 计算出来WR曲线值
     *
     * @param kLineBean 威廉数据
     * @return 新的K线数据
     */
    public final KLineBean calcWR(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] close = new float[size];
        float[] high = new float[size];
        float[] low = new float[size];
        for (int i = 0; i < size; i++) {
            CandleLine.CandleLineBean klDataBean = klineDataList.get(i);
            close[i] = klDataBean.getClosePrice();
            high[i] = klDataBean.getHeightPrice();
            low[i] = klDataBean.getLowPrice();
        }
        return wr(kLineBean, close, high, low, 10);
    }

    /**
     * Sets WR only with more than ten bars. Each value is (window high minus close) over (window
     * high minus window low) times 100, so high 12, low 10 and close 11 give 50, and a flat window
     * gives "NaN".
     */
    private KLineBean wr(KLineBean kLineBean, float[] close, float[] high, float[] low, int day) {
        int size = close.length;
        if (size > day) {
            String[] wrString = new String[size];
            for (int i = 0; i < size; i++) {
                float wrHigh = maxn(high, i, day);
                float wrLow = minn(low, i, day);
                wrString[i] = ((wrHigh - close[i]) / (wrHigh - wrLow) * 100) + "";
            }
            kLineBean.setWr(wrString);
        }
        return kLineBean;
    }

    /**
     * 计算出来DMI曲线值
     *
     * @param kLineBean K线数据
     * @return 新的K线数据
     */
    public final KLineBean calcDMI(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] close = new float[size];
        float[] high = new float[size];
        float[] low = new float[size];
        for (int i = 0; i < size; i++) {
            CandleLine.CandleLineBean CandleLineBean = klineDataList.get(i);
            close[i] = CandleLineBean.getClosePrice();
            high[i] = CandleLineBean.getHeightPrice();
            low[i] = CandleLineBean.getLowPrice();
        }
        return dmi(kLineBean, close, high, low, 14);
    }

    /**
     * Needs more than n bars. The start is the first bar with a positive close, and true range and
     * clipped directional moves are filled from the bar after it.
     */
    private KLineBean dmi(KLineBean kLineBean, float[] close, float[] high, float[] low, int n) {
        int size = close.length;
        if (size > n) {
            float[] tr = new float[size];
            float[] hd = new float[size];
            float[] ld = new float[size];
            int i = 0;
            int startdate = 0;
            for (; i < size; i++) {
                if (close[i] <= 0) {
                    continue;
                } else {
                    startdate = i;
                    break;
                }
            }

            for (i = startdate + 1; i < size; i++) {
                tr[i] = TR(close, high, low, i);
                // The up move keeps only rises in the high and the down move only falls in the
                // low; each is clipped to zero otherwise.
                hd[i] = high[i] - high[i - 1];
                if (hd[i] < 0) {
                    hd[i] = 0;
                }
                ld[i] = low[i - 1] - low[i];
                if (ld[i] < 0) {
                    ld[i] = 0;
                }
            }
            String[] pdi = new String[size];
            String[] mdi = new String[size];
            float[] dx = new float[size];
            // PDI and MDI are ratios of n-bar sums to the true-range sum, not percents; DX is
            // their difference over their sum.
            for (i = startdate + n; i < size; i++) {
                float TR = sum(tr, i, n);
                float HD = sum(hd, i, n);
                float LD = sum(ld, i, n);
                pdi[i] = (HD / TR) + "";
                mdi[i] = (LD / TR) + "";
                float sunpm = (Float.valueOf(pdi[i]) + Float.valueOf(mdi[i]));
                dx[i] = Math.abs(Float.valueOf(pdi[i]) - Float.valueOf(mdi[i])) / sunpm;
            }
            float sum = 0;
            // The ADX seed sums dx over n+1 indexes and divides by n. With n 14 this needs at
            // least startdate + 29 bars; with fewer bars ADX and ADXR stay empty.
            for (i = startdate + n; i < startdate + n + n + 1 && i < size; i++) {
                sum += dx[i];
            }
            String[] adx = new String[size];
            float adxNow = sum / n;
            if (startdate + n + n < size) {
                adx[startdate + n + n - 1] = adxNow + "";
            }
            // ADX is then smoothed with weights 6 to 1: (6 times the previous value plus dx) over
            // 7.
            for (i = startdate + n + n; i < size; i++) {
                adx[i] = ((6 * Float.valueOf(adx[i - 1])) + dx[i]) / 7.0 + "";
            }
            String[] adxr = new String[size];
            // ADXR averages each ADX with the one n - 1 bars earlier, starting once both exist.
            for (i = startdate + n + n + n - 1; i < size; i++) {
                adxr[i] = (Float.valueOf(adx[i]) + Float.valueOf(adx[i - n + 1])) / (double) 2 + "";
            }

            kLineBean.setPdi(pdi);
            kLineBean.setMdi(mdi);
            kLineBean.setAdx(adx);
            kLineBean.setAdxr(adxr);
            return kLineBean;
        }
        return kLineBean;
    }

    /**
     * Returns the largest of |close - low|, |high - previous close| and |low - previous close|.
     * For example, close 10, low 9.5, high 10.4 and previous close 10.1 give 0.5, 0.3 and 0.6, so
     * it returns 0.6.
     */
    private float TR(float[] close, float[] high, float[] low, int i) {
        float a = close[i] - low[i];
        float b = high[i] - close[i - 1];
        float c = low[i] - close[i - 1];
        float[] data = new float[]{Math.abs(a), Math.abs(b), Math.abs(c)};
        Arrays.sort(data);
        return data[2];
    }


    /**
     * @param a X项的数据列
     * @param i 计算到第i项
     * @param n 想要计算后几项
     * @return 求和结果
     */
    private float sum(float[] a, int i, int n) {
        int mSum = i - n + 1;
        mSum = mSum < 0 ? 0 : mSum;
        float sum = 0;
        for (; mSum <= i && mSum < a.length; mSum++) {
            sum += a[mSum];
        }
        return sum;
    }

    /**
     * 计算出来MACD曲线值
     *
     * @param kLineBean k线数据
     * @return 新的K线数据
     */
    public final KLineBean calcMACD(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] close = new float[size];
        for (int i = 0; i < size; i++) {
            close[i] = klineDataList.get(i).getClosePrice();
        }
        return macd(kLineBean, close, 12, 26, 9);
    }


    /**
     * The bar is 2 times (DIF minus DEA), so DIF 0.5 and DEA 0.3 give 0.4. Each value is also
     * stored as a signed histogram bean, whose sign sets its color.
     */
    private KLineBean macd(KLineBean kLineBean, float[] close, int short2, int long2, int m) {
        float[] dif = DIF(close, short2, long2);
        float[] dea = EMA(dif, m);
        String[] diff = new String[dif.length];
        String[] deaString = new String[dea.length];
        int stem = dif.length;
        for (int j = 0; j < stem; j++) {
            diff[j] = dif[j] + "";
        }
        stem = dea.length;
        for (int j = 0; j < stem; j++) {
            deaString[j] = dea[j] + "";
        }

        int size = close.length;
        String[] macd = new String[size];
        ArrayList<Histogram.HistogramBean> macdTurnovers = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            macd[j] = (2 * (dif[j] - dea[j])) + "";
            Histogram.HistogramBean bean = new Histogram.HistogramBean();
            bean.setIsUp(Double.valueOf(macd[j]));
            bean.setTurnover(Float.valueOf(macd[j]));
            macdTurnovers.add(bean);
        }
        kLineBean.setDIF(diff);
        kLineBean.setEMA(deaString);
        kLineBean.setMACD(macd);
        kLineBean.setMacdTurnoversList(macdTurnovers);
        return kLineBean;
    }


    private float[] DIF(float[] close, int short1, int long1) {
        float[] difs = new float[close.length];
        float[] emas = EMA(close, short1);
        float[] emal = EMA(close, long1);
        int size = close.length;
        for (int i = 0; i < size; i++) {
            difs[i] = emas[i] - emal[i];
        }
        return difs;
    }

    /**
     * Starts from the first input and weights each new value by 2 / (n + 1). With n 9 that weight
     * is 0.2, so 1.0 followed by 2.0 gives 1.2. At least one value is needed because index 0 is
     * read directly.
     */
    private float[] EMA(float[] dif, int n) {
        int size = dif.length;
        float[] ema = new float[size];
        ema[0] = dif[0];
        for (int i = 1; i < size; i++) {
            ema[i] = (float) (ema[i - 1] * (1.0 - 2.0 / (n + 1.0)) + dif[i] * 2.0F / (n + 1.0));
        }
        return ema;
    }


    /**
     * 计算出来KDJ曲线值
     *
     * @param kLineBean 当前k线数据
     * @return 新的K线数据
     */
    public final KLineBean calcKDJ(KLineBean kLineBean) {
        ArrayList<CandleLine.CandleLineBean> klineDataList = (ArrayList<CandleLine.CandleLineBean>) kLineBean.getCandleLineDataList();
        int size = klineDataList.size();
        float[] close = new float[size];
        float[] high = new float[size];
        float[] low = new float[size];
        for (int i = 0; i < size; i++) {
            CandleLine.CandleLineBean CandleLineBean = klineDataList.get(i);
            close[i] = CandleLineBean.getClosePrice();
            high[i] = CandleLineBean.getHeightPrice();
            low[i] = CandleLineBean.getLowPrice();
        }
        return KDJ(kLineBean, close, high, low, 9);
    }

    /**
     * Starts at the first positive close, or at index 0 when there is none. RSV is (close minus
     * window low) over (window high minus window low) times 100, and 0 when the range is zero. K
     * and D are each two thirds of the previous value plus one third of the new input, and J is 3K
     * minus 2D. For example, previous K and D of 50 with RSV 80 give K 60, D about 53.33 and J
     * about 73.33; the first point sets all three to RSV.
     */
    private KLineBean KDJ(KLineBean kLineBean, float[] close, float[] high, float[] low, int n) {
        int size = high.length;
        String[] k = new String[size];
        String[] d = new String[size];
        String[] jday = new String[size];
        int i = 0;
        for (; i < size; i++) {
            if (close[i] <= 0) {
                continue;
            } else {
                break;
            }
        }
        //没有正数收盘价时从头开始
        if (i >= size) {
            i = 0;
        }
        for (int j = 0; i < size; i++, j++) {
            float rsv;
            float differ = (close[i] - minn(low, i, n - 1));
            float differ1 = (maxn(high, i, n - 1) - minn(low, i, n - 1));
            if (differ1 == 0) {
                rsv = 0;
            } else {
                rsv = (float) ((differ / differ1) * 100.0);
            }
            if (j == 0) {
                k[j] = (rsv) + "";
                d[j] = (rsv) + "";
                jday[j] = (rsv) + "";
            } else {
                k[j] = ((2 * Float.valueOf(k[j - 1]) / 3.0) + (rsv * 1 / 3.0)) + "";
                d[j] = ((2 * Float.valueOf(d[j - 1]) / 3.0) + (1 * Float.valueOf(k[j]) / 3.0)) + "";
                jday[j] = ((3 * Float.valueOf(k[j])) - (2 * Float.valueOf(d[j]))) + "";
            }
        }
        kLineBean.setK(k);
        kLineBean.setD(d);
        kLineBean.setJ(jday);
        return kLineBean;
    }

    /**
     * For i of at least n, takes the maximum of a from index i - n + 1 through i; for i 12 and n 8
     * that is indexes 5 to 12. It returns Integer.MIN_VALUE for an empty array, or when the start
     * reaches the last element.
     */
    private float maxn(float[] a, int i, int n) {
        if (i == 0) {
            i = a.length - 1;
        }
        if (n == 0) {
            n = a.length;
        }
        float max;
        if (a == null || a.length == 0) {
            return Integer.MIN_VALUE;
        } else {
            int mSum = i - n;
            mSum = mSum < 0 ? 0 : mSum;
            max = a[mSum];
            if (mSum < a.length - 1) {
                mSum = mSum + 1;
                max = a[mSum];
                for (int k = mSum + 1; k <= i; k++) {
                    if (a[k] > max) {
                        max = a[k];
                    }
                }
            } else {
                return Integer.MIN_VALUE;
            }
        }
        return max;
    }

    /**
     * Takes the minimum of a from index max(i - n + 1, 0) + 1 through i; for i 12 and n 8 that is
     * indexes 6 to 12. It returns Integer.MAX_VALUE for an empty array, or when the start reaches
     * the last element.
     */
    private float minn(float[] a, int i, int n) {
        if (n == 0) {
            n = a.length;
        }
        float min;
        if (a == null || a.length == 0) {
            min = Integer.MAX_VALUE;
        } else {
            int mSum = i - n + 1;
            mSum = mSum < 0 ? 0 : mSum;

            min = a[mSum];
            if (mSum < a.length - 1) {
                mSum = mSum + 1;
                min = a[mSum];
                for (int k = mSum + 1; k <= i; k++) {
                    if (a[k] < min) {
                        min = a[k];
                    }
                }
            } else {
                return Integer.MAX_VALUE;
            }
        }
        return min;
    }

    /**
     * 计算标准差 (MA-close)平方 , 先 sum 后开根
     */
    public static double calcStandardDeviation(List<CandleLine.CandleLineBean> list, List<String> ma, int n, int index) {
        int start = (index - n > 0) ? index - n : 0;
        double sum = 0;
        for (int i = start; i <= index; i++) {
            sum += Math.pow((list.get(i).getClosePrice() - Float.valueOf(ma.get(i))), 2);
        }
        return Math.sqrt(sum / n);
    }

    /**
     * 计算BOLL值 布林指标
     *
     * @param kLineBean K线数据
     * @param n         周期，不大于0时取20
     * @param k         标准差倍数，不大于0时取2
     */
    public final KLineBean calcBOLL(KLineBean kLineBean, int n, int k) {
        if (n <= 0) n = 20;
        if (k <= 0) k = 2;
        String[] up = new String[kLineBean.getCandleLineDataList().size()];
        String[] mb = new String[kLineBean.getCandleLineDataList().size()];
        String[] dn = new String[kLineBean.getCandleLineDataList().size()];
        // The middle band at bar i is the average from the bar before it, so bar 0 uses its own.
        // The bands add and subtract k times the deviation: a middle of 10 with deviation 0.5 and
        // k 2 gives 11 and 9.
        List<String> ma14 = calcMA(kLineBean.getCandleLineDataList(), n);
        double lastUp, lastMb, lastDn;
        for (int i = 0; i < ma14.size(); i++) {
            if (i == 0)
                lastMb = Double.valueOf(ma14.get(i));
            else
                lastMb = Double.valueOf(ma14.get(i - 1));
            double MD = calcStandardDeviation(kLineBean.getCandleLineDataList(), ma14, n, i);
            lastUp = lastMb + MD * k;
            lastDn = lastMb - MD * k;
            up[i] = String.valueOf(lastUp);
            mb[i] = String.valueOf(lastMb);
            dn[i] = String.valueOf(lastDn);
        }
        kLineBean.setUp(up);
        kLineBean.setMiddle(mb);
        kLineBean.setDown(dn);
        return kLineBean;
    }

    public final StockDetailChartBean getCachList(int currentType) {
        return null;
    }

    /**
     * 绘图页开始定时刷新
     */
    @Override
    public void onResume() {
        startTimer(CHART_TIMER_NAME, mTkFragmentActivity, "is_trade_date", new TimerTask() {
            @Override
            public void run() {
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(final Object objList) {
                            //返回数据
                            notifyDataObserver(0, objList);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                        }
                    });
                    refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else if (DateUtils.isRefreshTime(System.currentTimeMillis(), "HK")) {
                    setNewKlineBean(new KLineBean());
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(final Object objList) {
                            //返回数据
                            notifyDataObserver(0, objList);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                        }
                    });
                }
            }
        }, refreshtime);
    }

    /**
     * 绘图页暂停执行
     */
    @Override
    public void onStop() {
        // Cancels both timer keys.
        stopTimer(CHART_TIMER_NAME);
        stopTimer(TIME_QUOTES_NAME);
    }

    //获取除权除息数据并进行复权
    public void getExData(final int exRightType, final ICallBack callBack, String code, String marKet) {
        // Before- and after-right modes request ex-dividend rows through Request30000. The map
        // gives the column of each ExDividendExRightBean field, and the task builds the beans from
        // it. Any mode other than the three constants does nothing.
        switch (exRightType) {
            case TYPE_COMPLEX_BEFORE_RIGHT:
            case TYPE_COMPLEX_AFTER_RIGHT:
                final Map<String, Integer> exDividendExRightBeanMap = new HashMap<>();
                exDividendExRightBeanMap.put("market", 0);//市场信息
                exDividendExRightBeanMap.put("code", 1);//股票信息
                exDividendExRightBeanMap.put("exDividendDate", 2);//除权除息日
                exDividendExRightBeanMap.put("donateShares", 3);//送股比例
                exDividendExRightBeanMap.put("rationedShares", 4);//募股比例
                exDividendExRightBeanMap.put("sharePrice", 5);//募股价格
                exDividendExRightBeanMap.put("dividend", 6);//股利
                Parameter parameter = new Parameter();
                parameter.addParameter("code", code);//股票代码
                parameter.addParameter("market", marKet);//股票市场
                //获取除权除息数据
                mTkFragmentActivity.startTask(new Request30000(parameter, new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {

                        ArrayList<ExDividendExRightBean> exList = bundle.getParcelableArrayList("Request30000");
                        // Works from whatever kLineBean holds when the reply arrives, so a parse
                        // must have finished first. An empty ex-dividend list or empty bar list
                        // sends nothing to the callback.
                        KLineBean beforeBean = kLineBean;
                        if (exList != null && exList.size() > 0) {
                            if (beforeBean != null && beforeBean.getCandleLineDataList() != null && beforeBean.getCandleLineDataList().size() > 0) {
                                KLineBean bean;
                                try {
                                    // The clone is adjusted and re-scaled, and a clone or
                                    // date-parse failure is printed without calling the callback.
                                    bean = (KLineBean) beforeBean.clone();

                                    //复权解析数据
                                    complexRight(exRightType, exList, bean);
                                    //解析数据
                                    figureKLineDataParsingFromKLineBean(bean, callBack);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }
                }, exDividendExRightBeanMap, ExDividendExRightBean.class));
                break;
            case TYPE_COMPLEX_NO_RIGHT: {//不复权模式
                // The no-adjustment mode sends no request and reports success with null.
                callBack.successCallBack(null);
            }
            break;
        }
    }

    /**
     * 复权
     *
     * @param list 除权除息数据源
     * @param bean K线数据
     */
    public void complexRight(int tag, List<ExDividendExRightBean> list, KLineBean bean) throws ParseException {
        CandleLine.CandleLineBean beforeBean;
        ExDividendExRightBean exDividendExRightBean;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < bean.getCandleLineDataList().size(); j++) {
                Date exDividendDate = dateFormat.parse(list.get(i).getExDividendDate());
                Date currentDate = dateFormat.parse(bean.getDates().get(j));
                switch (tag) {
                    case TYPE_COMPLEX_BEFORE_RIGHT:
                        if (i == 0) {//判断是否是最近的一次除权除息
                            if (currentDate.compareTo(exDividendDate) < 0) {
                                //当前日期早于除权除息日
                                beforeBean = bean.getCandleLineDataList().get(j);
                                bean.getCandleLineDataList().set(j, complexBeforeRight(list.get(i), beforeBean));
                            }
                        } else if (i > 0 && i <= list.size() - 1) {//判断是否是最近一次以外的其他除权除息
                            Date nextExDividendDate = dateFormat.parse(list.get(i - 1).getExDividendDate());
                            if (currentDate.compareTo(exDividendDate) < 0 && exDividendDate.compareTo(nextExDividendDate) > 0) {
                                //当前日期早于除权除息日且除权除息日晚于前一条除权除息日
                                beforeBean = bean.getCandleLineDataList().get(j);
                                bean.getCandleLineDataList().set(j, complexBeforeRight(list.get(i), beforeBean));
                            }
                        }
                        break;
                    case TYPE_COMPLEX_AFTER_RIGHT:
                        if (i < list.size() - 1) {//判断是否为最后一条以外的其他除权除息
                            Date beforeExDividendDate = dateFormat.parse(list.get(i + 1).getExDividendDate());
                            if (currentDate.compareTo(exDividendDate) >= 0 && currentDate.compareTo(beforeExDividendDate) < 0) {
                                //当前日期晚于等于除权除息日且早于下一条除权除息日
                                beforeBean = bean.getCandleLineDataList().get(j);
                                bean.getCandleLineDataList().set(j, complexAfterRight(list, beforeBean, i));
                            }
                        } else if (i == list.size() - 1) {//判断是否为最后一条除权除息
                            if (currentDate.compareTo(exDividendDate) >= 0) {
                                //当前日期晚于等于除权除息日
                                beforeBean = bean.getCandleLineDataList().get(j);
                                bean.getCandleLineDataList().set(j, complexAfterRight(list, beforeBean, i));
                            }
                        }
                        break;
                }

            }
        }
    }

    /**
     * 前复权 先减再除
     * （P－每股红利）／（１＋每股送股比例）
     *
     * @param exList     除权除息数据源
     * @param candleBean k线数据
     */
    public CandleLine.CandleLineBean complexBeforeRight(ExDividendExRightBean exList, CandleLine.CandleLineBean candleBean) {
        double a = 1.0 + exList.getDonateShares();
        candleBean.setOpenPrice((float) ((candleBean.getOpenPrice() - exList.getDividend()) / (a)));
        candleBean.setClosePrice((float) ((candleBean.getClosePrice() - exList.getDividend()) / (a)));
        candleBean.setHeightPrice((float) ((candleBean.getHeightPrice() - exList.getDividend()) / (a)));
        candleBean.setLowPrice((float) ((candleBean.getLowPrice() - exList.getDividend()) / (a)));
        return candleBean;
    }


    /**
     * 后复权 先乘后加
     * P×（１＋每股送股比例）＋每股红利
     *
     * @param exList     除权除息数据源
     * @param candleBean K线数据
     */
    public CandleLine.CandleLineBean complexAfterRight(List<ExDividendExRightBean> exList, CandleLine.CandleLineBean candleBean, int lastIndex) {
        ExDividendExRightBean exRightBean = null;
        double a = 1;
        exRightBean = exList.get(lastIndex);
        a = 1.0 + exRightBean.getDonateShares();
        //是否为递归查询
        if (lastIndex > 0) {
            candleBean.setOpenPrice(reSetExList(exList, candleBean.getOpenPrice() * (a) + exRightBean.getDividend(), lastIndex));
            candleBean.setClosePrice(reSetExList(exList, candleBean.getClosePrice() * (a) + exRightBean.getDividend(), lastIndex));
            candleBean.setHeightPrice(reSetExList(exList, candleBean.getHeightPrice() * (a) + exRightBean.getDividend(), lastIndex));
            candleBean.setLowPrice(reSetExList(exList, candleBean.getLowPrice() * (a) + exRightBean.getDividend(), lastIndex));
        } else {
            candleBean.setOpenPrice((float) (candleBean.getOpenPrice() * (a) + exRightBean.getDividend()));
            candleBean.setClosePrice((float) (candleBean.getClosePrice() * (a) + exRightBean.getDividend()));
            candleBean.setHeightPrice((float) (candleBean.getHeightPrice() * (a) + exRightBean.getDividend()));
            candleBean.setLowPrice((float) (candleBean.getLowPrice() * (a) + exRightBean.getDividend()));
        }


        return candleBean;
    }

    /**
     * 递归查询重算当前股票的除权除息点
     *
     * @param exList    除权除息数据源
     * @param recursion 需要重新计算的值
     * @param nowIndex  当前下标
     */
    private float reSetExList(List<ExDividendExRightBean> exList, double recursion, int nowIndex) {
        //重新计算当前的数据
        recursion = recursion * (exList.get(nowIndex - 1).getDonateShares() + 1.0) + exList.get(nowIndex - 1).getDividend();
        //是否递归
        if (nowIndex - 1 > 0) {
            recursion = reSetExList(exList, recursion, nowIndex - 1);
        }
        return (float) recursion;
    }

    /**
     * 根据K线数据重新计算均线及坐标
     *
     * @param bean K线数据
     */
    public final void figureKLineDataParsingFromKLineBean(KLineBean bean, ICallBack callBack) {
        // Prices are already adjusted, and volumes are already in the unit of the bars from the
        // first parse, so neither is divided again.
        try {
            float parseMaxHeightPrice = 0;
            float parseMinLowPrice = 0;
            float parseMaxAmount = 0;
            //计算最高价、最低价和成交量的最大最小值
            for (int i = 0; i < bean.getCandleLineDataList().size(); i++) {
                CandleLine.CandleLineBean itemBean = bean.getCandleLineDataList().get(i);
                if (i == 0) {
                    parseMaxHeightPrice = itemBean.getHeightPrice();
                    parseMinLowPrice = itemBean.getLowPrice();
                    parseMaxAmount = itemBean.getTurnover();
                } else {
                    parseMaxHeightPrice = itemBean.getHeightPrice() > parseMaxHeightPrice ? itemBean.getHeightPrice() : parseMaxHeightPrice;
                    parseMinLowPrice = itemBean.getLowPrice() < parseMinLowPrice && itemBean.getLowPrice() > 0 ? itemBean.getLowPrice() : parseMinLowPrice;
                    parseMaxAmount = parseMaxAmount > itemBean.getTurnover() ? parseMaxAmount : itemBean.getTurnover();
                }
            }
            //设置ma
            bean.setMa5DataList(StockDetailChartServiceImpl.calcMA(bean.getCandleLineDataList(), 5));
            bean.setMa10DataList(StockDetailChartServiceImpl.calcMA(bean.getCandleLineDataList(), 10));
            bean.setMa20DataList(StockDetailChartServiceImpl.calcMA(bean.getCandleLineDataList(), 20));
            bean.setMa60DataList(StockDetailChartServiceImpl.calcMA(bean.getCandleLineDataList(), 60));

            calacCandleChartCoordinatesValues(0, bean.getCandleLineDataList().size(), bean, parseMaxHeightPrice, parseMinLowPrice, parseMaxAmount);
            callBack.successCallBack(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算MA均值 maList某周期收盘均价
     *
     * @param list K线数据源
     * @param MA   均线值
     * @return 各点的均价，MA小于2时为null
     */
    public static List<String> calcMA(List<CandleLine.CandleLineBean> list, int MA) {
        if (MA < 2) return null;
        List<String> maList = new ArrayList<>();
        float sum = 0, ma = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) continue;
            float close = list.get(i).getClosePrice();
            if (i < MA) {
                sum += close;
                ma = sum / (i + 1);
            } else {
                sum = sum + close - list.get(i - MA).getClosePrice();
                ma = sum / MA;
            }
            maList.add(NumberUtils.format(ma, 2, true) + "");
        }
        return maList;
    }

    /**
     * Replaces the shared bean that later parses and getExData use; in horizontal mode the next
     * parse inserts into this bean.
     */
    public final void setNewKlineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

}
