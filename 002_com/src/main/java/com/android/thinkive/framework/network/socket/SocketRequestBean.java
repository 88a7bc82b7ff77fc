/*
 * Carries one socket request from caller to reply: request parameters and header values,
 * connection type, the sequence used as flow number, the listener and an optional cache key.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 一次socket请求：参数、包头参数、连接类型、流水号和回调
 */
public class SocketRequestBean {
    /**
     * QuotationPacketHandler looks up the function number here under "funcno" or "funcNo".
     */
    private HashMap<String, String> param = new HashMap<String, String>();
    private HashMap<String, String> header = new HashMap<String, String>();
    private SocketType socketType;
    /**
     * Assigned by ConnectManager.addRequest; a reply's flow number must equal it to find this
     * request.
     */
    private int sequence;
    /**
     * When null, the reply is dropped without a callback.
     */
    private ResponseListener<JSONObject> responseListener;
    /**
     * When null, the reply is not cached.
     */
    private String cacheKey;

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public ResponseListener<JSONObject> getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(ResponseListener<JSONObject> responseListener) {
        this.responseListener = responseListener;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
