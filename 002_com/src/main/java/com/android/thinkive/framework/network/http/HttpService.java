/*
 * Sends multipart POST uploads through one lazily created Volley request queue. Each request sends
 * the Cookie stored for its host and port, and a reply carrying Set-Cookie replaces the value
 * stored for that key, so later requests to the same server send it. The cookie map is a static
 * HashMap shared by every request and read and written from Volley's worker threads.
 */
package com.android.thinkive.framework.network.http;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * http请求（volley）：按"主机:端口"保存服务端的cookie，之后的请求带上
 */
public class HttpService {
    /**
     * Keyed by host:port from hostKey; it holds one cookie string per key, and a new Set-Cookie
     * overwrites it.
     */
    public static final HashMap<String, String> sCookieMap = new HashMap<String, String>();
    private static HttpService sInstance;
    private RequestQueue mRequestQueue;

    public static synchronized HttpService getInstance() {
        if (sInstance == null) {
            sInstance = new HttpService();
        }
        return sInstance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created on first use from ThinkiveInitializer's context, so that context must be set
            // up before the first upload.
            mRequestQueue = Volley.newRequestQueue(ThinkiveInitializer.getInstance().getContext());
        }
        return mRequestQueue;
    }

    /** 上传文件：文件与参数以multipart/form-data提交 */
    public void multiPartRequest(final String url, HashMap<String, FileBody> files, HashMap<String, String> params,
                                 int timeout, int retry, final HttpCallback callback) {
        // files and params must not be null; each file becomes a part and each param a text part
        // under its key.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Map.Entry<String, FileBody> file : files.entrySet()) {
            builder.addPart(file.getKey(), file.getValue());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addTextBody(param.getKey(), param.getValue());
        }
        // Built once; getBody writes it out again on every call, so a retry resends the same
        // content.
        final HttpEntity entity = builder.build();
        Request<String> request = new Request<String>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailed(error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The content type carries the multipart boundary chosen by the builder, which
                // must match the body written by getBody.
                return entity.getContentType().getValue();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    entity.writeTo(out);
                } catch (IOException e) {
                    // getBody may only throw AuthFailureError, so a write failure is wrapped in
                    // it.
                    throw new AuthFailureError(e.getMessage());
                }
                return out.toByteArray();
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                String cookie = sCookieMap.get(hostKey(url));
                if (cookie != null) {
                    headers.put("Cookie", cookie);
                }
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String cookie = response.headers.get("Set-Cookie");
                if (cookie != null) {
                    sCookieMap.put(hostKey(url), cookie);
                }
                // The body is decoded with the platform default charset.
                return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                callback.onSuccess(response);
            }
        };
        // timeout is the first attempt's timeout in milliseconds and retry the number of extra
        // attempts, with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private static String hostKey(String url) {
        try {
            URL u = new URL(url);
            // A missing port falls back to the scheme's default, so an https URL without a port
            // gets the same key as one with port 443.
            return u.getHost() + ":" + (u.getPort() == -1 ? u.getDefaultPort() : u.getPort());
        } catch (IOException e) {
            // A malformed URL is used whole as its own key.
            return url;
        }
    }
}
