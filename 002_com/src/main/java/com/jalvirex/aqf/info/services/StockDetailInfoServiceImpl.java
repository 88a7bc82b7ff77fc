/*
 * Fetches the data behind one stock's detail screens: news, report and notice lists, single items,
 * the company profile, financial figures, shareholders, three ranking lists, and the FHPS and
 * Zijin datasets. getDataList reads the service type from the InfoParam and hands off to one
 * private builder. Each builder fills a Parameter, a field map and a bean class, wraps them in a
 * request action with a ResponseAction, and starts it through mTkFragmentActivity. Results come
 * back through the caller's ICallBack, never as a return value. The protocol flag, read once in
 * the constructor, only changes how getZijin sends codes for market "HK".
 */
package com.jalvirex.aqf.info.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.info.beans.FHPSBean;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.InfoFinanceBean;
import com.jalvirex.aqf.info.beans.InfoProfileBean;
import com.jalvirex.aqf.info.beans.InfoShareholderBean;
import com.jalvirex.aqf.info.beans.ListCacheBean;
import com.jalvirex.aqf.info.beans.ZijiSBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.request.Request1002005Action;
import com.jalvirex.aqf.info.request.Request1002006Action;
import com.jalvirex.aqf.info.request.Request1002007Action;
import com.jalvirex.aqf.info.request.Request1002008Action;
import com.jalvirex.aqf.info.request.Request1002009Action;
import com.jalvirex.aqf.info.request.Request200007Action;
import com.jalvirex.aqf.info.request.Request21002Handler;
import com.jalvirex.aqf.info.request.Request70002Handler;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情中的资讯列表数据在此获取
 */
public class StockDetailInfoServiceImpl extends BasicDetailService
{
    /**
     * Set once in the constructor from the INTERFACE_COMMUNICATION_PROTOCOL config value. It is
     * read only by getZijin, to decide whether an "HK" code gets a leading "0".
     */
    private boolean isCrequest;
    /**
     * These three values are the same numbers as GET_NEW_LIST, GET_SINGLE_NEW and GET_REPORT_LIST
     * (1, 2, 3). The switch in getDataList therefore treats both spellings of each value as the
     * same case.
     */
    public static final int NEW_INFO = 1;
    public static final int SINGLE_INFO = 2;
    /**
     * 研报列表
     */
    public static final int EPORT_INFO = 3;
    /**
     * Service-type codes matched against InfoParam.getServiceType() in getDataList. Because 1 to 3
     * are shared with NEW_INFO, SINGLE_INFO and EPORT_INFO, no two case labels may use the same
     * number, or the switch will not compile.
     */
    public static final int GET_NEW_LIST = 1;
    public static final int GET_SINGLE_NEW = 2;
    public static final int GET_REPORT_LIST = 3;
    public static final int GET_SINGLE_REPORT = 4;
    public static final int GET_NOTICE_LIST = 5;
    public static final int GET_SINGLE_NOTICE = 6;
    public static final int GET_PROFILE = 7;
    public static final int GET_FINANCIAL_AFFAIRS = 8;
    public static final int GET_SHAREHOLDER = 9;
    public static final int GET_ZFB_LIST = 10;
    public static final int GET_DFB_LIST = 11;
    public static final int GET_HSLB_LIST = 12;
    public static final int GET_FHPS = 13;
    public static final int GET_ZIJIN = 14;
    public static final int GET_F10 = 15;

    /**
     * Stores the activity that every request method later uses to start its task, so no request
     * can run before construction.
     */
    public StockDetailInfoServiceImpl(TKFragmentActivity mTkFragmentActivity)
    {
        this.mTkFragmentActivity = mTkFragmentActivity;
        // Only the exact string "1" turns the flag on. "0", any other value or a missing value
        // leaves it false.
        if( "1".equals( QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) )
        {
            isCrequest = true;
        }else if( "0".equals( QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))){
            isCrequest = false;
        }else{
            isCrequest = false;
        }
    }

    /**
     * Lifecycle hooks from BasicDetailService that do nothing here. No request is paused or
     * cancelled on resume or stop.
     */
    @Override
    public void onResume()
    {

    }

    @Override
    public void onStop()
    {

    }

    /**
     * Single entry point: it picks one request by service type, and each call starts at most one
     * request. The method is final, so subclasses cannot change the routing.
     */
    @Override
    public final void getDataList( final ICallBack callBack )
    {
        // The parameter comes from BasicDetailService and is cast to InfoParam. Anything of
        // another type fails with a ClassCastException here.
        InfoParam detailParam = ( InfoParam ) getDetailParam();
        // With no parameter set, nothing is requested and the callback is never called.
        if( null != detailParam )
        {
            // Types with no case below fall into default and start no request. GET_F10 (15) is one
            // of these.
            switch( detailParam.getServiceType() )
            {
                // Values 1, 3 and 5 share one list request. The type itself is not sent as-is;
                // getInfoList sends detailParam.getType() instead.
                case NEW_INFO:
                case EPORT_INFO:
                case GET_NOTICE_LIST:
                    getInfoList( detailParam, callBack );
                    break;
                // Values 2, 6 and 4 all load one item by its id through getSingleInfo.
                case SINGLE_INFO:
                case GET_SINGLE_NOTICE:
                case GET_SINGLE_REPORT:
                    getSingleInfo( detailParam, callBack );
                    break;
                case GET_PROFILE:
                    getProfile( detailParam, callBack );
                    break;
                case GET_FINANCIAL_AFFAIRS:
                    getFinancialAffairs( detailParam, callBack );
                    break;
                case GET_SHAREHOLDER:
                    getShareholder( detailParam, callBack );
                    break;
                // The first three ranking lists share getInfoIndexList with page "1" and 20 rows.
                // This one and the next differ only in the order argument: "0" here, "1" below.
                case GET_ZFB_LIST:
                    getInfoIndexList( GET_ZFB_LIST, detailParam.getStockCode(), "0", "1", "20", "1", "22:24:21:23:2:1",
                            callBack );
                    break;
                case GET_DFB_LIST:
                    getInfoIndexList( GET_DFB_LIST, detailParam.getStockCode(), "1", "1", "20", "1", "22:24:21:23:2:1",
                            callBack );
                    break;
                // This one keeps order "0" but uses sort "8", and its field string ends in ":8"
                // instead of ":1".
                case GET_HSLB_LIST:
                    getInfoIndexList( GET_HSLB_LIST, detailParam.getStockCode(), "0", "8", "20", "1", "22:24:21:23:2:8",
                            callBack );
                    break;
                case GET_FHPS: //分红派送
                    getFHPS( detailParam, callBack );
                    break;
                case GET_ZIJIN:
                    getZijin( detailParam, callBack );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取资金的接口
     *
     * @param detailParam
     * @param callBack
     */
    private void getZijin( InfoParam detailParam, final ICallBack callBack )
    {
        // Unlike the name-to-name maps in the other builders, this map pairs each ZijiSBean key
        // with an integer position from 0 to 11, passed to the handler along with the bean class.
        Map< Object, Object > zijinMap = new HashMap< Object, Object >();
        zijinMap.put( "date", 0 );
        zijinMap.put( "capitaLinFlows", 1 );
        zijinMap.put( "capitalOutFlow", 2 );
        zijinMap.put( "netCapitalFlows", 3 );
        zijinMap.put( "largeOutFlow", 4 );
        zijinMap.put( "largeInflow", 5 );
        zijinMap.put( "smallOutflow", 6 );
        zijinMap.put( "smallFlow", 7 );
        zijinMap.put( "singleOutOfProportion", 8 );
        zijinMap.put( "largeInflowsAccountedFor", 9 );
        zijinMap.put( "smallProportionOfOutflow", 10 );
        zijinMap.put( "smallProportionOfInflow", 11 );

        Parameter param = new Parameter();

        // The market is compared before the code is built, so a null market throws here before any
        // request starts.
        if(detailParam.getMarket().equals( "HK" )){ //港股

            // With the flag on, a "0" is prepended: code "0700" is sent as "00700". With the flag
            // off, or any market other than "HK", the code goes unchanged.
            if(isCrequest){ //如果是C5
                param.addParameter( "code", "0"+detailParam.getStockCode() );
            }else{
                param.addParameter( "code", detailParam.getStockCode() );
            }
        }else { //其他的情况
            param.addParameter( "code", detailParam.getStockCode() );
        }
        param.addParameter( "market", detailParam.getMarket() );
        // Only 5 records are requested.
        param.addParameter( "count", "5" );

        // Only server errors reach the callback. Internal and network errors end without calling
        // it, so the caller gets no answer in those cases.
        final Request70002Handler action = new Request70002Handler( param, new ResponseAction()
        {
            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request70002" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }
        }, zijinMap,ZijiSBean.class );

        // Starts the request through the activity. The result arrives later in onOK or
        // onServerError above.
        mTkFragmentActivity.startTask( action );
    }

    /**
     * 分红派送的接口
     *
     * @param detailParam
     * @param callBack
     */
    private void getFHPS( InfoParam detailParam, final ICallBack callBack )
    {
        // Maps the response names "nd", "fa" and "cqr" to the FHPSBean fields "year", "design" and
        // "exdividate". Unlike the other maps, the values here are String names.
        Map< String, String > map = new HashMap< String, String >();
        map.put( "nd", "year" );
        map.put( "fa", "design" );
        map.put( "cqr", "exdividate" );

        Parameter param = new Parameter();
        // Unlike getProfile and the other company-data builders, this request sends the market as
        // well as the stock code.
        param.addParameter( "stock_code", detailParam.getStockCode() );
        param.addParameter( "market", detailParam.getMarket() );
        // As in getZijin, only onServerError and onOK call back. Network and internal errors
        // produce no callback.
        Request200007Action action = new Request200007Action( param, new ResponseAction()
        {
            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request200007" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, FHPSBean.class );
        mTkFragmentActivity.startTask( action );
    }

    /**
     * 获取排行列表数据
     *
     * @param stockCode
     * @param callBack
     */
    private void getInfoIndexList( final int type, String stockCode, String order, String sort, String rowOfPage,
                                   String curPage, String field, final ICallBack callBack )
    {
        // Pairs each ListCacheBean key with an integer position from 0 to 5. The same map serves
        // all three ranking lists.
        Map< Object, Object > map = new HashMap< Object, Object >();
        map.put( "name", 0 ); //名字
        map.put( "code", 1 ); //stock_code 证券code
        map.put( "type", 2 ); //类型
        map.put( "market", 3 );//市场
        map.put( "cacheCol1", 4 );
        map.put( "cacheCol2", 5 );

        // Callers pass order before sort, and the values are added by name, so the two are not
        // mixed up. The stock code is sent under "stockIndex", not "code".
        Parameter param = new Parameter();
        param.addParameter( "sort", sort );
        param.addParameter( "order", order );
        param.addParameter( "stockIndex", stockCode );
        param.addParameter( "curPage", curPage );
        param.addParameter( "rowOfPage", rowOfPage );
        param.addParameter( "field", field );

        // Every ranking list answers under the "Request21002" key. Which list it is depends only
        // on the sort, order and field strings sent.
        Request21002Handler request21002Handler = new Request21002Handler(param, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {

            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request21002" ) );
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {

            }
        },map, ListCacheBean.class);

        mTkFragmentActivity.startTask( request21002Handler );
    }

    /**
     * 获得信息的列表数据
     *
     * @param detailParam
     * @param callBack
     */
    private void getInfoList( InfoParam detailParam, final ICallBack callBack )
    {
        // Maps "id", "title" and "datetime" straight to InfoBean fields of the same name. Only
        // these three are filled for list rows; getSingleInfo adds content and source.
        Map< Object, Object > map = new HashMap< Object, Object >();
        map.put( "id", "id" );
        map.put( "title", "title" );
        map.put( "datetime", "datetime" );
        Parameter param = new Parameter();
        // funcNo is added to the parameters explicitly here; none of the other builders do this.
        param.addParameter( "funcNo", "1002005" );
        param.addParameter( "stock_code", detailParam.getStockCode() );
        param.addParameter( "stock_name", detailParam.getStockName() );
        // Paging and type come from the InfoParam as ints and are sent as decimal strings. For
        // example, page 2 with pageSize 20 becomes "2" and "20".
        param.addParameter( "type", String.valueOf( detailParam.getType() ) );
        param.addParameter( "page", String.valueOf( detailParam.getCurPage() ) );
        param.addParameter( "pageSize", String.valueOf( detailParam.getPageSize() ) );
        // The only builder whose network and internal errors also reach failCallBack. Callers of
        // the list types get an answer on every failure path the ResponseAction exposes.
        Request1002005Action action = new Request1002005Action( param, new ResponseAction()
        {
            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request1002005" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }
        }, map, InfoBean.class );
        mTkFragmentActivity.startTask( action );
    }

    /**
     * 获得公司简介信息
     *
     * @param detailParam
     * @param callBack
     */
    private void getProfile( InfoParam detailParam, final ICallBack callBack )
    {
        // Each of the 20 profile names maps to an InfoProfileBean field of the same name.
        Map< Object, Object > map = new HashMap< Object, Object >();
        map.put( "businessscope", "businessscope" );
        map.put( "chiname", "chiname" );
        map.put( "chinameabbr", "chinameabbr" );
        map.put( "companycode", "companycode" );
        map.put( "comprofile", "comprofile" );
        map.put( "corebusiness", "corebusiness" );
        map.put( "email", "email" );
        map.put( "engname", "engname" );
        map.put( "engnameabbr", "engnameabbr" );
        map.put( "fax", "fax" );
        map.put( "founddate", "founddate" );
        map.put( "lawfirm", "lawfirm" );
        map.put( "legalrepr", "legalrepr" );
        map.put( "postalcode", "postalcode" );
        map.put( "regaddress", "regaddress" );
        map.put( "securities_ar", "securities_ar" );
        map.put( "stock_code", "stock_code" );
        map.put( "stock_market", "stock_market" );
        map.put( "telcode", "telcode" );
        map.put( "website", "website" );

        Parameter param = new Parameter();

        // The profile is looked up by stock code alone. The market is not sent.
        param.addParameter( "stock_code", detailParam.getStockCode() );
        final Request1002007Action action = new Request1002007Action( param, new ResponseAction()
        {
            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request1002007" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, InfoProfileBean.class );
        mTkFragmentActivity.startTask( action );
    }

    private void getSingleInfo( InfoParam detailParam, final ICallBack callBack )
    {
        // Reuses InfoBean from the list request but fills title, content, source and datetime
        // instead, so a single item carries its body while list rows carry their id.
        Map< Object, Object > map = new HashMap< Object, Object >();
        map.put( "title", "title" );
        map.put( "content", "content" );
        map.put( "source", "source" );
        map.put( "datetime", "datetime" );

        Parameter param = new Parameter();

        // Unlike the other builders, the item is looked up by InfoParam.getId(), not by stock
        // code, so the id must be set before getDataList is called.
        param.addParameter( "id", detailParam.getId() );
        final Request1002006Action action = new Request1002006Action( param, new ResponseAction()
        {
            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request1002006" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, InfoBean.class );
        mTkFragmentActivity.startTask( action );
    }

    private void getShareholder( InfoParam detailParam, final ICallBack callBack )
    {

        // Eleven shareholder names, each mapped to an InfoShareholderBean field of the same name.
        Map< Object, Object > map = new HashMap< Object, Object >();
        map.put( "shno", "shno" );
        map.put( "shtypecode", "shtypecode" );
        map.put( "stock_code", "stock_code" );
        map.put( "shnames", "shnames" );
        map.put( "stock_name", "stock_name" );
        map.put( "enddate", "enddate" );
        map.put( "holdsum", "holdsum" );
        map.put( "shkind", "shkind" );
        map.put( "pledgeinvolvedsum", "pledgeinvolvedsum" );
        map.put( "freezeinvolvedsum", "freezeinvolvedsum" );
        map.put( "pctoftotalshares", "pctoftotalshares" );


        Parameter param = new Parameter();

        param.addParameter( "stock_code", detailParam.getStockCode() );
        // Only server errors and success reach the callback. Network and internal errors return
        // nothing to the caller.
        final Request1002009Action action = new Request1002009Action( param, new ResponseAction()
        {
            @Override
            protected void onServerError( Context context, Bundle bundle )
            {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK( Context context, Bundle bundle )
            {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request1002009" ) );
            }

            @Override
            protected void onNetError( Context context, Bundle bundle )
            {

            }

            @Override
            protected void onInternalError( Context context, Bundle bundle )
            {

            }
        }, map, InfoShareholderBean.class );
        mTkFragmentActivity.startTask( action );

    }

    /**
     * 获取财务数据
     *
     * @param detailParam
     * @param callBack
     */
    private void getFinancialAffairs( InfoParam detailParam, final ICallBack callBack )
    {

        // Sixteen financial names, each mapped to an InfoFinanceBean field of the same name.
        Map< Object, Object> map = new HashMap<>();
        map.put( "id", "id" );
        map.put( "companycode", "companycode" );
        map.put( "enddate", "enddate" );
        map.put( "basiceps", "basiceps" );
        map.put( "stock_code", "stock_code" );
        map.put( "stock_name", "stock_name" );
        map.put( "total_assets", "total_assets" );
        map.put( "bvps", "bvps" );
        map.put( "business_income", "business_income" );
        map.put( "business_cost", "business_cost" );
        map.put( "business_profit", "business_profit" );
        map.put( "total_profit", "total_profit" );
        map.put( "net_profit", "net_profit" );
        map.put( "netcashflowoperps", "netcashflowoperps" );
        map.put( "netcashflowps", "netcashflowps" );
        map.put( "weightedroe", "weightedroe" );

        Parameter param = new Parameter();
        // As with the profile and shareholder requests, only the stock code is sent.
        param.addParameter( "stock_code", detailParam.getStockCode() );

        // Results are read under "Request1002008". Internal and network errors leave the callback
        // uncalled.
        final Request1002008Action action = new Request1002008Action(param, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {

            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack( bundle.getString("errorCode"),bundle.getString( "errorInfo" ) );
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                callBack.successCallBack( bundle.getParcelableArrayList( "Request1002008" ) );
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {

            }
        },map, InfoFinanceBean.class);
        // Starts the request through the activity. The callback fires later from onOK or
        // onServerError.
        mTkFragmentActivity.startTask( action );
    }
}
