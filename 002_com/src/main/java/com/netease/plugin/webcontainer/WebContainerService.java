package com.netease.plugin.webcontainer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.uibus.UIRouter;

import org.elteria.apkplug.service.StartActivityService;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The web container's services: the host hands it the listener of its screen's events and its
 * bridge plug-ins with their JS names; as a router of the UI bus it opens http(s) pages in its
 * screen.
 */
public class WebContainerService implements WebViewService, JSPluginService, UIRouter {

    final BundleContext context;
    WebViewEventListener listener;
    final Map<String, LDJSPlugin> plugins = new LinkedHashMap<String, LDJSPlugin>();
    /** the scripts that give a page its mapp.* calls, by JS name (a script given whole by itself) */
    final Map<String, String> mappings = new LinkedHashMap<String, String>();

    WebContainerService(BundleContext context) {
        this.context = context;
    }

    @Override
    public void setWebViewEventListener(WebViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void addJSPlugin(String name, LDJSPlugin plugin) {
        plugins.put(name, plugin);
    }

    @Override
    public void addJsMapping(String script) {
        mappings.put(script, script);
    }

    /** mapp.<jsPath>([params,] [callback]) calls the plug-in's method; the callback's id goes in params.callback */
    @Override
    public void addJsMapping(String pluginName, String method, String jsPath, boolean hasCallback, boolean hasParams) {
        mappings.put(jsPath, "mapp.build(" + JSONObject.quote(jsPath) + ", {android: function(" + (hasParams ? "e, t" : "t") + ") {"
                + (hasParams ? "e = e || {};" : "var e = {};")
                + (hasCallback ? "e.callback = mapp.callback(t);" : "")
                + "mapp.invoke(" + JSONObject.quote(pluginName) + ", " + JSONObject.quote(method) + ", e)}})");
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return uri != null && uri.getScheme() != null && uri.getScheme().toLowerCase(Locale.US).startsWith("http");
    }

    @Override
    public boolean openUri(String uri, Bundle bundle) {
        return uri != null && openUri(Uri.parse(uri), bundle);
    }

    /** opens the page in the container's screen, with the extras the host gives (customScheme) */
    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        ServiceReference ref = context.getServiceReference(StartActivityService.class.getName());
        if (!verifyUri(uri) || ref == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(WebViewActivity.class.getPackage().getName(), WebViewActivity.class.getName());
        intent.setData(uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((StartActivityService) context.getService(ref)).StartActivity(WebViewActivity.class.getPackage().getName(), intent);
        context.ungetService(ref);
        return true;
    }
}
