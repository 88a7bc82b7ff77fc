package com.galmerex.android.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.AboutLimaActivity;
import com.netease.plugin.webcontainer.WebViewActivity;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page of the app: the first time, the web container plug-in comes from the plug-in list at
 * the app's address setting (download, install); then the page opens in it under its title and its
 * bridge calls get the app's answers; a product's contract opens under the contract's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aboutPageBringsInTheWebContainerAndTalksToTheApp() throws Exception {
        Phone phone = Accounts.startLoggedIn(Accounts.userWithCard("13900000391").loginId);
        phone.tap("main_tab_mine").tap("layout_more");
        phone.await(AboutLimaActivity.class);

        // no web container on the phone yet: the app says so and asks the plug-in list
        phone.tapText("关于我们");
        assertEquals("该功能暂不可用", phone.toast());
        phone.run(2);
        phone.tapText("关于我们");
        phone.waitForText("使用该功能需要下载插件");
        phone.tapText("下载");
        phone.waitFor(() -> "安装成功".equals(phone.toast()));
        File installed = new File(RuntimeEnvironment.getApplication().getDir("bundles", 0), "com.netease.plugin.webcontainer.apk");
        byte[] published = new URL("http://127.0.0.1:" + Phone.server.port()
                + "/static/client/plugin/bundles/com.netease.plugin.webcontainer.apk").openStream().readAllBytes();
        assertArrayEquals(published, Files.readAllBytes(installed.toPath()));

        phone.tapText("关于我们");
        WebView page = webView(phone.await(WebViewActivity.class).getWindow().getDecorView());
        String url = "https://www.wealth-app.example/wap/about.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // no title given: the page's own shows once it comes
        assertTrue(phone.screen(), phone.screen().isEmpty());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "关于我们");
        assertTrue(phone.screen(), phone.screen().startsWith("关于我们 | "));

        // the page (no web engine here): it finishes loading and gets its mapp.* calls, then calls the app over the bridge
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("mapp.build(\"mapp.app.isAppInstalled\""));
        call(page, "app", "isAppInstalled", new JSONObject().put("callback", "cb0"));
        assertEquals("javascript:mapp.execCallback(\"cb0\",1);", shadowOf(page).getLastLoadedUrl());

        call(page, "nav", "setActionButton", new JSONObject().put("title", "分享").put("callback", "cb1"));
        phone.tapText("分享");
        assertEquals("javascript:mapp.execCallback(\"cb1\",1);", shadowOf(page).getLastLoadedUrl());

        call(page, "ui", "setBackButtonEnable", new JSONObject().put("enable", "false").put("callback", "cb2"));
        assertEquals("javascript:mapp.execCallback(\"cb2\",{\"code\":1});", shadowOf(page).getLastLoadedUrl());
        // a link whose address holds a lone percent sign is left to the page
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "?rate=6.5%"));
        phone.run(1);
        phone.top(AboutLimaActivity.class);

        // a product's contract opens under its name
        Creditor.product(phone.back(), "6.5%");
        phone.waitForText("产品合同").tapText("产品合同").tapText("风险揭示书");
        phone.await(WebViewActivity.class);
        assertTrue(phone.screen(), phone.screen().startsWith("风险揭示书 | "));
    }

    /** The page's bridge call: it announces its queue, the app fetches it, the page hands it over. */
    private static void call(WebView page, String plugin, String method, JSONObject params) throws Exception {
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(page).getLastLoadedUrl());
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", plugin)
                .put("data", new JSONObject().put("method", method).put("params", params).toString()));
        client.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
