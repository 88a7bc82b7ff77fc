package com.galmerex.android.plugin.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galmerex.android.plugin.BundleContextFactory;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.plugin.utils.WebViewContainer;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Web bridge: the app opens a page in the web container, hands the container its bridge plug-ins,
 * and a page's calls (mapp.app.isAppInstalled, mapp.ui.setBackButtonEnable) reach them and
 * get their answers in the page's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** The web container plug-in's side for the run: keeps what the app adds and runs a page's calls. */
    static class Container implements JSPluginService, WebViewService {
        final Map<String, LDJSPlugin> plugins = new HashMap<>();
        final Map<String, String[]> paths = new HashMap<>();
        WebViewEventListener listener;

        @Override public void addJSPlugin(String name, LDJSPlugin plugin) {
            plugins.put(name, plugin);
        }

        @Override public void addJsMapping(String script) {
        }

        @Override public void addJsMapping(String pluginName, String method, String jsPath, boolean hasCallback, boolean hasParams) {
            paths.put(jsPath, new String[]{pluginName, method});
        }

        @Override public void setWebViewEventListener(WebViewEventListener listener) {
            this.listener = listener;
        }

        boolean call(WebView page, String jsPath, JSONObject params, String callbackId) throws JSONException {
            LDJSPlugin plugin = plugins.get(paths.get(jsPath)[0]);
            plugin.privateInitialize(page);
            return plugin.execute(paths.get(jsPath)[1], new LDJSParams(params), new LDJSCallbackContext(callbackId, page));
        }
    }

    @Test
    public void pageCallsTheAppThroughTheBridgeAndGetsItsAnswers() throws Exception {
        // the app's Application has started the framework; the web container plug-in offers its services there
        BundleContext system = BundleContextFactory.getInstance().getBundleContext();
        Container container = new Container();
        system.registerService(JSPluginService.class.getName(), container, null);
        system.registerService(WebViewService.class.getName(), container, null);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BundleUtil.startWeb(from, "https://m.galmerex.com/help.html", null);

        // the container's screen comes up with the page
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        container.listener.onActivityCreate(new TextView(screen), new Button(screen), page);
        assertEquals(page, WebViewContainer.getInstance().getWebview());

        assertTrue(container.call(page, "mapp.app.isAppInstalled", new JSONObject(), "cb0"));
        assertEquals("javascript:mapp.execCallback(\"cb0\",1);", shadowOf(page).getLastLoadedUrl());

        // enable=true keeps the screen and answers nothing
        container.call(page, "mapp.ui.setBackButtonEnable", new JSONObject().put("enable", "true"), "cb1");
        assertFalse(screen.isFinishing());
        container.call(page, "mapp.ui.setBackButtonEnable", new JSONObject().put("enable", "false"), "cb2");
        assertTrue(screen.isFinishing());
        assertEquals("javascript:mapp.execCallback(\"cb2\",{\"code\":1});", shadowOf(page).getLastLoadedUrl());
    }
}
