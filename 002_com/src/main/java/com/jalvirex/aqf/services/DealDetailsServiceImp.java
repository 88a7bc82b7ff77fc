/*
 * Fetches trade-detail data for one stock and hands it to an ICallBack. The service type in a
 * HandicapDetailsParam selects one of four requests: a price/amount snapshot (Request20003), the
 * latest ten deals (Request20006), incremental deals (Request20005), or four volume fields
 * (Request50000 for HK, Request20000 otherwise). getDataList keeps the parameter in _param. The
 * timer started by onResume reuses it to poll and passes results to notifyDataObserver; onStop
 * stops that timer. All four requests prefix HK codes with "0" while the protocol flag is on.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request20003;
import com.jalvirex.aqf.requests.Request20005;
import com.jalvirex.aqf.requests.Request20006;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：成交明细
 */
public class DealDetailsServiceImp extends BasicDetailService {

    /**
     * Service-type values switched on in getDataList; any other value hits default, sends nothing
     * and never calls back.
     */
    public static final int GET_DEAL_FIVE = 0;
    public static final int GET_QUANTITATIVE_DEAL_DETAILS = 1;
    public static final int GET_INCREMENTALDEAL_DETAILS = 2;
    public static final int GET_STOCK_DETAILS = 3;

    /**
     * Key under which startTimer and stopTimer identify this service's polling timer.
     */
    private static final String DEALDETAILS_TIMER = "DEALDETAILS_TIMER";

    /**
     * Lets the first timer run fetch without the refresh-time check. Only the onResume task clears
     * it and nothing sets it back, so after onStop and a later onResume every run is gated by
     * DateUtils.isRefreshTime.
     */
    private boolean isFirst = true;
    /**
     * True only when INTERFACE_COMMUNICATION_PROTOCOL is "1"; any other value or none leaves it
     * false.
     */
    private boolean isCrequest = false;

    public DealDetailsServiceImp(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {
            isCrequest = false;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter basicServiceParameter, ICallBack callBack) {
        // Stored before the cast and null check, so the timer polls with whatever was passed last;
        // with null, both this call and the timer's calls do nothing.
        _param = basicServiceParameter;
        // Throws ClassCastException for any BasicServiceParameter that is not a
        // HandicapDetailsParam.
        final HandicapDetailsParam param = (HandicapDetailsParam) basicServiceParameter;
        if (param != null) {
            switch (param.getServiceType()) {
                case DealDetailsServiceImp.GET_DEAL_FIVE:  // 买一卖一详情请求
                    getHandicapData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case DealDetailsServiceImp.GET_QUANTITATIVE_DEAL_DETAILS:  //定量最新十条成交明细
                    getQuantitativeDetailsData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case DealDetailsServiceImp.GET_INCREMENTALDEAL_DETAILS:  //增量成交明细
                    getIncrementalDetailsData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case GET_STOCK_DETAILS:
                    stockDetail(callBack, param.getStockCode(), param.getMarket());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 获取五档数据
     */
    private void getHandicapData(final ICallBack callback, String stockCode, String market) {

        String code = stockCode;
        // market is dereferenced, so a null market throws here; with the flag on, HK code "700" is
        // sent as "0700".
        if (market.equals("HK") && isCrequest) {
            code = "0" + stockCode;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Ten ids for prices, ten for amounts and id 26 for the previous close, handed with
        // DealDetailsBean.class to Request20003; unlike the other maps, values here are Strings
        // plus one Integer.
        map.put("dealPriceList", "6,7,8,9,10,16,17,18,19,20");
        map.put("dealAmountList", "11,12,13,14,15,21,22,23,24,25");
        map.put("yesterdayPrice", 26);

        Parameter param = new Parameter();
        param.addParameter("stock_list", market + ":" + code);
        mTkFragmentActivity.startTask(new Request20003(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Passes whatever object Request20003 stored under its key, without a cast.
                callback.successCallBack(bundle.get("Request20003"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, map, DealDetailsBean.class));
    }


    /**
     * 增量成交明细
     */
    private void getIncrementalDetailsData(final ICallBack callback, String stockCode, String market) {
        String code = stockCode;
        if (market.equals("HK") && isCrequest) {
            code = "0" + stockCode;
        }
        Parameter parameter = new Parameter();
        // This request takes code and market as separate parameters rather than a "market:code"
        // stock_list.
        parameter.addParameter("stock_code", code);
        parameter.addParameter("market", market);
        mTkFragmentActivity.startTask(new Request20005(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(bundle.getString("Request20005"));
                    // A reply with no "results" array counts as empty rather than as an error, so
                    // the caller gets a bean with empty lists and no previous close set.
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    parseDetailsData(jsonArray, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException, including a results entry that is not an array, goes to
                    // failCallBack with code "-999" and the exception message.
                    callback.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 最新明细
     */
    private void getQuantitativeDetailsData(final ICallBack callBack, String stockCode, String market) {
        String code = stockCode;
        if (market.equals("HK") && isCrequest) {
            code = "0" + stockCode;
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", code);
        parameter.addParameter("market", market);
        // Asks for ten records, the same number of slots the three-argument parseDetailsData
        // fills.
        parameter.addParameter("count", "10");
        mTkFragmentActivity.startTask(new Request20006(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(bundle.getString("Request20006"));
                    double fLastClose;
                    // The previous close comes from "yesterdayClose", else "fLastClose"; with
                    // neither key, optDouble returns NaN, which becomes the bean's yesterday
                    // price.
                    if (jsonObject.has("yesterdayClose")) {
                        fLastClose = jsonObject.optDouble("yesterdayClose");
                    } else if (jsonObject.has("fLastClose")) {
                        fLastClose = jsonObject.optDouble("fLastClose");
                    } else {
                        fLastClose = jsonObject.optDouble("yesterdayClose");
                    }
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    parseDetailsData(jsonArray, callBack, fLastClose);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析定量成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // A server error is not reported as a failure: the callback gets the placeholder
                // bean from detailsErrorCallback. Network and internal errors still go to
                // failCallBack.
                detailsErrorCallback(callBack);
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
     * 无数据
     */

    private void detailsErrorCallback(ICallBack callBack) {
        // Builds fourteen placeholder rows (time "-1", price, amount and mark -1) with previous
        // close -1 and delivers them through successCallBack, so observers receive a bean, not an
        // error.
        DealDetailsBean bean = new DealDetailsBean();

        for (int i = 0; i < 14; i++) {
            bean.getDealTimeList().add("-1");
            bean.getDealPriceList().add(-1d);
            bean.getDealHandAmountList().add((long) -1);
            bean.getDealMarkList().add(-1);
        }
        bean.setYesterdayPrice(-1d);
        callBack.successCallBack(bean);
    }

    /**
     * 解析定量成交明细
     */
    private void parseDetailsData(JSONArray jsonArray, ICallBack callBack, double fLastClose) throws JSONException {
        // Targets ten slots with the real records at the end. Fewer than ten records are preceded
        // by placeholder rows of -1. An entry that is not an array is skipped, which leaves fewer
        // than ten rows.
        DealDetailsBean bean = new DealDetailsBean();
        // Stays -1 when there are ten or more records; otherwise it holds the count, e.g. 3.
        int mIndex = -1; //小于10条记录时，记录实际的条数
        if (jsonArray.length() < 10) {
            mIndex = jsonArray.length();
        }
        boolean bIfHave = false;
        // Trace with 3 records: mIndex is 3 and 10 - 3 = 7, so i = 0..6 add placeholders, i = 7
        // sets bIfHave, and i = 7, 8, 9 read records 0, 1, 2. With 0 records, 10 - 0 = 10 is never
        // reached, giving ten placeholders and bIfHave false.
        for (int i = 0; i < 10; i++) {
            //当前位置前补空 基于最多筹划10条时
            if ((10 - mIndex) == i) {
                bIfHave = true;
            }

            // With ten or more records the first ten are copied in order and bIfHave stays false,
            // since 10 - (-1) = 11 never equals i.
            if (mIndex == -1) {
                JSONArray jsonArrayChild = jsonArray.optJSONArray(i);
                if (jsonArrayChild == null) {
                    continue;
                }
                // Fields are read by position (0 time, 1 price, 2 amount, 3 mark), and missing
                // positions fall back to the opt getters' defaults.
                bean.getDealTimeList().add(jsonArrayChild.optString(0));
                bean.getDealPriceList().add(jsonArrayChild.optDouble(1));
                bean.getDealHandAmountList().add(jsonArrayChild.optLong(2));
                bean.getDealMarkList().add(jsonArrayChild.optInt(3));
            } else {
                if (!bIfHave) {
                    bean.getDealTimeList().add("-1");
                    bean.getDealPriceList().add(-1d);
                    bean.getDealHandAmountList().add((long) -1);
                    bean.getDealMarkList().add(-1);
                } else {
                    JSONArray jsonArrayChild = jsonArray.optJSONArray(i - (10 - mIndex));
                    if (jsonArrayChild == null) {
                        continue;
                    }
                    bean.getDealTimeList().add(jsonArrayChild.optString(0));
                    bean.getDealPriceList().add(jsonArrayChild.optDouble(1));
                    bean.getDealHandAmountList().add(jsonArrayChild.optLong(2));
                    bean.getDealMarkList().add(jsonArrayChild.optInt(3));
                }

            }
        }
        bean.setYesterdayPrice(fLastClose);
        // Records whether any real record followed padding, by the rule traced in the loop above.
        bean.setIsHave(bIfHave);
        callBack.successCallBack(bean);
    }

    /**
     * 解析增量成交明细
     */
    private void parseDetailsData(JSONArray jsonArray, ICallBack callBack) throws JSONException {
        // Copies every record in order with no padding. getJSONArray throws JSONException on an
        // entry that is not an array, and the caller reports that as a failure.
        DealDetailsBean bean = new DealDetailsBean();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray jsonArrayChild = jsonArray.getJSONArray(i);
            bean.getDealTimeList().add(jsonArrayChild.optString(0));
            bean.getDealPriceList().add(jsonArrayChild.optDouble(1));
            bean.getDealHandAmountList().add(jsonArrayChild.optLong(2));
            bean.getDealMarkList().add(jsonArrayChild.optInt(3));
        }

        // With no records the previous close is never set, so the bean keeps its default yesterday
        // price.
        if (jsonArray.length() > 0) {
            JSONArray jsonArrayChild = jsonArray.getJSONArray(0);
            // The previous close is read with optDouble from the first record, so any fractional
            // part is kept.
            bean.setYesterdayPrice(jsonArrayChild.optDouble(4));
        }
        callBack.successCallBack(bean);
    }

    /**
     * 获取内外盘详情数据
     */
    private void stockDetail(final ICallBack callBack, String stockCode, String market) {
        // Four names at indexes 0 to 3, one for each id in the "30:29:18:19" field list.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("wb", 0);
        map.put("wc", 1);
        map.put("inside", 2);
        map.put("outside", 3);
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "30:29:18:19");
        // Unlike the other methods, this test ignores case, so "hk" also takes the HK path; there
        // stock_list holds the code alone, with no market prefix.
        if ("HK".equalsIgnoreCase(market)) {
            if(isCrequest){
                parameter.addParameter("stock_list", "0" + stockCode);
            }else {
                parameter.addParameter("stock_list",  stockCode);
            }
            mTkFragmentActivity.startTask(new Request50000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DealDetailsBean> list = bundle.getParcelableArrayList("Request50000");
                    callBack.successCallBack(list);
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
            }, map, DealDetailsBean.class));

        } else {
            // Other markets send "market:code" and never get the leading "0".
            parameter.addParameter("stock_list", market + ":" + stockCode);
            mTkFragmentActivity.startTask(new Request20000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DealDetailsBean> list = bundle.getParcelableArrayList("Request20000");
                    callBack.successCallBack(list);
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
            }, map, DealDetailsBean.class));
        }
    }

    /**
     * Empty: without a parameter object nothing is requested and the callback is never called.
     */
    @Override
    public void getDataList(ICallBack callBack) {
    }

    @Override
    public void onResume() {
        // Polls with the stored _param at the current refreshtime. The first run replaces
        // refreshtime with QuotationConfigUtils.sPriceRefreshInterval, and the next onResume
        // passes that value.
        startTimer(DEALDETAILS_TIMER, mTkFragmentActivity, "is_trade_date", new TimerTask() {
            @Override
            public void run() {
                if (isFirst) {
                    getDataList(_param, new ICallBack() {
                        @Override
                        public void successCallBack(Object data) {
                            // Results go to notifyDataObserver under the stored service type;
                            // failures are dropped.
                            notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), data);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            // 暂时不用处理
                        }
                    });
                    refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // Later runs fetch only while DateUtils.isRefreshTime allows it for the
                    // current time, always checked against "HK" whatever market _param holds.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), "HK")) {
                        getDataList(_param, new ICallBack() {

                            @Override
                            public void successCallBack(Object data) {
                                notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), data);
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {
                                // 暂时不用处理
                            }
                        });
                    }
                }
            }
        }, refreshtime);

    }

    @Override
    public void onStop() {
        // Stops the timer started under the same key in onResume; isFirst stays false.
        stopTimer(DEALDETAILS_TIMER);
    }

}
