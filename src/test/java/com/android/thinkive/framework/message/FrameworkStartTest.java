package com.android.thinkive.framework.message;

import android.content.Context;
import android.webkit.WebView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.handler.Message50224;
import com.android.thinkive.framework.message.handler.Message50251;
import com.android.thinkive.framework.message.handler.Message50262;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.aqf.utils.MemoryCacheUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the framework's Application starts it (configuration, main handler, modules), and the
 * message handlers answer what a web page sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class FrameworkStartTest {

    @Test
    public void startReadsConfigurationAndRoutesMessagesToModules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, ThinkiveInitializer.getInstance().getContext());
        assertEquals("127.0.0.1:19101", ConfigManager.getInstance().getAddressConfigValue("URL_TRADE"));
        assertEquals("TRADE", ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").getSocketType());

        // a page asks for the phone number (50224) through a module that hands it to the framework handler
        PreferencesUtil.putString(context, "mobile_number", "13800001111");
        ModuleManager.getInstance().registerModule(new IModule() {
            @Override
            public String onMessageReceive(AppMessage message) {
                return message.getMsgId() == 50224 ? new Message50224().handlerMessage(
                        ThinkiveInitializer.getInstance().getContext(), message) : null;
            }
        }, "page");
        JSONObject reply = new JSONObject(MessageManager.getInstance(context)
                .sendMessage(new AppMessage(50224, new JSONObject())));
        assertEquals(1, reply.getInt("error_no"));
        assertEquals("13800001111", reply.getJSONArray("results").getJSONObject(0).getString("phone"));

        // an id that no module answers gets an error reply
        JSONObject unknown = new JSONObject(MessageManager.getInstance(context)
                .sendMessage(new AppMessage(12345, new JSONObject())));
        assertEquals(-1, unknown.getInt("error_no"));
    }

    @Test
    public void messageToPageCallsItsJavascriptAndWithoutPageGoesToWebModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        AppMessage toPage = new AppMessage(50251, new JSONObject().put("stock", "600000"));
        toPage.setWebView(webView);
        new Message50251().handlerMessage(context, toPage);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:callMessage({\"stock\":\"600000\",\"funcNo\":50251})",
                shadowOf(webView).getLastLoadedUrl());

        final List<AppMessage> received = new ArrayList<AppMessage>();
        ModuleManager.getInstance().registerModule(new IWebModule() {
            @Override
            public void sendMessageByWebModule(AppMessage message) {
                received.add(message);
            }

            @Override
            public String onMessageReceive(AppMessage message) {
                return null;
            }
        }, "trade");
        AppMessage toModule = new AppMessage(50262, new JSONObject());
        toModule.setSourceModule("trade");
        JSONObject reply = new JSONObject(new Message50262().handlerMessage(context, toModule));
        assertEquals(1, reply.getInt("error_no"));
        assertSame(toModule, received.get(0));
        assertNull(ModuleManager.getInstance().getModule("none"));
    }

    @Test
    public void commonModuleAnswersThePageAndHandsResultsToIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MessageManager manager = MessageManager.getInstance(context);
        // the page keeps a value in memory (50040) that the app reads back through 50041
        JSONObject saved = new JSONObject(manager.sendMessage(new AppMessage(50040,
                new JSONObject().put("key", "shakePhone").put("value", "13800001111"))));
        assertEquals(0, saved.getInt("error_no"));
        assertEquals("13800001111", MemoryCacheUtils.getDataToMemoryByMsg(context, "shakePhone"));
        assertEquals("", MemoryCacheUtils.getDataToMemoryByMsg(context, "none"));

        // a picked contact (50223) goes to the page of the module that asked for it
        final List<AppMessage> received = new ArrayList<AppMessage>();
        ModuleManager.getInstance().registerModule(new IWebModule() {
            @Override
            public void sendMessageByWebModule(AppMessage message) {
                received.add(message);
            }

            @Override
            public String onMessageReceive(AppMessage message) {
                return null;
            }
        }, "open");
        AppMessage contact = new AppMessage(50223, new JSONObject().put("name", "Li").put("phone", "139"));
        contact.setSourceModule("open");
        assertEquals(1, new JSONObject(manager.sendMessage(contact)).getInt("error_no"));
        assertSame(contact, received.get(0));
    }
}
