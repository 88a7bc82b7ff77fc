package com.android.thinkive.framework.message;

import android.content.Context;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.galmerex.android.Phone;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The app's start sets the framework up (its configuration's addresses on 127.0.0.1, the common module), and
 * the common module answers what a page asks for: the phone number (50224), a value kept in memory (50040,
 * read back by 50041); an id that no module answers gets an error. No page of the app can be had here, so the
 * messages are sent as a page sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void appStartsFrameworkAndItsCommonModuleAnswersPages() throws Exception {
        Phone.start();
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, ThinkiveInitializer.getInstance().getContext());
        assertEquals("127.0.0.1:19101", ConfigManager.getInstance().getAddressConfigValue("URL_TRADE"));

        MessageManager manager = MessageManager.getInstance(app);
        PreferencesUtil.putString(app, "mobile_number", "13800001111");
        JSONObject phone = new JSONObject(manager.sendMessage(new AppMessage(50224, new JSONObject())));
        assertEquals("13800001111", phone.getJSONArray("results").getJSONObject(0).getString("phone"));
        assertEquals(0, new JSONObject(manager.sendMessage(new AppMessage(50040,
                new JSONObject().put("key", "shakePhone").put("value", "1")))).getInt("error_no"));
        JSONObject kept = new JSONObject(manager.sendMessage(new AppMessage(50041, new JSONObject().put("key", "shakePhone"))));
        assertEquals("1", kept.getJSONArray("results").getJSONObject(0).getString("value"));
        assertEquals(-1, new JSONObject(manager.sendMessage(new AppMessage(12345, new JSONObject()))).getInt("error_no"));
    }
}
