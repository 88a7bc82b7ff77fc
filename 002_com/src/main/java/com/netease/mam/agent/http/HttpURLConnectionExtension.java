/*
 * Proxies an HttpURLConnection and reports the request's life to Tracer: the request start, URL
 * and headers, then the response status and headers, then the bytes sent and received. Four flags
 * keep each report to one time: gotRequestInfo, gotResponseHeaders, gotBytesReceived, and
 * ipConnected, which limits the ipImpl attempt to the first network-touching call that reaches it.
 * Setters are copied to both connections, so either one can carry the request. Getters and network
 * calls read impl, which is reassigned when ipImpl wins. Streams are wrapped in counting streams
 * whose completion listeners report byte counts and the ends of reading or sending.
 */
package com.netease.mam.agent.http;

import com.netease.mam.agent.http.io.CountingInputStream;
import com.netease.mam.agent.http.io.CountingOutputStream;
import com.netease.mam.agent.http.io.StreamCompleteEvent;
import com.netease.mam.agent.http.io.StreamCompleteListener;
import com.netease.mam.agent.tracer.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import java.net.HttpURLConnection;

/**
 * Wraps an HttpURLConnection (for HttpsURLConnectionExtension too) so request and response details reach Tracer, with an optional
 * second connection (ipImpl) tried first. Once ipImpl answers, it replaces impl, and every later
 * call goes to it. If it fails with a socket error or timeout, calls fall back to the original
 * impl.
 */
public class HttpURLConnectionExtension extends HttpURLConnection {
    /**
     * Package-private and reassigned to ipImpl on a successful attempt; every delegated getter
     * reads whichever connection it currently holds.
     */
    HttpURLConnection impl;
    /**
     * Null disables the alternate path entirely; the field is never cleared, so setters keep
     * reaching it even after a fallback.
     */
    private HttpURLConnection ipImpl;
    /**
     * Guards the no-argument getRequestInfo. It is also set after an ipImpl success, because the
     * ipImpl variant already reported the request.
     */
    private boolean gotRequestInfo;
    /**
     * Response status and headers are sent to Tracer once per instance, however many getters are
     * called.
     */
    private boolean gotResponseHeaders;
    private boolean gotBytesReceived;
    /**
     * Set before the attempt, so a failed ipImpl is never retried; getContentLength and
     * getHeaderFieldInt set it without trying ipImpl at all.
     */
    private boolean ipConnected;

    public HttpURLConnectionExtension(HttpURLConnection impl,HttpURLConnection ipImpl) {
        // The superclass gets impl's URL, but getURL is overridden to read impl, so it returns
        // ipImpl's URL after a switch.
        super(impl.getURL());
        this.impl = impl;
        this.ipImpl = ipImpl;
        gotRequestInfo = false;
        gotResponseHeaders = false;
        gotBytesReceived = false;
        ipConnected = false;
    }
    @Override
    public void addRequestProperty(String field, String newValue) {
        impl.addRequestProperty(field, newValue);
        // Request settings go to both connections, so whichever one ends up answering was
        // configured the same way.
        if(ipImpl!=null)
        {
            ipImpl.addRequestProperty(field, newValue);
        }
    }
    @Override
    public void disconnect() {
        // The read end is recorded before the connection is closed.
        Tracer.readEnd();
        impl.disconnect();
    }
    @Override
    public boolean usingProxy() {
        return impl.usingProxy();
    }
    @Override
    public void connect() throws IOException {
        // Same pattern in each network call: the first such call tries ipImpl. On success it swaps
        // impl and returns early. On a socket error or timeout it falls through to impl. On any
        // other IOException it rethrows without falling back.
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            // Reports under ipImpl's hash and does not check gotRequestInfo; ipConnected alone
            // keeps it from running twice.
            getRequestInfo(ipImpl);
            try {
                ipImpl.connect();
                impl=ipImpl;
                // Prevents the no-argument getRequestInfo from reporting a second request start
                // for the swapped connection.
                gotRequestInfo = true;
                return ;
            } catch (SocketException e) {
                // Only logged, so control reaches the impl path below and the caller never sees
                // this failure.
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        // After a failed ipImpl attempt, gotRequestInfo is still false, so a second request start
        // is reported under impl's hash here.
        getRequestInfo();
        try {
            impl.connect();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }
    @Override
    public boolean getAllowUserInteraction() {
        return impl.getAllowUserInteraction();
    }
    @Override
    public int getConnectTimeout() {
        return impl.getConnectTimeout();
    }
    @Override
    public Object getContent() throws IOException {
        Object ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                ret = ipImpl.getContent();
                impl=ipImpl;
                gotRequestInfo = true;
                // Wraps a stream result so its bytes are counted; any other content reports the
                // read end at once.
                ret= getContentInfo(ret);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = getContentInfo(impl.getContent());
        } catch (IOException e) {
            error(e);
            throw e;
        }
        return ret;
    }
    @SuppressWarnings("unchecked")
    @Override
    public Object getContent(Class[] types) throws IOException {
        Object ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                ret = ipImpl.getContent(types);
                impl=ipImpl;
                gotRequestInfo = true;
                ret= getContentInfo(ret);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = getContentInfo(impl.getContent(types));
        } catch (IOException e) {
            error(e);
            throw e;
        }
        return ret;
    }
    @Override
    public String getContentEncoding() {
        return impl.getContentEncoding();
    }
    @Override
    public int getContentLength() {
        // Marks the attempt as made without trying ipImpl. If this is the first call, the request
        // runs only on impl.
        ipConnected=true;
        return impl.getContentLength();
    }
    @Override
    public String getContentType() {
        return impl.getContentType();
    }
    @Override
    public long getDate() {
        return impl.getDate();
    }
    @Override
    public InputStream getErrorStream() {
        InputStream ret;
        // No exception path here: ipImpl is taken only if it returns a non-null error stream; null
        // falls through to impl.
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            ret=ipImpl.getErrorStream();
            if(ret!=null)
            {
                impl=ipImpl;
                gotRequestInfo = true;
                ret = new CountingInputStream(ret,true);
                getResponseInfo((CountingInputStream)ret);
                return ret;
            }
        }
        getRequestInfo();
        try {
            // If wrapping or reporting throws, the error is logged and impl's raw, uncounted error
            // stream is returned instead.
            ret = new CountingInputStream(impl.getErrorStream(),true);
            getResponseInfo((CountingInputStream)ret);
        } catch (Exception e) {
            error(e);
            ret = impl.getErrorStream();
        }
        return ret;
    }
    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return impl.getHeaderFieldDate(field, defaultValue);
    }
    @Override
    public boolean getInstanceFollowRedirects() {
        return impl.getInstanceFollowRedirects();
    }
    @Override
    public Permission getPermission() throws IOException {
        return impl.getPermission();
    }
    @Override
    public String getRequestMethod() {
        return impl.getRequestMethod();
    }
    @Override
    public int getResponseCode() throws IOException {
        int ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                ret = ipImpl.getResponseCode();
                impl=ipImpl;
                gotRequestInfo = true;
                // With no stream, the response info records Content-Length, if declared, as the
                // bytes received.
                getResponseInfo(null);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = impl.getResponseCode();
        } catch (IOException e) {
            error(e);
            throw e;
        }
        getResponseInfo(null);
        return ret;
    }
    @Override
    public String getResponseMessage() throws IOException {
        String ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                ret = ipImpl.getResponseMessage();
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo(null);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = impl.getResponseMessage();
        } catch (IOException e) {
            error(e);
            throw e;
        }
        getResponseInfo(null);
        return ret;
    }
    @Override
    public void setChunkedStreamingMode(int chunkLen) {
        impl.setChunkedStreamingMode(chunkLen);
        if(ipImpl!=null)
        {
            ipImpl.setChunkedStreamingMode(chunkLen);
        }
    }
    @Override
    public void setFixedLengthStreamingMode(int contentLen) {
        impl.setFixedLengthStreamingMode(contentLen);
        if(ipImpl!=null)
        {
            ipImpl.setFixedLengthStreamingMode(contentLen);
        }
    }
    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        impl.setInstanceFollowRedirects(followRedirects);
        if(ipImpl!=null)
        {
            ipImpl.setInstanceFollowRedirects(followRedirects);
        }
    }
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        try 
        {
            impl.setRequestMethod(method);
            if(ipImpl!=null)
            {
                ipImpl.setRequestMethod(method);
            }
        }
        catch (ProtocolException e) {
            error(e);
            throw e;
        }
    }
    @Override
    public boolean getDefaultUseCaches() {
        return impl.getDefaultUseCaches();
    }
    @Override
    public boolean getDoInput() {
        return impl.getDoInput();
    }
    @Override
    public boolean getDoOutput() {
        return impl.getDoOutput();
    }
    @Override
    public long getExpiration() {
        return impl.getExpiration();
    }
    @Override
    public String getHeaderField(int pos) {
        String ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            ret = ipImpl.getHeaderField(pos);
            // A null header sends the call to impl only when ipImpl returned no headers at all,
            // so an absent header on a connected ipImpl stays on ipImpl. ipImpl is not retried.
            if(ret!=null || !ipImpl.getHeaderFields().isEmpty())
            {
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo(null);
                return ret;
            }
        }
        getRequestInfo();
        ret = impl.getHeaderField(pos);
        getResponseInfo(null);
        return ret;
    }
    @Override
    public String getHeaderField(String key) {
        String ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            ret = ipImpl.getHeaderField(key);
            if(ret!=null || !ipImpl.getHeaderFields().isEmpty())
            {
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo(null);
                return ret;
            }
        }
        getRequestInfo();
        ret= impl.getHeaderField(key);
        getResponseInfo(null);
        return ret;
    }
    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        int ret;
        // Always served by impl. Like getContentLength, it closes off the ipImpl attempt.
        ipConnected=true;
        getRequestInfo();
        ret = impl.getHeaderFieldInt(field, defaultValue);
        getResponseInfo(null);
        return ret;
    }
    @Override
    public String getHeaderFieldKey(int posn) {
        String ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            ret = ipImpl.getHeaderFieldKey(posn);
            // Same rule as in getHeaderField: only an empty header map on ipImpl sends the call to
            // impl.
            if(ret!=null || !ipImpl.getHeaderFields().isEmpty())
            {
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo(null);
                return ret;
            }
        }
        getRequestInfo();
        ret= impl.getHeaderFieldKey(posn);
        getResponseInfo(null);
        return ret;
    }
    @Override
    public Map<String, List<String>> getHeaderFields() {
        Map<String, List<String>> ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            ret = ipImpl.getHeaderFields();
            // An empty map is taken as ipImpl not having answered; impl is then used and ipImpl
            // stays unused.
            if(!ret.isEmpty())
            {
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo(null);
                return ret;
            }
        }
        getRequestInfo();
        ret = impl.getHeaderFields();
        getResponseInfo(null);
        return ret;
    }
    @Override
    public long getIfModifiedSince() {
        return impl.getIfModifiedSince();
    }
    @Override
    public InputStream getInputStream() throws IOException {
        InputStream ret;
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                // Counting the stream lets streamComplete report the bytes actually read when no
                // Content-Length is declared.
                ret = new CountingInputStream(ipImpl.getInputStream());
                impl=ipImpl;
                gotRequestInfo = true;
                getResponseInfo((CountingInputStream)ret);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = new CountingInputStream(impl.getInputStream());
        } catch (IOException e) {
            error(e);
            throw e;
        }
        getResponseInfo((CountingInputStream)ret);
        return ret;
    }
    @Override
    public long getLastModified() {
        return impl.getLastModified();
    }
    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream ret; 
        if((!ipConnected)&&(ipImpl!=null))
        {
            ipConnected=true;
            getRequestInfo(ipImpl);
            try {
                // Counting the output lets its listener report the bytes sent and the request end
                // when writing finishes.
                ret = new CountingOutputStream(ipImpl.getOutputStream());
                impl=ipImpl;
                gotRequestInfo = true;
                addStreamCompleteListener((CountingOutputStream)ret);
                return ret;
            } catch (SocketException e) {
                error(e);
            } catch (SocketTimeoutException e) {
                error(e);
            } catch (IOException e) {
                error(e);
                throw e;
            }    
        }
        getRequestInfo();
        try {
            ret = new CountingOutputStream(impl.getOutputStream());
        } catch (IOException e) {
            error(e);
            throw e;
        }
        addStreamCompleteListener((CountingOutputStream)ret);
        return ret; 
    }
    @Override
    public int getReadTimeout() {
        return impl.getReadTimeout();
    }
    @Override
    public Map<String, List<String>> getRequestProperties() {
        return impl.getRequestProperties();
    }
    @Override
    public String getRequestProperty(String field) {
        return impl.getRequestProperty(field);
    }
    @Override
    public URL getURL() {
        return impl.getURL();
    }
    @Override
    public boolean getUseCaches() {
        return impl.getUseCaches();
    }
    @Override
    public void setAllowUserInteraction(boolean newValue) {
        impl.setAllowUserInteraction(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setAllowUserInteraction(newValue);
        }
    }
    @Override
    public void setConnectTimeout(int timeoutMillis) {
        impl.setConnectTimeout(timeoutMillis);
        if(ipImpl!=null)
        {
            ipImpl.setConnectTimeout(timeoutMillis);
        }
    }
    @Override
    public void setDefaultUseCaches(boolean newValue) {
        impl.setDefaultUseCaches(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setDefaultUseCaches(newValue);
        }
    }
    @Override
    public void setDoInput(boolean newValue) {
        impl.setDoInput(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setDoInput(newValue);
        }
    }
    @Override
    public void setDoOutput(boolean newValue) {
        impl.setDoOutput(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setDoOutput(newValue);
        }
    }
    @Override
    public void setIfModifiedSince(long newValue) {
        impl.setIfModifiedSince(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setIfModifiedSince(newValue);
        }
    }
    @Override
    public void setReadTimeout(int timeoutMillis) {
        impl.setReadTimeout(timeoutMillis);
        if(ipImpl!=null)
        {
            ipImpl.setReadTimeout(timeoutMillis);
        }
    }
    @Override
    public void setRequestProperty(String field, String newValue) {
        impl.setRequestProperty(field, newValue);
        if(ipImpl!=null)
        {
            ipImpl.setRequestProperty(field, newValue);
        }
    }
    @Override
    public void setUseCaches(boolean newValue) {
        impl.setUseCaches(newValue);
        if(ipImpl!=null)
        {
            ipImpl.setUseCaches(newValue);
        }
    }
    @Override
    public String toString() {
        return impl.toString();
    }
    /**
     * Every caught failure, including stream errors from the listeners, goes to Tracer.exception.
     */
    void error(Exception ex)
    {
        Tracer.exception(ex);
    }
    @SuppressWarnings("deprecation")
    private void getRequestInfo() {
        if (!gotRequestInfo) {
            // Keyed by impl's hash. If requestStart returns false, nothing is reported and the
            // flag stays false, so a later call tries again.
            if (Tracer.requestStart(impl.hashCode())) {
                Tracer.url(impl.getURL().toString());
                // getRequestProperties throws IllegalStateException once connected; the empty
                // catch then skips the headers, but the flag is still set below.
                try {
                    Map<String, List<String>> requestProperties = impl
                            .getRequestProperties();
                    for (Entry<String, List<String>> rp : requestProperties.entrySet()) {
                        if (rp.getKey() != null) {
                            // Only the first value of each header is reported.
                            Tracer.requestHeader(rp.getKey(), rp.getValue()
                                    .get(0));
                        }
                    }
                } catch (Exception ex) {
                }
                gotRequestInfo = true;
            }
        }
    }
    private void getRequestInfo(HttpURLConnection udpImpl) {
        if ((Tracer.requestStart(udpImpl.hashCode()))) {
                // Uses impl's URL, which before a swap is the original address, together with
                // ipImpl's host as the ip. The URL shows what was asked for, and the ip shows
                // where it was sent.
                Tracer.url(impl.getURL().toString());
                Tracer.ip(udpImpl.getURL().getHost());
                Tracer.httpDns(true);
                try {
                    Map<String, List<String>> requestProperties = udpImpl
                            .getRequestProperties();
                    for (Entry<String, List<String>> rp : requestProperties.entrySet()) {
                        if (rp.getKey() != null) {
                            Tracer.requestHeader(rp.getKey(), rp.getValue()
                                    .get(0));
                        }
                    }
                } catch (Exception ex) {
                }
        }
    }
    @SuppressWarnings("deprecation")
    private void getResponseInfo(CountingInputStream cis) {
        // Stays 0 if getResponseCode throws, so a status of 0 is reported for that failure.
        int responseCode = 0;
        if (!gotResponseHeaders) {
            Tracer.responseEnd();
            try {
                responseCode = impl.getResponseCode();
            } catch (IOException e) {
                error(e);
            }
            Tracer.status(responseCode);
            Map<String, List<String>> headerFields = impl.getHeaderFields();
            for (Entry<String, List<String>> entry : headerFields.entrySet()) {
                // HttpURLConnection keys the status line as null in this map, so this skips it.
                if (entry.getKey() != null) {
                    Tracer.responseHeader(entry.getKey(), entry.getValue()
                            .get(0));
                }
            }
            gotResponseHeaders = true;
        }
        // A counted stream defers the byte count to its listeners. Without one, the count comes
        // from Content-Length.
        if (cis != null) {
            cis.addStreamCompleteListener(new StreamCompleteListener() {
                @Override
                public void streamError(StreamCompleteEvent evt) {
                    // Not guarded by gotBytesReceived, so the partial count is reported even if a
                    // count was already sent.
                    Tracer.bytesReceived(evt.getBytes());
                    error(evt.getException());
                }
                @SuppressWarnings("deprecation")
                @Override
                public void streamComplete(StreamCompleteEvent evt) {
                    // The declared length wins over the counted bytes; -1 (undeclared) falls back
                    // to the count. Example: a chunked reply read to 5120 bytes reports 5120, and
                    // a reply declaring 2048 reports 2048.
                    long contentLength = impl.getContentLength();
                    long receivedBytes = evt.getBytes();
                    if (contentLength < 0) {
                        contentLength = receivedBytes;
                    }
                    if (!gotBytesReceived) {
                        Tracer.bytesReceived(contentLength);
                        gotBytesReceived = true;
                    }
                    Tracer.readEnd();
                }
            });
        } else {
            int contentLength = impl.getContentLength();
            // An unknown length (-1) reports nothing and leaves gotBytesReceived false, so a later
            // counted stream can still report.
            if (contentLength >= 0 && !gotBytesReceived) {
                Tracer.bytesReceived(contentLength);
                gotBytesReceived = true;
            }
        }
    }

    private Object getContentInfo(Object content) {
        if (content instanceof InputStream) {
            InputStream is = (InputStream) content;
            CountingInputStream cis = new CountingInputStream(is);
            getResponseInfo(cis);
            return cis;
        } else {
            getResponseInfo(null);
            // Non-stream content is already read in full, so the read end is reported immediately.
            Tracer.readEnd();
        }
        return content;
    }

    private void addStreamCompleteListener(CountingOutputStream cos) {
        cos.addStreamCompleteListener(new StreamCompleteListener() {
            @Override
            public void streamError(StreamCompleteEvent evt) {
                Tracer.bytesSend(evt.getBytes());
                error(evt.getException());
            }

            @SuppressWarnings("deprecation")
            @Override
            public void streamComplete(StreamCompleteEvent evt) {
                // A parseable content-length request property overrides the counted bytes.
                // Example: with no property, writing 300 bytes reports 300; with "abc" the parse
                // fails and 300 is kept.
                String contentLengthStr = impl
                        .getRequestProperty("content-length");
                long contentLength = evt.getBytes();
                if (contentLengthStr != null) {
                    try {
                        contentLength = Long.parseLong(contentLengthStr);
                    } catch (NumberFormatException e) {
                    }
                }
                Tracer.bytesSend(contentLength);
                // Sent bytes are reported before the request end.
                Tracer.requestEnd();
            }
        });
    }
}
