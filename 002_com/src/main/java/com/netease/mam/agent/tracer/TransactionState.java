/*
 * A plain mutable record of one request, with no checks and no derived values: each setter stores
 * its argument as given and each getter returns the field. PackUtils.packStateJSON reads the
 * getters into one JSON object per state, under its own key names. The two header maps are created
 * once and never replaced, so callers fill them through the maps the getters return.
 */
package com.netease.mam.agent.tracer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One recorded http request: its url and address, the times of its steps, the bytes sent and
 * received, its status and its error if it failed.
 */
public class TransactionState {
    /**
     * Package-private and without accessors, and packStateJSON never reads it, so it does not
     * appear in the packed JSON.
     */
    int id;
    private String url;
    /**
     * May stay null; packStateJSON then puts null, and JSONObject.put with a null value removes
     * the key, so the object has no "ip" entry.
     */
    private List<String> ips;
    private boolean httpDns;
    /**
     * Stored as a plain int; nothing here ties it to the NetworkType values that NetworkUtils
     * keeps.
     */
    private int network;
    /**
     * The four step times are stored raw; nothing here orders them or checks that one follows
     * another.
     */
    private long requestStartTime;
    private long requestEndTime;
    private long responseEndTime;
    private long readEndTime;
    private long sendBytes;
    private long receivedBytes;
    private int statusCode;
    private int errorCode;
    private String errorMsg;
    private int dnsFailNumber;
    /**
     * LinkedHashMap keeps headers in insertion order, and putting a name that is already there
     * replaces the earlier value.
     */
    private final Map<String, String> requestHeaders = new LinkedHashMap<String, String>();
    private final Map<String, String> responseHeaders = new LinkedHashMap<String, String>();

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<String> getIps() { return ips; }
    public void setIps(List<String> ips) { this.ips = ips; }
    public boolean isHttpDns() { return httpDns; }
    public void setHttpDns(boolean httpDns) { this.httpDns = httpDns; }
    public int getNetwork() { return network; }
    public void setNetwork(int network) { this.network = network; }
    public long getRequestStartTime() { return requestStartTime; }
    public void setRequestStartTime(long time) { this.requestStartTime = time; }
    public long getRequestEndTime() { return requestEndTime; }
    public void setRequestEndTime(long time) { this.requestEndTime = time; }
    public long getResponseEndTime() { return responseEndTime; }
    public void setResponseEndTime(long time) { this.responseEndTime = time; }
    public long getReadEndTime() { return readEndTime; }
    public void setReadEndTime(long time) { this.readEndTime = time; }
    public long getSendBytes() { return sendBytes; }
    public void setSendBytes(long bytes) { this.sendBytes = bytes; }
    public long getReceivedBytes() { return receivedBytes; }
    public void setReceivedBytes(long bytes) { this.receivedBytes = bytes; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int code) { this.statusCode = code; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int code) { this.errorCode = code; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String msg) { this.errorMsg = msg; }
    public int getDnsFailNumber() { return dnsFailNumber; }
    public void setDnsFailNumber(int number) { this.dnsFailNumber = number; }
    public Map<String, String> getRequestHeaders() { return requestHeaders; }
    public Map<String, String> getResponseHeaders() { return responseHeaders; }
}
