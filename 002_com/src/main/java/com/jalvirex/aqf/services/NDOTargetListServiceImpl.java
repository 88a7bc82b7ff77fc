/*
 * Loads the list of option underlyings through two chained requests, caches it, and can refresh it
 * on timers. A RequestNDO60001 query returns a sorted, paged list of name, code, market and type.
 * That result is turned into a market:code string for a Request20000 query, which fetches the same
 * rows with three extra cache columns. Those rows have their type codes folded into 60 or 61, are
 * written to the database under mFragmentName with "1", and are then passed to the callback.
 * getDataCache reads the stored page back, and onResume and onStop start and stop one timer per
 * module name given to the constructor.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.RequestNDO60001;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * @ClassName NDOTargetListServiceImpl
 * @描述 期权行情声明 数据业务层处理
 */
public class NDOTargetListServiceImpl extends BasicListService {
    public static final int NDO_TARGET_QUOTATION_LIST_TYPE = 1;//期权标的列表

    /**
     * Shared by every module timer started in onResume: the first timer run of any module clears
     * it, so every later run of every module goes through the refresh-time check.
     */
    private boolean isFirst = true;

    private String mFragmentName = "期权标的";
    /**
     * Module names from the second constructor; with the one-argument constructor this stays null,
     * and onResume and onStop do nothing.
     */
    private List<String> mModules = null;
    /**
     * 排序字段
     */
    public static final int SORT_BY_UP_PERCENT = 1;//涨幅排序
    public static final int SORT_BY_NOW_PRICE = 2;//现价排序

    /**
     * 升序 降序
     */
    public static final int SORT_UP = 1;//升序
    public static final int SORT_DOWN = 0;//降序

    public NDOTargetListServiceImpl(TKFragmentActivity activity) {
        mTkFragmentActivity = activity;
    }

    /**
     * 带有模块信息的构造产方
     */
    public NDOTargetListServiceImpl(TKFragmentActivity activity, List<String> modules) {
        mTkFragmentActivity = activity;
        mModules = modules;
    }

    @Override
    public void getDataList(int type, final ICallBack uiCallBack) {
        switch (type) {
            case NDO_TARGET_QUOTATION_LIST_TYPE:
                // Default request: sorted by up percent, descending, first page of 20 rows, types
                // "60:61". These page values match the "1" and "20" that getDataCache(int) reads
                // back.
                newNDOTargetQuotationList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, "60:61", uiCallBack);
                break;
        }
    }

    /**
     * @Description 期权标的列表（行情）
     */
    private void newNDOTargetQuotationList(int sortBy, int order, int curPage, int rowOfPage, String type, final ICallBack callBack) {

        // Names paired with positions 0 to 3 for ListCacheBean; the second request's map repeats
        // these and adds three cache columns at positions 4 to 6.
        Map map = new HashMap();
        map.put("name", 0);
        map.put("code", 1);
        map.put("market", 2);
        map.put("type", 3);

        Parameter parameter = new Parameter();
        // The second request sends these same four fields in the same order and appends three
        // more, in line with its longer column map.
        parameter.addParameter("field", "22:24:23:21");
        parameter.addParameter("sort", sortBy + "");
        parameter.addParameter("order", order + "");
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("rowOfPage", rowOfPage + "");
        parameter.addParameter("type", type);

        // The callback is reached only from the inner Request20000 handlers or from the outer
        // error handlers, so when the first request succeeds and the second fails, the caller gets
        // the second request's error.
        mTkFragmentActivity.startTask(new RequestNDO60001(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                //get data
                ArrayList list = bundle.getParcelableArrayList(
                        RequestNDO60001.class.getSimpleName());
                /**写缓存start**/
                Map map = new HashMap();
                map.put("name", 0);
                map.put("code", 1);
                map.put("market", 2);
                map.put("type", 3);
                map.put("cacheCol1", 4);
                map.put("cacheCol2", 5);
                map.put("cacheCol3", 6);

                Parameter parameter = new Parameter();
                // For entries with markets A and B and codes 1 and 2, getParameterStr gives
                // "A:1|B:2", so the second request covers exactly the rows the first one returned.
                parameter.addParameter("stock_list", getParameterStr(list));
                parameter.addParameter("field", "22:24:23:21:2:3:1");

                mTkFragmentActivity.startTask(new Request20000(parameter, new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        ArrayList list = bundle.getParcelableArrayList(Request20000.class.getSimpleName());

                        // Folds each row's returned type into 60 or 61 in place, matching the
                        // "60:61" values used by the default first request; a type in neither set
                        // keeps its returned value.
                        for (ListCacheBean bean : (ArrayList<ListCacheBean>) list) {
                            if (9 == bean.getType() || 10 == bean.getType() || 0 == bean.getType()
                                    || 1 == bean.getType() || 2 == bean.getType() || 17 == bean.getType()
                                    || 18 == bean.getType() || 16 == bean.getType() || 8 == bean.getType()) {
                                bean.setType(60);
                            } else if (4 == bean.getType() || 12 == bean.getType() || 3 == bean.getType()
                                    || 11 == bean.getType() || 19 == bean.getType() || 20 == bean.getType()) {
                                bean.setType(61);
                            }

                        }
                        // Rows are stored under mFragmentName and "1", the same pair that
                        // readFromDataBase is given, whatever curPage was requested. The write
                        // happens before the success callback runs.
                        writeIntoDataBase(list, mFragmentName, "1", null);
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
                }, map, ListCacheBean.class));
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
        }, map, ListCacheBean.class));
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack calBack) {
        NDOTargetServiceParam serviceParam = (NDOTargetServiceParam) param;
        int serviceType = serviceParam.getServiceType();
        int sortBy = serviceParam.getSortBy();
        int order = serviceParam.getOrder();
        int curPage = serviceParam.getCurPage();
        int rowOfPage = serviceParam.getRowOfPage();
        String type = serviceParam.getType();
        // -999 marks an unset service type. Negative sort or order values and non-positive page or
        // row counts are rejected before any request is sent.
        if (serviceType == -999 || sortBy < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (serviceType) {
            case NDO_TARGET_QUOTATION_LIST_TYPE:
                newNDOTargetQuotationList(sortBy, order, curPage, rowOfPage, type, calBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataCache(int type, final ICallBack uiCallBack) {
        switch (type) {
            case NDO_TARGET_QUOTATION_LIST_TYPE:
                readFromDataBase(mFragmentName, "1", "1", "20", uiCallBack);
                break;
        }
    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack calBack) {
        NDOTargetServiceParam serviceParam = (NDOTargetServiceParam) param;
        int serviceType = serviceParam.getServiceType();
        int curPage = serviceParam.getCurPage();
        int rowOfPage = serviceParam.getRowOfPage();
        // Only the service type and paging are checked here, because the cache read takes no sort,
        // order or type.
        if (serviceType == -999 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (serviceType) {
            case NDO_TARGET_QUOTATION_LIST_TYPE:
                readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", calBack);
                break;
        }
    }

    @Override
    public void refreshData(ICallBack uiCallBack) {
    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        // Forwards both outcomes to uiCallBack unchanged, so the caller sees the same results as
        // from getDataList.
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                uiCallBack.successCallBack(data);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                uiCallBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void onResume() {
        if (null != mModules) {
            for (int i = 0; i < mModules.size(); i++) {
                // getFieldValue turns each module name into an Integer that serves as both the
                // timer key and the getDataList type; onStop derives the same keys to stop these
                // timers.
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                // refreshtime is read when each timer starts, so the interval assigned inside a
                // run affects only timers started by later onResume calls.
                startTimer(type, mTkFragmentActivity, "is_trade_date", new TimerTask() {

                    @Override
                    public void run() {
                        // The first run fetches unconditionally; later runs fetch only when
                        // DateUtils.isRefreshTime accepts the current time for "AB".
                        if (isFirst) {
                            getDataList(type, new ICallBack() {

                                @Override
                                public void successCallBack(Object data) {
                                    notifyDataObserver(type, (ArrayList) data);
                                }

                                // Errors from timed fetches are dropped, so observers hear only
                                // about successful lists.
                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {

                                }
                            });
                            refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                            isFirst = false;
                        } else {
                            if (DateUtils.isRefreshTime(System.currentTimeMillis(),
                                    "AB")) {
                                getDataList(type, new ICallBack() {

                                    @Override
                                    public void successCallBack(Object data) {
                                        notifyDataObserver(type, (ArrayList) data);
                                    }

                                    @Override
                                    public void failCallBack(String errorCode, String errorInfo) {

                                    }
                                });
                            }
                        }
                    }
                }, refreshtime);
            }
        }
    }

    @Override
    public void onStop() {
        if (null != mModules) {
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                // Stops the timer keyed by the same type that onResume derived for this module.
                stopTimer(type);
            }
        }
    }

    /**
     * 获取请求行情数据的请求串
     */
    private String getParameterStr(List<ListCacheBean> list) {
        // Joins entries as market:code with "|" between them and none after the last; an empty
        // list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getMarket()).append(":").append(list.get(i).getCode());
            if (i < list.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }
}
