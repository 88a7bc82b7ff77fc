package com.android.thinkive.invest_sd.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.ui.OpenMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.StockUriRouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account opening from the app: the stock route opens the opening page and tells the host that
 * opening began; the page's progress (55555) reaches the host's listener on the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StockSdkStartTest.Phone.class)
public class OpenAccountStateTest {

    @Test
    public void openAccountRouteTellsTheHostOfItsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<String>();
        TkSdkAgent.getInstance(app).registOpenAccountStateLitener(new TkSdkAgent.OnOpenAccountStateListener() {
            public void onOpenAccountStateBegin() { events.add("begin"); }
            public void onpenAccountStateGoing() { events.add("going"); }
            public void onOpenAccountStateFinish() { events.add("finish"); }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockUriRouter.getInstance().openUri(host, "stock://stockOpen", null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(OpenMainActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(OpenMainActivity.class, open).setup();
        // the opening page reports that the account is being opened, then that it is open (55555)
        MessageManager manager = MessageManager.getInstance(app);
        manager.sendMessage(new AppMessage(55555, new JSONObject().put("params", new JSONObject().put("open_state", "1"))));
        manager.sendMessage(new AppMessage(55555, new JSONObject().put("params", new JSONObject().put("open_state", "2"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[begin, going, finish]", events.toString());
    }
}
