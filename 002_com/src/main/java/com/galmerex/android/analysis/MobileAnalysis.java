/*
 * Static front for one shared Analytics instance, created when the class loads. Page, activity,
 * event, log and account calls are passed straight to it, and each event may also pop a toast with
 * its id. The toast switch and its Context live in static fields, so the setting holds for the
 * whole process until showToast is called again.
 */
package com.galmerex.android.analysis;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;

/**
 * The app's statistics: page visits, events and logs, collected by Analytics.
 */
public class MobileAnalysis {

    private static final Analytics analytics = new Analytics();
    private static boolean showToast;
    private static Context toastContext;

    private MobileAnalysis() {
    }

    public static void init(Context context) {
        // Only the application context is handed on, so an Activity given here is not passed to
        // Analytics.
        analytics.initDevice(context.getApplicationContext());
    }

    public static void onResume(Context context, String pageName, HashMap extra) {
        analytics.onActivityResume(context, pageName, extra);
    }

    public static void onPause(Context context, String pageName, HashMap extra) {
        analytics.onActivityPause(context, pageName, extra);
    }

    public static void onPageStart(String pageName, String alias, HashMap extra) {
        analytics.pageStart(pageName, alias, extra);
    }

    public static void onPageEnd(String pageName, String alias, HashMap extra) {
        analytics.pageEnd(pageName, alias, extra);
    }

    public static void onEvent(String id) {
        analytics.onEvent(id);
        toast(id);
    }

    public static void onEvent(String id, Map extra) {
        // The extra map is copied into a new HashMap before it is handed on; null stays null.
        analytics.onEventWithParams(id, extra == null ? null : new HashMap(extra));
        toast(id);
    }

    public static void uploadLog(String log, String mark) {
        analytics.sendLog(log, mark);
    }

    public static void setAccount(String account) {
        analytics.setAccount(account);
    }

    /** Shows each event's id in a toast (a switch of the test screen). */
    public static void showToast(boolean show, Context context) {
        showToast = show;
        // Keeping the application context lets the static field outlive the screen that set the
        // switch.
        toastContext = context.getApplicationContext();
    }

    private static void toast(String id) {
        if (showToast && toastContext != null) {
            Toast.makeText(toastContext, id, Toast.LENGTH_SHORT).show();
        }
    }
}
