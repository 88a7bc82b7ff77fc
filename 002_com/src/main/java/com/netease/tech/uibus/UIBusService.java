/*
 * Extends the router contract with registering and unregistering other routers, optionally with an
 * integer priority, and refreshing online configuration by pattern.
 */
package com.netease.tech.uibus;

public interface UIBusService extends UIRouter{

    int PRIORITY_HEIGHT = 1000;
    int PRIORITY_NORMAL = 0;
    int PRIORITY_LOW = -1000;

    void register(UIRouter uiRouter);
    
    void unregister(UIRouter uiRouter);
    
    void register(UIRouter uiRouter, int priority);

    void refreshOnlineConfig(String pattern);

}
