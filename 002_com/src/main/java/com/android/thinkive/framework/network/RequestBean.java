/*
 * Mutable description of one request for NetWorkService: the address name looked up in
 * ConfigManager, the parameters, the protocol and the cache settings. Defaults are HTTP,
 * CacheType.MEMORY, no caching and a timeout of 0.
 */
package com.android.thinkive.framework.network;

import java.util.HashMap;

/**
 * 一次网络请求：地址名(配置中的address)、参数、协议和缓存方式
 */
public class RequestBean {
    private String urlName;
    /**
     * Must not be set to null: NetWorkService sorts it into the cache key and iterates it to build
     * the HTTP body.
     */
    private HashMap<String, String> param = new HashMap<String, String>();
    private ProtocolType protocolType = ProtocolType.HTTP;
    private CacheType cacheType = CacheType.MEMORY;
    private boolean shouldCache;
    /**
     * In milliseconds; 0 or less means a cached reply never expires.
     */
    private long cacheTimeout;

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(long cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }
}
