/*
 * Fetches new-stock data (a ranked quotation list, calendar lists picked by a flag, a calendar
 * detail, related article titles and calendar counts) by starting request tasks on the host
 * activity and handing the parsed bean lists to an ICallBack. Integer data-type constants choose
 * the request, and getDataList, getDataCache and refreshData all dispatch on them. Quotation
 * results are also written to a local cache under mFragmentName, which getDataCache reads back by
 * page. When built with module names, refreshData and onResume turn each name into a data type
 * through getFieldValue. refreshData fetches each type once, and onResume starts one timer per
 * type, which onStop stops again. The detail and specification types read a NewStockCalendarParam
 * that must be stored with setParam before getDataList runs.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.NewStockCalendarCountBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NewStockCalendarParam;
import com.jalvirex.aqf.bean.parameter.NewStockServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request200020;
import com.jalvirex.aqf.requests.Request200021;
import com.jalvirex.aqf.requests.Request200022;
import com.jalvirex.aqf.requests.Request200023;
import com.jalvirex.aqf.requests.Request30005;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class NewStockListServiceImpl extends BasicListService {

    /**
     * One flag shared by every module's timer task: the first run that sees it true fetches
     * unconditionally, sets refreshtime and clears it. Every later run, from any module, takes the
     * time-checked branch. Nothing resets it, so after onStop and a new onResume no run fetches
     * unconditionally.
     */
    private boolean isFirst = true;

    /**
     * Data types for getDataList, getDataCache and refreshData. Types 2 to 6 all go to
     * newStockCalendarList, each with its own flag string.
     */
    public static final int NEW_STOCK_QUOTATION_LIST_TYPE = 1;

    public static final int NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE = 2;

    public static final int NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE = 3;

    public static final int NEW_STOCK_CALENDAR_COMING_LIST_TYPE = 4;

    public static final int NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE = 5;

    public static final int NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE = 6;

    public static final int NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE = 7;

    public static final int NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE = 8;

    public static final int NEW_STOCK_CALENDAR_COUNT_TYPE = 9;

    /**
     * Sort fields sent as the "sort" parameter; 62 is also the last code in the quotation field
     * list.
     */
    public static final int SORT_BY_UP_PERCENT = 1;

    public static final int SORT_BY_NOW_PRICE = 2;

    public static final int SORT_BY_ALL_UP_PERCENT = 62;

    /**
     * Values sent as the "order" parameter; the default quotation fetch uses SORT_DOWN.
     */
    public static final int SORT_UP = 1;

    public static final int SORT_DOWN = 0;

    /**
     * Cache name used both when writing quotation results and when reading them in getDataCache,
     * so the two must stay equal.
     */
    private String mFragmentName = "新股";

    /**
     * Stays null with the one-argument constructor; then refreshData(ICallBack) throws, and
     * onResume and onStop do nothing.
     */
    private List<String> mModules = null;

    /**
     * Read only for data types 7 and 8, where it is cast to NewStockCalendarParam. If it was never
     * set, the cast yields null and getCode throws NullPointerException.
     */
    private BasicServiceParameter param = null;

    public NewStockListServiceImpl(TKFragmentActivity mTkFragmentActivity)
    {
        this.mTkFragmentActivity = mTkFragmentActivity;
    }

    /**
     * Use this constructor to enable module-driven refreshing; each module string must resolve
     * through getFieldValue to an Integer data type.
     */
    public NewStockListServiceImpl(TKFragmentActivity mTkFragmentActivity, List<String> modules, long time)
    {
        this.mTkFragmentActivity = mTkFragmentActivity;
        this.mModules = modules;
    }

    /**
     * Unknown types fall into default and do nothing, so the callback is never invoked. The
     * quotation type uses fixed defaults: sort field 62, SORT_DOWN (0), page 1, 20 rows.
     */
    @Override
    public void getDataList( int dataType, ICallBack callback )
    {
        switch ( dataType )
        {
            case NEW_STOCK_QUOTATION_LIST_TYPE:
                newStockQuotationList( SORT_BY_ALL_UP_PERCENT, SORT_DOWN, 1, 20, callback );
                break;
            case NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE:
                newStockCalendarList( "5", callback );
                break;
            case NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE:
                newStockCalendarList( "2", callback );
                break;
            case NEW_STOCK_CALENDAR_COMING_LIST_TYPE:
                newStockCalendarList( "4", callback );
                break;
            case NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE:
                newStockCalendarList( "3", callback );
                break;
            case NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE:
                newStockCalendarList( "1", callback );
                break;
            case NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE:
                // Needs setParam to have stored a NewStockCalendarParam; any other
                // BasicServiceParameter subclass makes this cast throw ClassCastException.
                NewStockCalendarParam param = (NewStockCalendarParam) getParam();
                newStockCalendarDetail( param.getCode(), param.getMarket(), callback );
                break;
            case NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE:
                NewStockCalendarParam param1 = (NewStockCalendarParam) getParam();
                getSpecificationTitle( param1.getCode(), param1.getMarket(), callback );
                break;
            case NEW_STOCK_CALENDAR_COUNT_TYPE:
                getNewStockCalendarCount( callback );
                break;
            default:
                break;
        }
    }

    /**
     * Paged variant; the parameter must be a NewStockServiceParam, and only the quotation type is
     * served.
     */
    @Override
    public void getDataList( BasicServiceParameter p, ICallBack callback )
    {
        NewStockServiceParam param = (NewStockServiceParam) p;
        int serviceType = param.getServiceType();
        int sortBy = param.getSortBy();
        int order = param.getOrder();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        // Rejects bad input before any request starts. Example: curPage 0 or rowOfPage -1 throws
        // ParamterWrongException, while sortBy 0 and order 0 pass because only negatives fail.
        if(serviceType == -999 || sortBy < 0 || order <0 || curPage <= 0 || rowOfPage <= 0){
            throw new ParamterWrongException();
        }
        switch ( serviceType )
        {
            case NEW_STOCK_QUOTATION_LIST_TYPE:
                newStockQuotationList( sortBy, order, curPage, rowOfPage, callback );
                break;
            default:
                break;
        }
    }

    /**
     * Reads the first cached page with 20 rows, matching the defaults that getDataList(int)
     * fetches. The "1" key matches the one writeIntoDataBase uses for quotation results.
     */
    @Override
    public void getDataCache( int dataType, ICallBack callback )
    {
        switch ( dataType )
        {
            case NEW_STOCK_QUOTATION_LIST_TYPE:
                readFromDataBase( mFragmentName, "1", "1", "20", callback );
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataCache( BasicServiceParameter p, ICallBack callback )
    {
        NewStockServiceParam param = (NewStockServiceParam) p;
        int serviceType = param.getServiceType();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        // Sort and order are not checked here because the cache read takes no sort arguments.
        if(serviceType == -999 || curPage <= 0 || rowOfPage <= 0){
            throw new ParamterWrongException();
        }
        switch ( serviceType )
        {
            case NEW_STOCK_QUOTATION_LIST_TYPE:
                readFromDataBase( mFragmentName, "1", curPage + "", rowOfPage + "", callback );
                break;
            default:
                break;
        }
    }

    /**
     * Maps each ListCacheBean field to a column index of the response row. The seven indexes 0 to
     * 6 match in count the seven colon-separated codes in the field parameter, so adding a field
     * means extending both.
     */
    private void newStockQuotationList( int sortBy, int order, int curPage, int rowOfPage, ICallBack callback )
    {
        Map<String, Integer> map = new HashMap<>();
        map.put( "name", 0 );
        map.put( "code", 1 );
        map.put( "market", 2 );
        map.put( "type", 3 );
        map.put( "cacheCol1", 4 );
        map.put( "cacheCol2", 5 );
        map.put( "cacheCol3", 6 );

        Parameter parameter = new Parameter();
        parameter.addParameter( "field", "22:24:23:21:2:3:62" );
        parameter.addParameter( "sort", sortBy + "" );
        parameter.addParameter( "order", order + "" );
        parameter.addParameter( "curPage", curPage + "" );
        parameter.addParameter( "rowOfPage", rowOfPage + "" );
        mTkFragmentActivity.startTask(
                new Request30005( parameter, new ResponseAction()
                {
                    @Override
                    protected void onOK( Context context, Bundle bundle )
                    {
                        // The bundle key is the request class name, the same pattern as the other
                        // requests here.
                        ArrayList<ListCacheBean> beans = bundle.getParcelableArrayList( "Request30005" );
                        // Stores the page before notifying the caller, so a later getDataCache
                        // call can show it while offline.
                        writeIntoDataBase( beans, mFragmentName, "1", null );
                        callback.successCallBack( beans );
                    }

                    @Override
                    protected void onServerError( Context context, Bundle bundle )
                    {
                        // Server, network and internal errors are all forwarded alike, with the
                        // code and message taken from the bundle.
                        callback.failCallBack( bundle.getString( "errorCode" ), bundle.getString( "errorInfo" ) );
                    }

                    @Override
                    protected void onNetError( Context context, Bundle bundle )
                    {
                        callback.failCallBack( bundle.getString( "errorCode" ), bundle.getString( "errorInfo" ) );
                    }

                    @Override
                    protected void onInternalError( Context context, Bundle bundle )
                    {
                        callback.failCallBack( bundle.getString( "errorCode" ), bundle.getString( "errorInfo" ) );
                    }
                },
                        map, ListCacheBean.class ) );
    }

    /**
     * Takes no request parameters. The map binds bean fields to response keys by name, unlike the
     * index-based map of the quotation list.
     */
    private void getNewStockCalendarCount( final ICallBack callback )
    {
        Map<String, String> map = new HashMap<>();
        map.put( "totalRefundment", "total_refundment" );
        map.put( "totalList", "total_list" );
        map.put( "totalNoList", "total_noList" );
        map.put( "totalIssueList", "total_issueList" );
        map.put( "totalSubNewStockList", "total_subNewStockList" );
        Parameter parameter = new Parameter();
        mTkFragmentActivity.startTask( new Request200023( parameter, new ResponseAction()
        {
            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                // The result is an ArrayList, as refreshData and onResume expect when they cast it
                // for notifyDataObserver.
                ArrayList<NewStockCalendarCountBean> beans = bundle
                        .getParcelableArrayList( "Request200023" );
                callback.successCallBack( beans );
            }

            @Override
            protected void onServerError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, NewStockCalendarCountBean.class ) );
    }

    /**
     * Looks up one stock by code and market. Its field map is a superset of the calendar list's,
     * adding ballot counts, refund date, issue sizes and text fields.
     */
    private void newStockCalendarDetail( String code, String market, final ICallBack callback )
    {
        Map<String, String> map = new HashMap<>();
        map.put( "code", "stock_code" );
        map.put( "name", "stock_name" );
        map.put( "market", "market" );
        map.put( "subscribeCode", "subscribe_code" );
        map.put( "subscribeDate", "subscribe_date" );
        map.put( "applyMaxOnline", "applymax_online" );
        map.put( "ballotDate", "ballot_date" );
        map.put( "ballotRate", "ballot_rate" );
        map.put( "ballotNum", "ballot_num" );
        map.put( "refundmentDate", "refundment_date" );
        map.put( "listDate", "list_date" );
        map.put( "issuePrice", "issue_price" );
        map.put( "dilutedPeRatio", "dilutedperatio" );
        map.put( "issueVol", "issuevol" );
        map.put( "sharesOnline", "shares_online" );
        map.put( "subscribeMaxMoney", "subscribemax_money" );
        map.put( "briefIntroText", "briefintro_text" );
        map.put( "businessMajor", "business_major" );
        map.put( "issueStartDate", "issuestart_date" );
        map.put( "issueEndDate", "issueend_date" );
        Parameter parameter = new Parameter();
        parameter.addParameter( "stock_code", code );
        parameter.addParameter( "market", market );
        mTkFragmentActivity.startTask( new Request200022( parameter, new ResponseAction()
        {
            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                ArrayList<NewStockCalendarBean> beans = bundle
                        .getParcelableArrayList( "Request200022" );
                callback.successCallBack( beans );
            }

            @Override
            protected void onServerError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, NewStockCalendarBean.class ) );

    }

    /**
     * Fetches article entries for one stock by code and market and delivers them as InfoBean
     * objects.
     */
    private void getSpecificationTitle( String code, String market, final ICallBack callback )
    {
        Map<String, String> map = new HashMap<>();
        map.put( "id", "id" );
        map.put( "title", "title" );
        map.put( "updateTime", "updatetime" );
        map.put( "media", "media" );
        Parameter parameter = new Parameter();
        parameter.addParameter( "stock_code", code );
        parameter.addParameter( "market", market );
        mTkFragmentActivity.startTask( new Request200021( parameter, new ResponseAction()
        {
            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                ArrayList<InfoBean> beans = bundle.getParcelableArrayList( "Request200021" );
                callback.successCallBack( beans );
            }

            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                // Only the server-error path forwards the code and message to the callback.
                callback.failCallBack( bundle.getString( "errorCode" ), bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, InfoBean.class ) );
    }

    /**
     * For each module this fetches its type, pushes the list to the data observers for that type,
     * and then calls uiCallBack. So uiCallBack may be called once per module rather than once
     * overall.
     */
    @Override
    public void refreshData( final ICallBack uiCallBack ) throws ParamterWrongException
    {
        if ( mModules == null )
        {
            throw new ParamterWrongException( "modules is null can not call this method.please call refreshData(type,uiCallBack)" );
        }
        for ( int i = 0; i < mModules.size(); i++ )
        {
            // The resolved value is cast to Integer; a module name that resolves to anything else
            // throws ClassCastException here. The variable is final so the anonymous callback can
            // use it.
            final Integer type = (Integer) getFieldValue( mModules.get( i ) );
            getDataList( type, new ICallBack()
            {
                @Override
                public void successCallBack( Object obj )
                {
                    // The raw ArrayList cast relies on every fetch delivering an ArrayList.
                    notifyDataObserver( type, (ArrayList) obj );
                    uiCallBack.successCallBack( obj );
                }

                @Override
                public void failCallBack( String errorCode, String errorInfo )
                {
                    uiCallBack.failCallBack( errorCode, errorInfo );
                }
            } );
        }
    }

    /**
     * The flag chooses which calendar list the server returns. getDataList maps type 2 to "5", 3
     * to "2", 4 to "4", 5 to "3" and 6 to "1".
     */
    private void newStockCalendarList( String flag, final ICallBack callback )
    {

        Map<String, String> map = new HashMap<>();
        map.put( "code", "stock_code" );
        map.put( "name", "stock_name" );
        map.put( "market", "market" );
        map.put( "subscribeCode", "subscribe_code" );
        map.put( "subscribeDate", "subscribe_date" );
        map.put( "applyMaxOnline", "applymax_online" );
        map.put( "ballotDate", "ballot_date" );
        map.put( "ballotRate", "ballot_rate" );
        map.put( "listDate", "list_date" );
        map.put( "issuePrice", "issue_price" );
        map.put( "dilutedPeRatio", "dilutedperatio" );

        Parameter parameter = new Parameter();
        parameter.addParameter( "flag", flag );
        mTkFragmentActivity.startTask( new Request200020( parameter, new ResponseAction()
        {
            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                ArrayList<NewStockCalendarBean> beans = bundle
                        .getParcelableArrayList( "Request200020" );
                callback.successCallBack( beans );
            }

            @Override
            protected void onServerError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, NewStockCalendarBean.class ) );
    }

    /**
     * Unlike refreshData(ICallBack), this only forwards the result to uiCallBack and does not
     * notify data observers. It also works without modules.
     */
    @Override
    public void refreshData( final int dataType, final ICallBack uiCallBack )
    {
        getDataList( dataType, new ICallBack()
        {
            @Override
            public void successCallBack( Object obj )
            {
                uiCallBack.successCallBack( obj );
            }

            @Override
            public void failCallBack( String errorCode, String errorInfo )
            {
                uiCallBack.failCallBack( errorCode, errorInfo );
            }
        } );
    }

    /**
     * Starts one timer per module type under the "is_trade_date" key. refreshtime is read as the
     * argument when startTimer is called, so every timer started in this loop gets the value
     * current at that moment.
     */
    @Override
    public void onResume()
    {
        if ( mModules != null )
        {
            for ( int i = 0; i < mModules.size(); i++ )
            {
                final Integer type = (Integer) getFieldValue( mModules.get( i ) );
                startTimer( type, mTkFragmentActivity, "is_trade_date", new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // The first run after construction fetches whatever the time of day, so
                        // the list fills at once.
                        if(isFirst){
                            getDataList( type, new ICallBack()
                            {
                                @Override
                                public void successCallBack( Object obj )
                                {
                                    // Timer fetches only update the observers; failures are
                                    // dropped and no UI callback exists here.
                                    notifyDataObserver( type, (ArrayList) obj );
                                }

                                @Override
                                public void failCallBack( String errorCode, String errorInfo )
                                {
                                }
                            } );
                            // Takes effect only for timers started by a later startTimer call,
                            // since the timers above already received their interval.
                            refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
                            isFirst = false;
                        }else if ( DateUtils.isRefreshTime( System.currentTimeMillis(), "AB" )){
                            getDataList( type, new ICallBack()
                            {
                                @Override
                                public void successCallBack( Object obj )
                                {
                                    notifyDataObserver( type, (ArrayList) obj );
                                }

                                @Override
                                public void failCallBack( String errorCode, String errorInfo )
                                {
                                }
                            } );
                        }
                    }
                }, refreshtime );
            }
        }
    }

    /**
     * Stops the timer for each module type, mirroring the types onResume started. isFirst stays
     * false afterwards.
     */
    @Override
    public void onStop()
    {
        if ( mModules != null )
            for ( int i = 0; i < mModules.size(); i++ )
            {
                Integer type = (Integer) getFieldValue( mModules.get( i ) );
                stopTimer( type );
            }
    }

    /**
     * Returns the parameter stored by setParam, or null if none was set; getDataList reads it for
     * types 7 and 8.
     */
    public BasicServiceParameter getParam()
    {
        return param;
    }

    /**
     * Call this with a NewStockCalendarParam before requesting the detail or specification types.
     */
    public void setParam( BasicServiceParameter param )
    {
        this.param = param;
    }
}
