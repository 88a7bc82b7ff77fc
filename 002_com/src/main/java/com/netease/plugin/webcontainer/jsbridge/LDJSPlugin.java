/*
 * Base for JavaScript bridge plugins. privateInitialize stores the WebView and then runs the
 * pluginInitialize hook. execute returns false unless a subclass overrides it, which tells the
 * caller this plugin does not handle the action.
 */
package com.netease.plugin.webcontainer.jsbridge;

import android.webkit.WebView;

import org.json.JSONException;

public class LDJSPlugin {

    public WebView webView;

    public LDJSPlugin() {
    }

    /**
     * Final, so the WebView is always stored before pluginInitialize runs, and subclasses can rely
     * on webView inside that hook.
     */
    public final void privateInitialize(WebView webView) {
        this.webView = webView;

        pluginInitialize();
    }

    /**
     * 子类用来进行一些初始化工作
     */
    protected void pluginInitialize() {
    }

    /**
     * @param action   js传过来的字段，定义好给前端用
     * @param params   js传过来的参数
     * @param callback js回调，可以不回
     * @return true：本插件能够处理action；
     * false：本插件不能处理action
     */
    public boolean execute(String action, LDJSParams params, final LDJSCallbackContext callback) throws JSONException {
        return false;
    }
}
