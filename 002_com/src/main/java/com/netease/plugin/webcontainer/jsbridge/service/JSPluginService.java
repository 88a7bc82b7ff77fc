package com.netease.plugin.webcontainer.jsbridge.service;

import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

/**
 * The web container's bridge: the host adds its plug-ins and their JS names here.
 */
public interface JSPluginService {
    void addJSPlugin(String name, LDJSPlugin plugin);

    void addJsMapping(String script);

    void addJsMapping(String pluginName, String method, String jsPath, boolean hasCallback, boolean hasParams);
}
