package com.galmerex.android.plugin.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Web bridge: a page calls the app's "ui" bridge plug-in (mapp.ui.setBackButtonEnable) and gets its
 * answer in its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBridgeTest {

    @Test
    public void pageClosesItsScreenThroughBridgeAndGetsAnswer() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        WebView page = new WebView(screen);
        LDPUi ui = new LDPUi();
        ui.privateInitialize(page);

        // enable=true keeps the screen and answers nothing
        ui.execute("setBackButtonEnable", new LDJSParams(new JSONObject().put("enable", "true")),
                new LDJSCallbackContext("cb0", page));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(page).getLastLoadedUrl());

        assertTrue(ui.execute("setBackButtonEnable", new LDJSParams(new JSONObject().put("enable", "false")),
                new LDJSCallbackContext("cb1", page)));
        assertTrue(screen.isFinishing());
        assertEquals("javascript:mapp.execCallback(\"cb1\",{\"code\":1});", shadowOf(page).getLastLoadedUrl());
    }
}
