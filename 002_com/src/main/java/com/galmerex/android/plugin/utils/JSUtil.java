/*
 * Registers the app's JavaScript bridge plugins with the web container's JSPluginService, through
 * one shared instance held by a nested holder class. addJSPlugin starts the web container plugin
 * and looks up the service. When the service exists, it adds five named plugins (nav, share, app,
 * ui, sensor), each with the JS functions mapped to it. The nav plugin gets a hand-built mapping
 * script instead of single method mappings.
 */
package com.galmerex.android.plugin.utils;

import com.galmerex.android.plugin.jsbridge.LDPAppInfo;
import com.galmerex.android.plugin.jsbridge.LDPNavCtrl;
import com.galmerex.android.plugin.jsbridge.LDPSensor;
import com.galmerex.android.plugin.jsbridge.LDPShare;
import com.galmerex.android.plugin.jsbridge.LDPUi;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;

public class JSUtil
{
    private JSUtil()
    {
        // 防止外部实例化
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and only
     * once under the JVM's class-initialization guarantees.
     */
    public static JSUtil getInstance()
    {
        return SingletonFactory.sInstance;
    }

    /**
     * 添加JS插件
     */
    public void addJSPlugin()
    {
        // 启用插件
        PluginUtils.startPlugin("com.netease.plugin.webcontainer", false);

        // If the service is not available nothing is registered and the call returns quietly. The
        // method runs again each time startWeb opens a page.
        JSPluginService jps = (JSPluginService) PluginUtils.getService(JSPluginService.class.getName());
        if (jps != null) {
            jps.addJSPlugin("nav", new LDPNavCtrl());
            jps.addJsMapping(buildNavMapping());
            // 分享插件
            jps.addJSPlugin("share", new LDPShare());
            // Each mapping ties a plugin name and method to a page-side name such as
            // mapp.share.showShareMenu; both booleans are true for every mapping here.
            jps.addJsMapping("share", "showShareMenu", "mapp.share.showShareMenu", true, true);
            jps.addJsMapping("share", "showAssetShareMenu", "mapp.share.showAssetShareMenu", true, true);
            jps.addJsMapping("share", "showShareFXZMenu", "mapp.share.showShareFXZMenu", true, true);

            // app插件
            jps.addJSPlugin("app", new LDPAppInfo());
            jps.addJsMapping("app", "isAppInstalled", "mapp.app.isAppInstalled", true, true);
            jps.addJsMapping("app", "openFeedback", "mapp.app.openFeedback", true, true);
            jps.addJsMapping("app", "copy2Clipboard", "mapp.app.copy2Clipboard", true, true);
            jps.addJsMapping("app", "setCookie", "mapp.app.setCookie", true, true);
            jps.addJsMapping("app", "closeWebView", "mapp.app.closeWebView", true, true);
            jps.addJsMapping("app", "showFeedbackActionSheet", "mapp.app.showFeedbackActionSheet", true, true);
            jps.addJsMapping("app", "getEntrustAccountId", "mapp.app.getEntrustAccountId", true, true);
            jps.addJsMapping("app", "addCalendar", "mapp.app.addCalendar", true, true);

            // ui插件
            jps.addJSPlugin("ui", new LDPUi());
            jps.addJsMapping("ui", "setBackButtonEnable", "mapp.ui.setBackButtonEnable", true, true);
            // sensor插件
            jps.addJSPlugin("sensor", new LDPSensor());
            jps.addJsMapping("sensor", "listenToMotion", "mapp.sensor.listenToMotion", true, true);
            jps.addJsMapping("sensor", "listenToMic", "mapp.sensor.listenToMic", true, true);
        }
    }
    // 构建 mapp.ui.setActionButton 到 nav 插件的JS映射
    private String buildNavMapping() {
        // Builds a mapp.build call for mapp.ui.setActionButton with separate iOS and Android
        // handlers. Both attach a callback and invoke nav.setActionButton. The iOS handler wraps a
        // non-object argument as {title: e}, and the Android handler empties the title when hidden
        // is set.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("mapp.build(\"").append("mapp.ui.setActionButton").append("\", ")
                .append("{iOS: function(e, t) {")
                .append("typeof e != \"object\" && (e = {   title: e})")
                .append(";")
                .append("var n = mapp.callback(t, !1, !0);")
                .append("e.callback = n")
                .append(",")
                .append("mapp.invoke(\"nav\", \"setActionButton\", e)")
                .append("}")
                .append(",android: function(e, t) {")
                .append("var n = mapp.callback(t);")
                .append("e.hidden && (e.title = \"\")")
                .append(",")
                .append("e.callback = n")
                .append(", ")
                .append("mapp.invoke(\"nav\", \"setActionButton\", e)")
                .append("}")
                .append(",support: {   iOS: \"1.0\",  android: \"1.0\"}})");
        return sBuilder.toString();
    }

    /**
     * 单一实例生产类
     */
    public static class SingletonFactory
    {
        /**
         * Created when SingletonFactory is first initialized, which the first getInstance call
         * triggers.
         */
        private static JSUtil sInstance = new JSUtil();
    }
}
