/*
 * Searches a stock code table for a typed key and collects both results and search history in one
 * shared list. getSearchList compares today's date with a stored "lastUpdateTime" preference. If
 * they differ, it asks the server through Request21007; otherwise it queries the local code table
 * database and falls back to the server when that finds nothing. Each path can drop entries whose
 * type is in a filter array, appends the rest to mSearchList and passes that same list to the
 * callback. updateStockIncrementally fetches changed rows and applies deletes, updates and inserts
 * to the local table on a background thread.
 */
package com.jalvirex.android.trade_bz.hq;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.HistoryBean;
import com.jalvirex.aqf.bean.UpdateCodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.db.manager.HistoryDBManager;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request21007;
import com.jalvirex.aqf.requests.Request60003;
import com.jalvirex.aqf.requests.RequestSearchDataBase;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeStockCodeSearchServiceImpl {


    public static final int SEARCH_HS = 0X01;//仅仅沪深
    public static final int SEARCH_HK = 0X02;//仅仅港股
    public static final int SEARCH_HK_HS = 0X03;//沪深与港股起来查询
    public static final int SEARCH_HS_HK = 0X04;//沪港深以沪深优先

    /**
     * Shared by search results and history; callbacks receive this very instance, so a later clear
     * or append changes what the caller already holds.
     */
    ArrayList<CodeTableBean> mSearchList;
    private HistoryDBManager mHistoryDBManager;
    private CodeTableDBManager mCodeTableDBManager;
    public TKFragmentActivity mTkFragmentActivity;


    /**
     * Starts at 1 and changes only through addCurrentPage and setCurrentPage; getSearchList takes
     * its page as an argument instead of reading this field.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;

    public TradeStockCodeSearchServiceImpl(TKFragmentActivity tkFragmentActivity) {

        mTkFragmentActivity = tkFragmentActivity;
        initObject();
    }

    /**
     * Removes matching entries in place and returns the same list object. After a removal, i--
     * makes the loop recheck the element that shifted into slot i. With types [1,2,2,3] and filter
     * {"2"}, index 1 is removed, then the second 2 lands at index 1 and is removed too, leaving
     * [1,3]. A null filter leaves the list unchanged.
     */
    final ArrayList<CodeTableBean> filter(ArrayList<CodeTableBean> parcelableArrayList, String[] filter) {

        for (int i = 0; i < parcelableArrayList.size(); i++) {
            // The type is compared as decimal text, so filter entries must be written as strings
            // such as "2".
            if (filter != null && Arrays.asList(filter).contains(parcelableArrayList.get(i).getType() + "")) {
                parcelableArrayList.remove(i);
                i--;
            }
        }
        return parcelableArrayList;
    }

    /**
     * The map gives the column position of each bean property in the response rows, in the same
     * order as the five ids in "field". The task runs asynchronously, asks for pageSize rows with
     * no page offset, and appends to mSearchList rather than replacing it, so a new key needs
     * clearSearchList first.
     */
    final void getNetworkQuery(final String key, final boolean isFilter, int pageSize, final String[] filter, int marketType, final ICallBack back) {

        final Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("name", 0);
        map.put("code", 1);
        map.put("market", 2);
        map.put("abbreviation", 3);
        map.put("type", 4);

        Parameter parameter = new Parameter();
        parameter.addParameter("q", key);
        parameter.addParameter("count", pageSize + "");
        parameter.addParameter("is_start", "0");
        parameter.addParameter("field", "22:24:23:28:21");
        parameter.addParameter("type", "99:0:1:2:3:4:5:6:7:8:9:10:11:12:13:14:15:16:17:18:19:20:21:22:23:24:25:26:27:64:65:66:30:31:32:33:34:35:36");
        parameter.addParameter("marketType", marketType + "");
        mTkFragmentActivity.startTask(new Request21007(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // When filtering is on, this list is pruned by filter before it is appended.
                ArrayList<CodeTableBean> data = bundle.getParcelableArrayList("Request21007");
                List<CodeTableBean> filterData;
                if (isFilter) {
                    filterData = filter(data, filter);
                } else {
                    filterData = data;
                }
                pageAddSearchList((ArrayList<CodeTableBean>) filterData);
                //请求获取输入自动提示数据接口
                back.successCallBack(mSearchList);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {

                // Every failure path forwards the server's errorCode and errorInfo and leaves
                // mSearchList untouched.
                back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

            }
        }, map, CodeTableBean.class));
    }


    //histrory to searchList
    private void historyAddSearchList(ArrayList<HistoryBean> list) {

        // Clearing first means history rows replace any search results held in the shared list.
        mSearchList.clear();
        for (int i = 0; i < list.size(); i++) {
            mSearchList.add(i, list.get(i));

        }

    }

    private void initObject() {


        mSearchList = new ArrayList<CodeTableBean>();

        mHistoryDBManager = HistoryDBManager.getInstance(mTkFragmentActivity);

        // The database file name comes from the quotation config key DATABASE_FILE_NAME.
        mCodeTableDBManager = CodeTableDBManager.getInstance(mTkFragmentActivity, QuotationConfigUtils.getConfigValue("DATABASE_FILE_NAME"));
    }

    /**
     * Each row carries an update type. A delete is keyed by market and code; an update or insert
     * passes the whole bean. Any other type value matches no case and is skipped.
     */
    final void updateData(List<UpdateCodeTableBean> list) {
        for (UpdateCodeTableBean updateCodeTableBean : list) {
            // update type: 0 = delete, 1 = update, 2 = insert
            switch (updateCodeTableBean.getUpdateType()) {
                case 0: {
                    mCodeTableDBManager.delete(updateCodeTableBean.getMarket(), updateCodeTableBean.getCode());
                    break;
                }
                case 1: {
                    mCodeTableDBManager.update(updateCodeTableBean);
                    break;
                }
                case 2: {
                    mCodeTableDBManager.insert(updateCodeTableBean);
                    break;
                }
            }
        }
    }

    public final void addCurrentPage() {
        mCurrentPage++;
    }

    public final void clearHistoryAll() {

        mHistoryDBManager.deleteAll();
    }

    public final void clearSearchList() {
        mSearchList.clear();
    }

    public final ArrayList<CodeTableBean> getHistoryList() {
        // Reads history from the database on each call and reloads mSearchList with it.
        ArrayList<HistoryBean> mHistoryList = (ArrayList<HistoryBean>) mHistoryDBManager.query();
        historyAddSearchList(mHistoryList);
        return mSearchList;
    }

    public final int getHistoryListCount() {
        // Runs the full history query again just to count the rows.
        ArrayList<HistoryBean> mHistoryList = (ArrayList<HistoryBean>) mHistoryDBManager.query();
        return mHistoryList.size();
    }

    public final int getPageSize() {
        return mPageSize;
    }

    public final ArrayList<CodeTableBean> getSearchList() {
        return mSearchList;
    }

    /**
     * The yyyyMMdd pattern gives an eight-digit day string. A missing preference or one stored on
     * any other day fails the equality check and sends the search to the network.
     */
    public final void getSearchList(final String key, int currentPage, final int pageSize, final boolean isFilter, final String[] filter, final int marketType, final ICallBack back) {
        //数据库当前时间与数据库最新更新时间
        String currentTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String dataBaseTime = PreferencesUtil.getString(mTkFragmentActivity, "lastUpdateTime");

        if (!currentTime.equals(dataBaseTime)) {
            getNetworkQuery(key, isFilter, pageSize, filter, marketType, back);
        } else {
            // The local search is paged by currentpage and rowofpage and runs against the same
            // CodeTableDBManager opened in initObject.
            Parameter parameter = new Parameter();
            parameter.addParameter("key", key);
            parameter.addParameter("currentpage", String.valueOf(currentPage));
            parameter.addParameter("rowofpage", String.valueOf(pageSize));
            mTkFragmentActivity.startTask(new RequestSearchDataBase(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {

                    ArrayList<CodeTableBean> codeTableBeans = bundle.getParcelableArrayList("stockCachSearchRequest");
                    // An empty local result retries on the network with the same key, filter and
                    // size, but without the page number.
                    if (codeTableBeans.size() == 0) {
                        getNetworkQuery(key, isFilter, pageSize, filter, marketType, back);
                    } else {
                        List<CodeTableBean> filterData;
                        if (isFilter) {
                            filterData = filter(codeTableBeans, filter);
                        } else {
                            filterData = codeTableBeans;
                        }
                        pageAddSearchList((ArrayList<CodeTableBean>) filterData);
                        //请求获取输入自动提示数据接口
                        back.successCallBack(mSearchList);
                    }
                }

                // Local search failures go to the callback the same way the network failures do.
                @Override
                protected void onServerError(Context context, Bundle bundle) {

                    back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    back.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }, mCodeTableDBManager));


        }


    }


    public int getmCurrentPage() {
        return mCurrentPage;
    }

    /**
     * position indexes mSearchList as it is currently held, so it must come from the list last
     * shown. A row with the same name, market and code already in history is not added again.
     */
    public final void insertHistory(int position) {


        CodeTableBean bean = mSearchList.get(position);

        HistoryBean historyBean = mHistoryDBManager.query(bean.getName(), bean.getMarket(), bean.getCode());
        if (historyBean == null) {
            HistoryBean hBean = new HistoryBean();
            hBean.setCode(bean.getCode());
            hBean.setMarket(bean.getMarket());
            hBean.setName(bean.getName());
            hBean.setType(bean.getType());
            mHistoryDBManager.insert(hBean);
        }

    }

    /**
     * Appends without checking for duplicates, so repeated calls for the same key repeat rows.
     */
    public final void pageAddSearchList(ArrayList<CodeTableBean> list) {

        for (int i = 0; i < list.size(); i++) {
            mSearchList.add(list.get(i));
        }
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public final void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Column positions for the increment rows: code is read from column 5 and updateType from
     * column 6. startDate is sent as given.
     */
    public void updateStockIncrementally(String startDate, final ICallBack back) {
        Parameter parameter = new Parameter();
        parameter.addParameter("startDate", startDate);
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("abbreviation", 0);
        map.put("name", 1);
        map.put("market", 2);
        map.put("code", 5);
        map.put("type", 3);
        map.put("updateType", 6);
        mTkFragmentActivity.startTask(new Request60003(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, final Bundle bundle) {
                // Database writes run on a new thread, so the callback fires from that thread, and
                // it fires even when no rows changed.
                new Thread() {
                    @Override
                    public void run() {
                        List<UpdateCodeTableBean> list = bundle.getParcelableArrayList("Request60003");
                        if (!list.isEmpty()) {
                            updateData(list);
                        }
                        back.successCallBack(null);

                    }
                }.start();
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Failures are only logged; back is never called on these paths.
                Log.e("SERVICE", "更新码表请求出错");
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                Log.e("SERVICE", "更新码表请求出错");

            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                Log.e("SERVICE", "更新码表请求出错");

            }
        }, map, UpdateCodeTableBean.class));
    }
}
