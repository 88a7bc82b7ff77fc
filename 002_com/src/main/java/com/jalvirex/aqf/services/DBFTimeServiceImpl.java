/*
 * Fetches data for one stock, identified by the market and code fields, and hands the list of
 * DBFTimeBean objects to the caller's callback. The constructor reads the protocol flag from
 * configuration once. getDataList(int, ...) builds the request from maket and code, so setMaket
 * and setCode must be called first. HK goes through Request50000 and every other market through
 * Request20000, both with the same parameters and map. Each error path passes the bundle's
 * errorCode and errorInfo to failCallBack. The remaining overrides do nothing.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.DBFTimeBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request20000;
import com.jalvirex.aqf.requests.Request50000;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBFTimeServiceImpl extends BasicListService {

    public String getMaket() {
        return maket;
    }

    public void setMaket(String maket) {
        this.maket = maket;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Market string that getList compares with "HK"; getList calls equals on it, so a null value
     * throws NullPointerException.
     */
    private String maket;
    private String code;
    /**
     * Runs both requests; getList calls startTask on it with no null check, so the constructor
     * argument must not be null.
     */
    protected TKFragmentActivity mTkFragmentActivity = null;
    /**
     * True only when INTERFACE_COMMUNICATION_PROTOCOL is configured as "1"; "0", any other value
     * or no value leaves it false.
     */
    private boolean isCrequest = false ;

    public DBFTimeServiceImpl(TKFragmentActivity tkFragmentActivity) {
        this.mTkFragmentActivity = tkFragmentActivity;
        if("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))){
            isCrequest = true ;
        }else if("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))){
            isCrequest = false ;
        }else {
            isCrequest = false ;
        }
    }

    @Override
    public void getDataList(int flag, final ICallBack callBack) {
        getList(callBack);
    }

    @Override
    public void getDataList(BasicServiceParameter basicServiceParameter, final ICallBack callBack) {

    }

    private void getList(final ICallBack callBack) {
        // Two entries, at indexes 0 and 1, one for each of the two ids in the "56:58" field list;
        // they are passed with DBFTimeBean.class to whichever request is started.
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("DBFTime", 0);
        map.put("marginTradMarkType", 1);
        Parameter param = new Parameter();
        param.addParameter("field", "56:58");
        // While the protocol flag is on, an HK code is sent with a leading "0" ("700" as "0700");
        // the code field itself keeps "700".
        String stockCode = code;
        if(maket.equals("HK")&&isCrequest){
            stockCode= "0"+code;
        }
        // Always in the form "market:code", e.g. "HK:0700" with the flag on and "HK:700" with it
        // off.
        param.addParameter("stock_list", maket + ":" + stockCode);
        // The request is chosen by market alone; the protocol flag changes only the code text, not
        // which request runs.
        if (maket.equals("HK")) {
            mTkFragmentActivity.startTask(new Request50000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DBFTimeBean> DBFList = bundle.getParcelableArrayList("Request20000");
                    // getParcelableArrayList returns null when the bundle lacks the key, and the
                    // value goes to the callback unchecked.
                    callBack.successCallBack(DBFList);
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
            }, map, DBFTimeBean.class));
        } else {
            mTkFragmentActivity.startTask(new Request20000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DBFTimeBean> dbf = bundle.getParcelableArrayList("Request20000");
                    callBack.successCallBack(dbf);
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
            }, map, DBFTimeBean.class));
        }
    }

    /**
     * Refresh, lifecycle and cache hooks are empty, and no timer is kept, so onResume and onStop
     * have no effect.
     */
    @Override
    public void refreshData(ICallBack callBack) {

    }

    @Override
    public void refreshData(int flag, ICallBack callBack) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDataCache(int flag, final ICallBack callBack) {

    }

    @Override
    public void getDataCache(BasicServiceParameter basicServiceParameter, final ICallBack callBack) {

    }
}
