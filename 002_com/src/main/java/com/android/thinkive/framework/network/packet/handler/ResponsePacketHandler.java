/*
 * Base for reply handlers. A subclass's parseHeaderData fills the protected header fields, and
 * returnDataLength then tells the reader how many body bytes to pass to parseBodyData. The
 * subclass hands its JSON to responseCallBack and cacheData.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import org.json.JSONObject;

/**
 * 业务应答包的父类：包头字段，回调和缓存
 */
public abstract class ResponsePacketHandler implements IPacketHandler {
    protected int msgType;
    /**
     * Body length from the header; returnDataLength gives it back as the number of body bytes to
     * read.
     */
    protected int dataLen;
    protected int origDataLen;
    protected int funcNo;
    protected int flowNo;
    protected int responseCode;

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getFlowNo() {
        return flowNo;
    }

    /**
     * 在主线程回调请求方：应答码为0且有内容时为成功
     */
    public void responseCallBack(SocketRequestBean bean, final JSONObject response, final int code) {
        if (bean == null || bean.getResponseListener() == null) {
            return;
        }
        final ResponseListener<JSONObject> listener = bean.getResponseListener();
        // Copied now so the posted task reports this reply's function number, even if a later
        // header overwrites the fields before the task runs.
        final int requestFuncNo = funcNo;
        // The result is posted to the handler from ThinkiveInitializer, so the listener runs on
        // that handler's thread and not on the socket reader.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Success needs both code 0 and a non-null response; a null response with code 0
                // still goes to onErrorResponse with a DATA exception carrying code 0.
                if (code == 0 && response != null) {
                    listener.onResponse(response);
                } else {
                    SocketException exception = new SocketException("功能号" + requestFuncNo + "应答失败，应答码" + code,
                            SocketException.ExceptionType.DATA);
                    exception.setResponseCode(code);
                    listener.onErrorResponse(exception);
                }
            }
        });
    }

    public void cacheData(JSONObject response, SocketRequestBean bean) {
        // Nothing is cached unless there is a response, a bean and a cache key.
        if (response != null && bean != null && bean.getCacheKey() != null) {
            NetWorkService.getInstance().putCache(bean.getCacheKey(), response);
        }
    }
}
