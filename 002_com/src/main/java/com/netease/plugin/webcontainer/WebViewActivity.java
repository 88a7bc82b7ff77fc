/*
 * onCreate takes the container from WebContainerActivator's static field and closes at once if
 * there is none. It then builds the bar and the web view, installs the page client, and registers
 * each host plug-in as a bridge handler under its name. After that it tells the listener and loads
 * the address. On each finished page the client injects MAPP and every mapping script. A page's
 * mapp.* call reaches PluginCall, which runs plugin.execute, and the plug-in answers through
 * LDJSCallbackContext. The container's plugins, mappings and listener are read when each event
 * happens, so they are shared with the service that fills them.
 */
package com.netease.plugin.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.common.widget.view.LakalaWebView;
import com.github.lzyzsd.jsbridge.b;
import com.github.lzyzsd.jsbridge.d;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.tech.uibus.UIBusService;

import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.ServiceReference;

import java.util.Map;

/**
 * The web container's screen: the page (its address in the intent's data) in a web view whose
 * jsbridge hands the page's mapp.* calls to the host's JS plug-ins, which answer the page; the
 * title that the host gives (extra "title"), replaced by the page's own once it comes, and the right
 * button that a page may set stand above it. Links of the host's own
 * scheme (customScheme) go back to the host's UI bus.
 */
public class WebViewActivity extends Activity {

    /** the page's mapp object: builds the mapp.* calls of the mappings and sends them over the bridge */
    static final String MAPP = "window.mapp = window.mapp || {}; if (!mapp.invoke) (function (m) {"
            + "var callbacks = {}, next = 0;"
            + "m.build = function (path, impl) { var names = path.split('.'), o = window;"
            + " for (var i = 0; i < names.length - 1; i++) { o = o[names[i]] = o[names[i]] || {}; }"
            + " o[names[names.length - 1]] = impl.android; };"
            + "m.callback = function (fn) { if (typeof fn != 'function') { return ''; }"
            + " var id = 'cb' + (next++); callbacks[id] = fn; return id; };"
            + "m.execCallback = function (id, result) { if (callbacks[id]) { callbacks[id](result); } };"
            + "m.invoke = function (plugin, method, params) {"
            + " WebViewJavascriptBridge.callHandler(plugin, JSON.stringify({method: method, params: params || {}})); };"
            + "})(mapp);";

    private WebContainerService container;
    private TextView title;
    private Button right;
    private LakalaWebView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by the activator's onStart and cleared by its onStop. When it is null the plug-in is
        // not running, so the screen finishes before building any view.
        container = WebContainerActivator.container;
        if (container == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        title = new TextView(this);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra("title"));
        // A width of 0 with weight 1 lets the title take all the width that the right button
        // leaves.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        right = new Button(this);
        // INVISIBLE keeps the button's space in the bar. The listener gets the button and may show
        // it.
        right.setVisibility(View.INVISIBLE);
        bar.addView(right);
        root.addView(bar);
        page = new LakalaWebView(this);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Read once per screen; null means no link is passed to the UI bus.
        final String customScheme = getIntent().getStringExtra("customScheme");
        page.setLakalaClient(new LakalaWebView.LakalaWebViewListener() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                Uri uri = Uri.parse(url);
                ServiceReference ref = container.context.getServiceReference(UIBusService.class.getName());
                if (customScheme == null || !customScheme.equals(uri.getScheme()) || ref == null) {
                    return false;
                }
                ((UIBusService) container.context.getService(ref)).openUri(uri, null);
                // Releases the service reference once openUri has been called.
                container.context.ungetService(ref);
                return true;
            }

            @Override
            public void onPageStarted2(WebView view, String url, Bitmap favicon) {
                if (container.listener != null) {
                    container.listener.onPageStarted(title, right, view, url);
                }
            }

            @Override
            public void onPageFinished2(WebView view, String url) {
                // Runs after every finished page, including each navigation, because a new page
                // has no mapp. MAPP's !mapp.invoke guard skips redefining it, while the mapping
                // scripts run again each time, in insertion order, each followed by ';'.
                StringBuilder script = new StringBuilder("javascript:").append(MAPP);
                for (String mapping : container.mappings.values()) {
                    script.append(mapping).append(';');
                }
                // A javascript: URL runs the script in the page currently loaded.
                view.loadUrl(script.toString());
                if (container.listener != null) {
                    container.listener.onPageFinished(title, right, view, url);
                }
            }
        });
        page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                // The page's own title replaces the one from the "title" extra.
                title.setText(text);
            }
        });
        // The key is the name given to addJSPlugin, and mapp.invoke calls callHandler with that
        // name, so a mapping's pluginName has to equal it. Each plug-in gets this page through
        // privateInitialize before its handler is registered.
        for (Map.Entry<String, LDJSPlugin> plugin : container.plugins.entrySet()) {
            plugin.getValue().privateInitialize(page);
            page.registerHandler(plugin.getKey(), new PluginCall(plugin.getValue(), page));
        }
        // The listener is told after the views and handlers exist but before the page starts
        // loading.
        if (container.listener != null) {
            container.listener.onActivityCreate(title, right, page);
        }
        // The address is the intent's data, which WebContainerService.openUri sets.
        page.loadUrl(getIntent().getDataString());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the screen only when there is
        // none.
        if (page != null && page.canGoBack()) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // container is null when onCreate finished early, so the listener is not told then.
        if (container != null && container.listener != null) {
            container.listener.onActivityDestroy();
        }
        super.onDestroy();
    }

    /** A page's call of one plug-in ({method, params}); the plug-in answers the callback named in params.callback. */
    static final class PluginCall implements b {
        private final LDJSPlugin plugin;
        private final WebView page;

        PluginCall(LDJSPlugin plugin, WebView page) {
            this.plugin = plugin;
            this.page = page;
        }

        @Override
        public void a(String data, d function, Context context) {
            try {
                // data is the string mapp.invoke builds. For example,
                // {"method":"share","params":{"callback":"cb0"}} gives method share and callback
                // id cb0.
                JSONObject call = new JSONObject(data);
                JSONObject params = call.optJSONObject("params");
                // With no params or no callback key, the id stays null.
                String callbackId = params == null ? null : params.optString("callback", null);
                // getString throws when "method" is missing; the exception is caught below, so
                // such a call gets no answer.
                plugin.execute(call.getString("method"), new LDJSParams(params), new LDJSCallbackContext(callbackId, page));
            } catch (JSONException e) {
                Log.e("webcontainer", "bad call " + data, e);
            }
        }
    }
}
