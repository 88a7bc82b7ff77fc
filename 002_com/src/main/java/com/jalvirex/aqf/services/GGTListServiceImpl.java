/*
 * Fetches a paged Hong Kong Stock Connect stock list from the server, normalises each row, caches
 * it locally and hands it to a callback. Public getDataList and getDataCache overloads check their
 * arguments and dispatch on the service type to ggtStockList or readFromDataBase. When built with
 * a module list, refreshData fetches every module at once, and onResume starts one timer per
 * module that feeds new data to observers until onStop stops those timers. The isFirst flag and
 * the inherited refreshtime field are shared by all the module timers.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.GGTServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request51000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 港股通服务
 *
 */
public class GGTListServiceImpl extends BasicListService {
    /**
     * A single flag for the whole instance, so only the first timer tick from any module takes the
     * unconditional fetch branch, and every later tick from any module goes through the
     * trading-time check.
     */
    private boolean isFirst = true;//第一次默认使用用户选择的刷新时间

    /**
     * Used as the cache key for both the database write after a fetch and the cache reads, so the
     * two stay in step.
     */
    private String mFragmentName = "港股通";
    //同一个界面中各服务类型对应的常量名
    private List<String> mModules = null;

    /**
     * The only service type handled; any other value makes the public methods do nothing.
     */
    public static final int GGT_STOCK_LIST_TYPE = 1;
    //排序字段 sort
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_BY_NOW_PRICE = 2;
    //排序类型
    public static final int SORT_UP = 1;
    /**
     * Together with the sort constants, these are the default sort settings: the no-argument-style
     * getDataList sorts by percent change in order 0.
     */
    public static final int SORT_DOWN = 0;

    /**
     * This constructor leaves mModules null, so refreshData(callBack) throws and onResume and
     * onStop do nothing; use refreshData(type, callBack) instead.
     */
    public GGTListServiceImpl(TKFragmentActivity TkFragmentActivity) {
        mTkFragmentActivity = TkFragmentActivity;
    }

    /**
     * 供有多个模块的fragment页面调用
     */
    public GGTListServiceImpl(TKFragmentActivity TkFragmentActivity, List<String> modules) {
        mTkFragmentActivity = TkFragmentActivity;
        // Each entry is a constant name that getFieldValue resolves to an Integer service type in
        // refreshData, onResume and onStop.
        mModules = modules;
    }

    @Override
    public void getDataList(int serviceType, ICallBack callBack) {
        switch (serviceType) {
            case GGT_STOCK_LIST_TYPE:
                // Default request: page 1 with 20 rows, matching the default cache read in
                // getDataCache.
                ggtStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, callBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {
        // The cast throws ClassCastException if the caller passes any BasicServiceParameter other
        // than GGTServiceParam.
        GGTServiceParam p = (GGTServiceParam) param;
        int serviceType = p.getServiceType();
        int sortType = p.getSortBy();
        int order = p.getOrder();
        int curPage = p.getCurPage();
        int rowOfPage = p.getRowOfPage();
        // -999 is the unset service type. For example, curPage 0 or a negative order throws, while
        // sortType 0 passes.
        if (serviceType != -999 && sortType >= 0 && order >= 0 && curPage > 0 && rowOfPage > 0) {
            switch (serviceType) {
                case GGT_STOCK_LIST_TYPE:
                    ggtStockList(sortType, order, curPage, rowOfPage, callBack);
                    break;
                default:
                    break;
            }
        } else {
            throw new ParamterWrongException();
        }

    }

    @Override
    public void getDataCache(int serviceType, ICallBack callBack) {
        switch (serviceType) {
            case GGT_STOCK_LIST_TYPE:
                // Reads the same page and row count that the default getDataList requests, under
                // the same key and "1" tag that writeIntoDataBase uses.
                readFromDataBase(mFragmentName, "1", "1", "20", callBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
        GGTServiceParam p = (GGTServiceParam) param;
        int serviceType = p.getServiceType();
        int curPage = p.getCurPage();
        int rowOfPage = p.getRowOfPage();
        // Unlike getDataList, this one checks only the service type and paging, because a cache
        // read takes no sort arguments.
        if (serviceType != -999 && curPage > 0 && rowOfPage > 0) {
            switch (serviceType) {
                case GGT_STOCK_LIST_TYPE:
                    readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", callBack);
                    break;
                default:
                    break;
            }
        } else {
            throw new ParamterWrongException();
        }

    }

    /**
     * 港股通
     */
    private void ggtStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        //返回字段与ListCacheBean属性的对应关系
        final Map<String, Integer> map = new HashMap();
        // Maps each ListCacheBean property to its position in the response; the seven positions
        // line up in order with the seven ids in the field parameter below.
        map.put("name", 0);
        map.put("code", 1);
        map.put("cacheCol1", 2);
        map.put("cacheCol2", 3);
        map.put("cacheCol3", 4);
        map.put("market", 5);
        map.put("type", 6);
        //请求参数
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:2:3:1:23:21");
        parameter.addParameter("sort", sort + "");
        parameter.addParameter("order", order + "");
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("rowOfPage", rowOfPage + "");
        //发送请求
        mTkFragmentActivity.startTask(new Request51000(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context ctx, Bundle bundle) {
                // Request51000 puts the parsed beans in the bundle under its own name as the key.
                ArrayList<ListCacheBean> data = bundle.getParcelableArrayList("Request51000");
                for (ListCacheBean bean : data) {
                    // Every fetched row is marked with type -2, whatever value the response gave
                    // for it.
                    bean.setType(-2);
                    // A missing or empty market defaults to "HK", so later code can rely on market
                    // being set.
                    if (bean.getMarket() == null || bean.getMarket().equals("")) {
                        bean.setMarket("HK");
                    }
                    // Six-character codes lose their first character, e.g. "000700" becomes
                    // "00700"; codes of any other length are kept as they are.
                    if (bean.getCode().length() == 6) {
                        bean.setCode(bean.getCode().substring(1, 6));
                    }
                }
                // The cache is written before the callback runs, so a getDataCache call made from
                // the callback already sees the new page.
                writeIntoDataBase(data, mFragmentName, "1", null);
                callBack.successCallBack(data);
            }

            @Override
            protected void onServerError(Context ctx, Bundle bundle) {
                // All three failure paths pass on the error code and text from the bundle
                // unchanged.
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context ctx, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context ctx, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, map, ListCacheBean.class));
    }

    @Override
    public void refreshData(final ICallBack callBack) throws ParamterWrongException {
        // Only instances built with a module list can refresh every module at once.
        if (mModules == null) {
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        }
        //循环取出各模块
        for (int i = 0; i < mModules.size(); i++) {
            // A module name that getFieldValue cannot resolve to an Integer fails here with
            // ClassCastException or reaches getDataList as null.
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            //请求数据
            getDataList(type, new ICallBack() {

                // Runs once for each module that succeeds, so the UI callback may be called
                // several times in one refresh.
                @Override
                public void successCallBack(Object result) {
                    //通知观察者，有新的数据
                    notifyDataObserver(type, (ArrayList<ListCacheBean>) result);
                    //UI层回调
                    callBack.successCallBack(result);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
            });
        }
    }

    @Override
    public void refreshData(final int type, final ICallBack callBack) {
        // Unlike refreshData(callBack), this forwards only to the caller and does not notify data
        // observers.
        getDataList(type, new ICallBack() {

            @Override
            public void successCallBack(Object result) {
                callBack.successCallBack(result);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void onResume() {
        if (mModules != null) {
            // Starts one timer per module, keyed by its service type; onStop must be called to
            // stop them.
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                //启动定时刷新
                startTimer(type, mTkFragmentActivity, "is_trade_date", new TimerTask() {
                    // The first tick fetches no matter the time of day so the screen gets data at
                    // once; after that it switches refreshtime to the user's chosen interval and
                    // clears isFirst.
                    @Override
                    public void run() {
                        //第一次默认使用用户选择的刷新时间
                        if (isFirst) {
                            //网络请求一次完整数据
                            getDataList(type, new ICallBack() {

                                @Override
                                public void successCallBack(Object result) {
                                    //通知观察者，有新的数据
                                    notifyDataObserver(type, (ArrayList<ListCacheBean>) result);
                                }

                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {

                                }
                            });
                            //修改刷新时间为用户选择的时间
                            refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                            //修改标识
                            isFirst = false;
                        } else {
                            //判断刷新时间
                            boolean isRefresh = DateUtils.isRefreshTime(System.currentTimeMillis(), "HK");
                            // Later ticks fetch only inside Hong Kong trading hours as judged by
                            // DateUtils; outside them the tick does nothing. Only successful
                            // fetches reach observers.
                            if (isRefresh) {//在刷新时间段内
                                //执行定时刷新
                                getDataList(type, new ICallBack() {
                                    @Override
                                    public void successCallBack(Object result) {
                                        //通知观察者，有新的数据
                                        notifyDataObserver(type, (ArrayList<ListCacheBean>) result);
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
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // The type is resolved the same way as in onResume, so each timer started there is
                // stopped under the same key.
                Integer type = (Integer) getFieldValue(mModules.get(i));
                //停止定时刷新
                stopTimer(type);
            }
        }
    }
}
