/*
 * Loads four kinds of bond quote lists by sending a Request21000 with sort, order and paging,
 * hands each result to a callback and, when caching is enabled, stores it under the group
 * mFragmentName and a position "1" to "4"; the cache readers use the same keys. With a modules
 * list, onResume schedules one keyed timer task per module that fetches on its first tick and
 * afterwards only when DateUtils.isRefreshTime allows, pushing results to registered observers;
 * onStop cancels those tasks, and refreshData(ICallBack) fetches every module once.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.BondServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request21000;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class BondListServiceImpl extends BasicListService {

    /**
     * Service type codes 1 to 4; the same numbers, as strings, are the cache positions each list
     * is written to and read from.
     */
    public static final int NATIONAL_BOND_STOCK_LIST_TYPE = 1;
    public static final int BUSINESS_DEBT_STOCK_LIST_TYPE = 2;
    public static final int CONVERTIBLE_BOND_STOCK_LIST_TYPE = 3;
    public static final int BUY_BACK_STOCK_LIST_TYPE = 4;
    /**
     * SORT_DOWN and SORT_UP are values for the order parameter, SORT_BY_* for sort, which is why
     * SORT_UP and SORT_BY_UP_PERCENT can both be 1.
     */
    public static final int SORT_DOWN = 0;//降序排序
    public static final int SORT_UP = 1;//升序排序
    public static final int SORT_BY_UP_PERCENT = 1;//根据涨跌幅排序
    public static final int SORT_BY_NOW_PRICE = 2;//根据现价排序
    /**
     * One first-run flag per module, indexed like mModules; only the three-argument constructor
     * fills it, and onResume's tasks read it by index.
     */
    private List<Boolean> isFirst = new ArrayList<>();
    /**
     * Cache group name used by every write and read in this service.
     */
    private String mFragmentName = "债券";
    /**
     * Names of int fields declared on this class, such as NATIONAL_BOND_STOCK_LIST_TYPE, turned
     * into service types with getFieldValue; when null, onResume and onStop do nothing and
     * refreshData(ICallBack) throws.
     */
    private List<String> mModules = null;


    /**
     * No modules are set here, so only the per-type methods are usable.
     */
    public BondListServiceImpl(TKFragmentActivity tKFragmentActivity) {
        this.mTkFragmentActivity = tKFragmentActivity;
    }

    public BondListServiceImpl(TKFragmentActivity tKFragmentActivity, List<String> modules, long sum) {
        this.mTkFragmentActivity = tKFragmentActivity;
        this.mModules = modules;
        // Every module starts flagged as not yet fetched.
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                isFirst.add(true);
            }
        }
    }

    /**
     * 获取定制类型的数据
     *
     * @param serviceType 服务类型
     * @param uiCallBack  回调
     */
    @Override
    public void getDataList(int serviceType, ICallBack uiCallBack) {
        // Fixed request: sort 1 (by change percent), order 0 (descending), page 1, 10 rows. An
        // unknown type falls through the switch and the callback is never called.
        switch (serviceType) {
            case NATIONAL_BOND_STOCK_LIST_TYPE://国债
                nationalBondStockList(1, 0, 1, 10, uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE://企业债券
                businessDebtStockList(1, 0, 1, 10, uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE://可转债券
                convertibleBondStockList(1, 0, 1, 10, uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE://可买入回购
                buyBackStockList(1, 0, 1, 10, uiCallBack);
                break;
        }
    }

    /**
     * 刷新定制类型的数据
     *
     * @param serviceType 服务类型
     * @param uiCallBack  回调
     */
    @Override
    public void refreshData(int serviceType, ICallBack uiCallBack) {
        // A refresh is just a new first-page request.
        getDataList(serviceType, uiCallBack);
    }

    /**
     * 获取定制数据
     *
     * @param param      请求行情参数bean
     * @param uiCallBack 回调
     */
    @Override
    public void getDataList(BasicServiceParameter param, ICallBack uiCallBack) {
        // The cast throws ClassCastException for any other parameter type.
        BondServiceParam bondParam = (BondServiceParam) param;
        int serviceType = bondParam.getServiceType();//查询类型
        int sort = bondParam.getSortBy();//排序字段
        int order = bondParam.getOrder();//排序方向
        int curPage = bondParam.getCurPage();//当前页
        int rowOfPage = bondParam.getRowOfPage();//每页行数
        // Rejects -999 as service type, negative sort or order, and pages or row counts below 1.
        // Example: curPage 0 throws, while sort 0 passes.
        if (serviceType == -999 || sort < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        // A type that passes the check but is not 1 to 4, such as 5, does nothing and never calls
        // back.
        switch (serviceType) {
            case NATIONAL_BOND_STOCK_LIST_TYPE://国债
                nationalBondStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE://企业债券
                businessDebtStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE://可转债券
                convertibleBondStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE://可买入回购
                buyBackStockList(sort, order, curPage, rowOfPage, uiCallBack);
                break;
        }
    }

    /**
     * 获取数据库中的缓存类型数据
     *
     * @param serviceType 服务类型
     * @param uiCallBack  回调
     */
    @Override
    public void getDataCache(int serviceType, ICallBack uiCallBack) {
        switch (serviceType) {
            case NATIONAL_BOND_STOCK_LIST_TYPE://国债
                // These position strings match the ones the onOK handlers write with, so a cached
                // first page of the same type is read back.
                readFromDataBase(mFragmentName, "1", "1", "10", uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE://企业债券
                readFromDataBase(mFragmentName, "2", "1", "10", uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE://可转债
                readFromDataBase(mFragmentName, "3", "1", "10", uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE://可买入回购
                readFromDataBase(mFragmentName, "4", "1", "10", uiCallBack);
                break;
        }
    }

    /**
     * 获取数据库中的缓存类型定制数据
     *
     * @param param      请求行情参数bean
     * @param uiCallBack 回调
     */
    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack uiCallBack) {
        BondServiceParam bondParam = (BondServiceParam) param;
        int serviceType = bondParam.getServiceType();
        int curPage = bondParam.getCurPage();
        int rowOfPage = bondParam.getRowOfPage();
        // Sort and order are not checked here because the cache query takes only position, page
        // and row count.
        if (serviceType == -999 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (serviceType) {
            case NATIONAL_BOND_STOCK_LIST_TYPE://国债
                // Page and row count are passed as strings, e.g. curPage 2 and rowOfPage 20 become
                // "2" and "20".
                readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", uiCallBack);
                break;
            case BUSINESS_DEBT_STOCK_LIST_TYPE://企业债券
                readFromDataBase(mFragmentName, "2", curPage + "", rowOfPage + "", uiCallBack);
                break;
            case CONVERTIBLE_BOND_STOCK_LIST_TYPE://可转债
                readFromDataBase(mFragmentName, "3", curPage + "", rowOfPage + "", uiCallBack);
                break;
            case BUY_BACK_STOCK_LIST_TYPE://可买入回购
                readFromDataBase(mFragmentName, "4", curPage + "", rowOfPage + "", uiCallBack);
                break;
        }
    }


    /**
     * 刷新最后一次配置到Service的类型数据.如果需要预先设置类型需要有该方法重写
     * 该方法不适合在用户自定义顺序后使用.因为用户有若干自定义顺序.应用不能缓存.只能
     * 在rebuild时缓存用户顺序.所以自定义顺序后应该直接调用{@link #refreshData(int, ICallBack)}
     *
     * @param uiCallBack 回调
     */
    @Override
    public void refreshData(ICallBack uiCallBack) throws ParamterWrongException {
        // Throws when the service was built without modules; the message points to the per-type
        // refresh.
        if (mModules == null) {
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        } else {
            for (int i = 0; i < mModules.size(); i++) {
                // If the name matches no declared field, getFieldValue returns null and unboxing
                // it throws NullPointerException.
                final int type = (int) getFieldValue(mModules.get(i));
                final ICallBack callBack = uiCallBack;
                // One request per module, so the given callback is called once for each module
                // that answers, in whatever order the responses arrive.
                getDataList(type, new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        // Observers are notified before the caller's callback, using the module's
                        // type as the change type.
                        notifyDataObserver(type, (ArrayList) object);
                        callBack.successCallBack(object);
                    }

                    @Override
                    public void failCallBack(String code, String msg) {
                        callBack.failCallBack(code, msg);
                    }
                });
            }
        }
    }

    /**
     * 调用此方法需要将service资源回收,在onstop生命周期调用
     */
    @Override
    public void onStop() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // Rebuilds the same autoboxed keys that onResume used, so each module's task is
                // found and cancelled.
                int type = (int) getFieldValue(mModules.get(i));
                stopTimer(type);
            }
        }
    }


    /**
     * 国债/证券类型
     *
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param uiCallBack
     */
    private void nationalBondStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack uiCallBack) {
        // Maps ListCacheBean property names to column positions in each response row; positions 0
        // to 6 line up with the seven entries of the field list below.
        final Map<String, Integer> idMap = new HashMap<>();
        idMap.put("name", 0);
        idMap.put("code", 1);
        idMap.put("type", 2);
        idMap.put("market", 3);
        idMap.put("cacheCol1", 4);
        idMap.put("cacheCol2", 5);
        idMap.put("cacheCol3", 6);

        // 请求21000的接口
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:21:23:2:3:1");
        parameter.addParameter("sort", "" + sort);
        parameter.addParameter("order", "" + order);
        parameter.addParameter("curPage", "" + curPage);
        parameter.addParameter("rowOfPage", "" + rowOfPage);
        // Among the four list methods only this type filter and the cache position differ.
        parameter.addParameter("type", "21:25");
        Request21000 task = null;
        // 开启一个新的任务
        task = new Request21000(parameter,
                new ResponseAction() {

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        // All error paths forward the bundle's errorCode and errorInfo unchanged.
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // 获取返回的信息
                        ArrayList mResultList = bundle.getParcelableArrayList("Request21000");
                        // Cached under position 1 with no callback, and only when caching is on;
                        // the UI callback gets the list right away without waiting for the write.
                        writeIntoDataBase(mResultList, mFragmentName, "1", null);
                        uiCallBack.successCallBack(mResultList);
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }
                }, idMap, ListCacheBean.class);
        // The request runs through the activity's task runner, and results come back through the
        // ResponseAction above.
        mTkFragmentActivity.startTask(task);
    }

    /**
     * 企业债券
     *
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param uiCallBack
     */
    private void businessDebtStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack uiCallBack) {
        final Map<String, Integer> idMap = new HashMap<>();
        idMap.put("name", 0);
        idMap.put("code", 1);
        idMap.put("type", 2);
        idMap.put("market", 3);
        idMap.put("cacheCol1", 4);
        idMap.put("cacheCol2", 5);
        idMap.put("cacheCol3", 6);

        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:21:23:2:3:1");
        parameter.addParameter("sort", "" + sort);
        parameter.addParameter("order", "" + order);
        parameter.addParameter("curPage", "" + curPage);
        parameter.addParameter("rowOfPage", "" + rowOfPage);
        // Differs from nationalBondStockList only in this type filter and in caching under
        // position 2.
        parameter.addParameter("type", "22:26");
        Request21000 task;
        task = new Request21000(parameter,
                new ResponseAction() {

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // 获取返回的信息
                        ArrayList mResultList = bundle.getParcelableArrayList("Request21000");
                        // Position 2 is what getDataCache reads for BUSINESS_DEBT_STOCK_LIST_TYPE.
                        writeIntoDataBase(mResultList, mFragmentName, "2", null);

                        uiCallBack.successCallBack(mResultList);
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }
                }, idMap, ListCacheBean.class);
        mTkFragmentActivity.startTask(task);
    }

    /**
     * 可转债
     *
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param uiCallBack
     */
    private void convertibleBondStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack uiCallBack) {
        final Map<String, Integer> idMap = new HashMap<>();
        idMap.put("name", 0);
        idMap.put("code", 1);
        idMap.put("type", 2);
        idMap.put("market", 3);
        idMap.put("cacheCol1", 4);
        idMap.put("cacheCol2", 5);
        idMap.put("cacheCol3", 6);


        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:21:23:2:3:1");
        parameter.addParameter("sort", "" + sort);
        parameter.addParameter("order", "" + order);
        parameter.addParameter("curPage", "" + curPage);
        parameter.addParameter("rowOfPage", "" + rowOfPage);
        // Same request shape with this type filter; results are cached under position 3.
        parameter.addParameter("type", "23:27");
        Request21000 task = new Request21000(parameter,
                new ResponseAction() {

                    protected void onServerError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // 获取返回的信息
                        ArrayList mResultList = bundle.getParcelableArrayList("Request21000");
                        // Position 3 is what both getDataCache methods read for
                        // CONVERTIBLE_BOND_STOCK_LIST_TYPE.
                        writeIntoDataBase(mResultList, mFragmentName, "3", null);
                        uiCallBack.successCallBack(mResultList);
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }
                }, idMap, ListCacheBean.class);
        mTkFragmentActivity.startTask(task);
    }

    /**
     * 可买入回购
     *
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param uiCallBack
     */
    private void buyBackStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack uiCallBack) {
        final Map<String, Integer> idMap = new HashMap<>();
        idMap.put("name", 0);
        idMap.put("code", 1);
        idMap.put("type", 2);
        idMap.put("market", 3);
        idMap.put("cacheCol1", 4);
        idMap.put("cacheCol2", 5);
        idMap.put("cacheCol3", 6);


        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:21:23:2:3:1");
        parameter.addParameter("sort", "" + sort);
        parameter.addParameter("order", "" + order);
        parameter.addParameter("curPage", "" + curPage);
        parameter.addParameter("rowOfPage", "" + rowOfPage);
        // Same request shape with this type filter; results are cached under position 4.
        parameter.addParameter("type", "24:30");
        Request21000 task = new Request21000(parameter,
                new ResponseAction() {

                    protected void onServerError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // 获取返回的信息
                        ArrayList mResultList = bundle.getParcelableArrayList("Request21000");
                        // Position 4 matches the BUY_BACK_STOCK_LIST_TYPE case of both
                        // getDataCache methods.
                        writeIntoDataBase(mResultList, mFragmentName, "4", null);
                        uiCallBack.successCallBack(mResultList);
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        uiCallBack.failCallBack(bundle.getString("errorCode"),
                                bundle.getString("errorInfo"));
                    }
                }, idMap, ListCacheBean.class);
        mTkFragmentActivity.startTask(task);
    }

    @Override
    public void onResume() {
        // Without modules nothing is scheduled, so observers get no periodic updates.
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // The flag is read again on every tick, so the task sees the value stored by
                // isFirst.set below.
                final int type = (int) getFieldValue(mModules.get(i));
                // Copied into a final local so each task reads its own module's flag.
                final int count = i;
                // Keyed by the module's type, so a later onResume replaces the task instead of
                // adding a second one. The first delay is refreshtime: 0 before any task has run,
                // one refresh interval after that.
                startTimer(type, mTkFragmentActivity, "is_trade_date", new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread; a module's first tick fetches whatever the
                        // time.
                        if (isFirst.get(count)) {//第一次刷新
                            getDataList(type, new ICallBack() {
                                @Override
                                public void successCallBack(Object object) {
                                    // Results go only to registered observers, keyed by type.
                                    notifyDataObserver(type, (ArrayList) object);
                                }

                                // Failed periodic fetches are dropped; the next tick simply tries
                                // again.
                                @Override
                                public void failCallBack(String code, String msg) {

                                }
                            });
                            // From now on, later onResume calls delay their first tick by one
                            // interval.
                            refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                            // The flag is never set back to true, so after onStop and onResume the
                            // module fetches only at refresh times.
                            isFirst.set(count, false);
                        } else {
                            // Later ticks fetch only while DateUtils.isRefreshTime accepts the
                            // current time for the "AB" argument; otherwise the tick does nothing.
                            if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")) {
                                getDataList(type, new ICallBack() {
                                    @Override
                                    public void successCallBack(Object object) {
                                        notifyDataObserver(type, (ArrayList) object);
                                    }

                                    @Override
                                    public void failCallBack(String code, String msg) {

                                    }
                                });
                            }
                        }
                    }
                }, refreshtime);
            }
        }
    }
}
