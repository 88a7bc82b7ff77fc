/*
 * Sends function 21002 to the HQ_URL_HTTP route and reports the outcome to a ResponseAction. The
 * constructor fixes version, function number and route in the shared Parameter. It also keeps a
 * field map and bean class, which later go to BeanUtils.createBeanList together with the reply's
 * results array. handler starts the request through BaseRequestAction.request2 and returns at
 * once. The listener later sends either the bean list with ACTION_OK or an error Bundle with
 * ACTION_NET_ERROR.
 */
package com.jalvirex.aqf.info.request;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request21002Handler extends BaseRequestAction {
    private Parameter parameter;
    private ResponseAction responseAction;
    /**
     * The empty map assigned here is always replaced by the constructor's argument.
     */
    private Map fieldMap = new HashMap();
    private Class beanClass = null;

    public Request21002Handler(Parameter parameter,ResponseAction responseAction,Map filedMap,Class bean){
        //设置协议号
        parameter.addParameter("version","1");
        // Uses the lowercase funcno key regardless of configuration, unlike the finance table
        // handlers.
        parameter.addParameter("funcno", "21002");
        //设置host路由名
        parameter.addParameter("urlName", "HQ_URL_HTTP");

        this.parameter=parameter;
        this.responseAction=responseAction;
        this.fieldMap=filedMap;
        this.beanClass=bean;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        BaseRequestAction.request2(parameter, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                // The response is cast to JSONObject, so any other type throws ClassCastException
                // inside the listener.
                parseResults((JSONObject) response);
            }

            @Override
            public void onErrorResponse(Exception e) {
                //请求异常时的回执
                Bundle bundle = new Bundle();
                String errorInfo ="";
                // A SocketException supplies its own message. Other exceptions go through
                // VolleyErrorHelper.getMessage with a null context. Both branches send an empty
                // errorCode.
                if(e instanceof SocketException){
                    errorInfo = ((SocketException) e).getMessage();
                    bundle.putString("errorInfo", errorInfo);
                    bundle.putString("errorCode", "");
                    messageAction.transferAction(MessageAction.ACTION_NET_ERROR, bundle, responseAction);
                }else{
                    errorInfo = VolleyErrorHelper.getMessage(e, null);
                    bundle.putString("errorInfo", errorInfo);
                    bundle.putString("errorCode", "");
                    messageAction.transferAction(MessageAction.ACTION_NET_ERROR, bundle, responseAction);
                }
            }

            public void parseResults(JSONObject object) {
                JSONArray infoArray = object.optJSONArray("results");
                // optJSONArray returns null when results is absent or not an array. In that case
                // nothing is sent to responseAction.
                if(null != infoArray){
                    ArrayList beans= BeanUtils.createBeanList(fieldMap,beanClass,infoArray);
                    //请求成功时的回执
                    Bundle bundle = new Bundle();
                    // Stored as a parcelable list, so beanClass must name a Parcelable type for
                    // the Bundle to hold the beans.
                    bundle.putParcelableArrayList("Request21002",beans);
                    messageAction.transferAction(MessageAction.ACTION_OK, bundle, responseAction);
                }
            }
        });

    }

}
