/*
 * Sends a RequestBean to the address configured under its url name, either over a socket
 * connection from ConnectManager or as an HTTP form POST on a new thread. Replies are cached in
 * memory under the url name plus the sorted parameters, together with the time they were stored. A
 * fresh cache hit is delivered at once, and unless the cache type asks for an update no request is
 * sent. HTTP replies and errors reach the listener through ThinkiveInitializer's handler.
 */
package com.android.thinkive.framework.network;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求入口：按配置的地址名走socket长连接或http，可缓存应答
 */
public class NetWorkService {
    private static NetWorkService sInstance;
    /**
     * Each entry is {Long storedAtMillis, JSONObject response}; getCache reads the two by
     * position.
     */
    private final HashMap<String, Object[]> mCache = new HashMap<String, Object[]>();

    public static synchronized NetWorkService getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkService();
        }
        return sInstance;
    }

    public void request(final RequestBean requestBean, final ResponseListener<JSONObject> listener) {
        String cacheKey = null;
        if (requestBean.isShouldCache()) {
            // TreeMap sorts the params so that equal maps give the same key whatever the HashMap
            // order: url name quote with params b=2, a=1 gives quote{a=1, b=2}.
            cacheKey = requestBean.getUrlName() + new TreeMap<String, String>(requestBean.getParam());
            JSONObject cached = getCache(cacheKey, requestBean.getCacheTimeout());
            // A hit is used only when there is a listener; otherwise the request goes ahead.
            if (cached != null && listener != null) {
                listener.onResponse(cached);
                CacheType type = requestBean.getCacheType();
                // For MEMORYANDUPDATE and DISKANDUPDATE the cached reply is delivered first and
                // the request still runs, so the listener can be called twice.
                if (type != CacheType.MEMORYANDUPDATE && type != CacheType.DISKANDUPDATE) {
                    return;
                }
            }
        }
        AddressConfigBean address = ConfigManager.getInstance().getAddressConfigBean(requestBean.getUrlName());
        // An unknown url name fails with a SocketException, even for an HTTP request.
        if (address == null) {
            deliverError(listener, new SocketException("未配置地址" + requestBean.getUrlName()));
            return;
        }
        if (requestBean.getProtocolType() == ProtocolType.SOCKET) {
            // valueOf throws IllegalArgumentException when the configured socket type is not a
            // SocketType constant.
            SocketType socketType = SocketType.valueOf(address.getSocketType());
            SocketRequestBean socketRequestBean = new SocketRequestBean();
            socketRequestBean.setSocketType(socketType);
            socketRequestBean.setParam(requestBean.getParam());
            HashMap<String, String> header = new HashMap<String, String>();
            ConfigManager config = ConfigManager.getInstance();
            // The msgType header comes from the system config key made of the socket type name
            // plus _MSG_TYPE, and it is left out when that key is unset.
            if (config.getSystemConfigValue(socketType.name() + "_MSG_TYPE") != null) {
                header.put("msgType", config.getSystemConfigValue(socketType.name() + "_MSG_TYPE"));
            }
            // String.valueOf turns an unset value into the text null; the header is still sent.
            header.put("companyId", String.valueOf(config.getSystemConfigValue("COMPANY_ID")));
            header.put("systemId", String.valueOf(config.getSystemConfigValue("SYSTEM_ID")));
            socketRequestBean.setHeader(header);
            socketRequestBean.setResponseListener(listener);
            socketRequestBean.setCacheKey(cacheKey);
            ConnectManager.getInstance(socketType).addRequest(socketRequestBean, address.getPriorityValue());
        } else {
            final String url = address.getPriorityValue();
            final String key = cacheKey;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // A connection failure, an HTTP error status or an unparsable body lands
                        // in the catch and goes to onErrorResponse.
                        JSONObject response = post(url, requestBean.getParam());
                        if (key != null) {
                            // Only successful replies are cached, stamped with the current time.
                            putCache(key, response);
                        }
                        deliver(listener, response);
                    } catch (Exception e) {
                        deliverError(listener, e);
                    }
                }
            }.start();
        }
    }

    /**
     * Builds a UTF-8 form body in HashMap order, so {a=1, b=x y} becomes a=1&b=x+y, and a null
     * value is sent as the text null. It posts with 15-second connect and read timeouts and parses
     * the whole reply as one JSON object.
     */
    private JSONObject post(String url, HashMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            body.write(buf, 0, len);
        }
        in.close();
        connection.disconnect();
        return new JSONObject(body.toString("UTF-8"));
    }

    /**
     * Posts the callback to ThinkiveInitializer's handler so that it runs on that handler's
     * thread, not on the worker thread; with a null listener the reply is dropped.
     */
    private void deliver(final ResponseListener<JSONObject> listener, final JSONObject response) {
        if (listener == null) {
            return;
        }
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(response);
            }
        });
    }

    private void deliverError(final ResponseListener<JSONObject> listener, final Exception error) {
        if (listener == null) {
            return;
        }
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onErrorResponse(error);
            }
        });
    }

    public synchronized void putCache(String key, JSONObject response) {
        mCache.put(key, new Object[]{System.currentTimeMillis(), response});
    }

    private synchronized JSONObject getCache(String key, long timeout) {
        Object[] entry = mCache.get(key);
        // A timeout of 0 or less means entries never expire; with timeout 60000, an entry stored
        // 61000 ms ago misses.
        if (entry == null || (timeout > 0 && System.currentTimeMillis() - (Long) entry[0] > timeout)) {
            return null;
        }
        return (JSONObject) entry[1];
    }
}
