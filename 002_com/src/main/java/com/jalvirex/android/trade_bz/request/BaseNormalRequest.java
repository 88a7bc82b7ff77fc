/*
 * Subclasses set the parameters and URL name in their constructors, and callers then invoke
 * request. A success reply is handed to getJsonDataWithoutError, which reaches the listener only
 * by calling transferAction. An error reply first runs the getErrorInfoWithoutError hook and then
 * onFailed. mContext comes from the framework initializer and is passed back with every callback.
 */
package com.jalvirex.android.trade_bz.request;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.invest_sd.agent.TkSdkAgent;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A trade request over the framework's socket to the address named by setUrlName: a reply with
 * error_no 0 goes to getJsonDataWithoutError, any other reply or a network error to onFailed with
 * error_no and error_info in the bundle. A trade reply -9 (no login on this connection) logs the trade out.
 */
public abstract class BaseNormalRequest {
    /** transferAction code of a successful request */
    public static final int ACTION_SUCCESS = 11;

    protected Context mContext;
    private IRequestAction mRequestAction;
    /**
     * Empty until a subclass supplies its map; setParamHashMap keeps the caller's map itself.
     */
    private HashMap<String, String> mParamHashMap = new HashMap<String, String>();
    private String mUrlName;

    public BaseNormalRequest(IRequestAction requestAction) {
        mRequestAction = requestAction;
        mContext = ThinkiveInitializer.getInstance().getContext();
    }

    public void setParamHashMap(HashMap<String, String> paramHashMap) {
        mParamHashMap = paramHashMap;
    }

    public void setUrlName(String urlName) {
        mUrlName = urlName;
    }

    public void request() {
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName(mUrlName);
        bean.setParam(mParamHashMap);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String errorNo = response.optString("error_no");
                if ("0".equals(errorNo)) {
                    getJsonDataWithoutError(response);
                } else {
                    String errorInfo = response.optString("error_info");
                    // Applies only to the URL_TRADE address; the same code from CREDIT_URL_TRADE
                    // goes to onFailed without logging out.
                    if ("-9".equals(errorNo) && "URL_TRADE".equals(mUrlName)) {
                        // 连接断开重连后是新的会话，服务器上已无登录：本机的交易登录随之退出，再进交易时先登录
                        TkSdkAgent.getInstance(mContext).logoutTrade();
                    }
                    // Logout and the hook run before onFailed, so the failure listener already
                    // sees the logged-out state.
                    getErrorInfoWithoutError(errorInfo);
                    failed(errorNo, errorInfo);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Network errors skip the hook and use error_no "-1" with the exception message.
                failed("-1", error.getMessage());
            }
        });
    }

    private void failed(String errorNo, String errorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("error_no", errorNo);
        bundle.putString("error_info", errorInfo);
        mRequestAction.onFailed(mContext, bundle);
    }

    abstract void getJsonDataWithoutError(JSONObject jsonObject);

    /** 服务器返回错误时的附加处理 */
    void getErrorInfoWithoutError(String errorInfo) {
    }

    protected void transferAction(int action, Bundle data) {
        // Only ACTION_SUCCESS goes to onSuccess; any other action value sends the same Bundle to
        // onFailed.
        if (action == ACTION_SUCCESS) {
            mRequestAction.onSuccess(mContext, data);
        } else {
            mRequestAction.onFailed(mContext, data);
        }
    }
}
