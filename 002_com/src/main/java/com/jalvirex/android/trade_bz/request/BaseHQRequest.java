/*
 * Base for quote requests. The constructor stamps funcno into the parameter map, and request sends
 * it over HTTP. The reply goes either through getData to IRequestAction.onSuccess, or through
 * failed to onFailed with error_no and error_info in a Bundle. Subclasses only build the Bundle
 * from one result row.
 */
package com.jalvirex.android.trade_bz.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 行情请求：经框架的HTTP发往 HQ_URL_HTTP，error_no 为0时把 results 交给子类，否则 onFailed(error_no, error_info)
 */
public abstract class BaseHQRequest {
    protected Context mContext;
    protected HashMap<String, String> mParam;
    private IRequestAction mRequestAction;

    public BaseHQRequest(String funcNo, HashMap<String, String> param, IRequestAction requestAction) {
        mContext = ThinkiveInitializer.getInstance().getContext();
        mRequestAction = requestAction;
        mParam = param;
        // Writes into the caller's map, so that map must be non-null and mutable.
        mParam.put("funcno", funcNo);
    }

    public void request() {
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.HTTP);
        bean.setUrlName("HQ_URL_HTTP");
        bean.setParam(mParam);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // A reply counts only when error_no is "0" and results holds at least one entry;
                // getData gets the first element, read as an array.
                if ("0".equals(response.optString("error_no")) && results != null && results.length() > 0) {
                    mRequestAction.onSuccess(mContext, getData(results.optJSONArray(0)));
                } else {
                    String info = response.optString("error_info");
                    // An error_no of "0" with empty results also ends here; for example, it fails
                    // with error_no "0" and 未查到行情 when error_info is empty.
                    failed(response.optString("error_no"), TextUtils.isEmpty(info) ? "未查到行情" : info);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                // Network failures use error_no "-1" and the exception message, which may be null.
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

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract Bundle getData(JSONArray row);
}
