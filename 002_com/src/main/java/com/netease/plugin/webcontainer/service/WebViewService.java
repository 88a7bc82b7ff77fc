package com.netease.plugin.webcontainer.service;

/**
 * The web container's screen service.
 */
public interface WebViewService {
    void setWebViewEventListener(WebViewEventListener listener);
}
