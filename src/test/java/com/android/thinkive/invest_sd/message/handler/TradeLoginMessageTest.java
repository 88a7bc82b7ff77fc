package com.android.thinkive.invest_sd.message.handler;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.message.AppMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, the trade SDK's page messages: the trade page reports login (60200) and logout (60202),
 * which the SDK broadcasts, and shows or hides the navigation bar (50108).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class TradeLoginMessageTest {

    private static JSONObject content(String flag) throws Exception {
        return new JSONObject().put("flag", flag)
                .put("data", new JSONArray().put(new JSONObject().put("fund_account", "1001")));
    }

    @Test
    public void loginStateAndNavigationBarFollowThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject reply = new JSONObject(new Message60200().handlerMessage(app, new AppMessage(60200, content("0"))));
        assertEquals(1, reply.getInt("error_no"));
        new Message60200().handlerMessage(app, new AppMessage(60200, content("1")));   // failed login: no broadcast
        new Message60202().handlerMessage(app, new AppMessage(60202, content("1")));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.trade.login.state", sent.get(0).getAction());
        assertEquals("TKLoginStateLogin", sent.get(0).getStringExtra("trade_login_state"));
        assertEquals("TKLoginStateLogout", sent.get(1).getStringExtra("trade_login_state"));

        View bar = new View(app);
        Message50108 handler = new Message50108(bar);
        handler.handlerMessage(app, new AppMessage(50108, new JSONObject().put("flag", "0")));
        assertEquals(View.GONE, bar.getVisibility());
        handler.handlerMessage(app, new AppMessage(50108, new JSONObject().put("flag", "x")));
        assertEquals(View.GONE, bar.getVisibility());
        handler.handlerMessage(app, new AppMessage(50108, new JSONObject().put("flag", "1")));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
