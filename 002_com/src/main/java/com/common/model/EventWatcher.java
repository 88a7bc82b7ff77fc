/*
 * Records page views and actions only as debug log lines through AppLog, so nothing is printed
 * unless AppConfig.BUILD_DEBUG is true.
 */
package com.common.model;

import com.common.Log.AppLog;

/**
 * 统计事件: 页面浏览 (PV) 与点击 (Action)
 */
public class EventWatcher {

    public static void addActionEvent(String action) {
        AppLog.debug("event", "action:" + action);
    }

    public static void addPVEvent(String page) {
        AppLog.debug("event", "pv:" + page);
    }
}
