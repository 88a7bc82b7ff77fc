package com.jalvirex.mobile.video.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.android.thinkive.framework.message.AppMessage;
import com.jalvirex.android.application.OpenAcApplication;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.ui.OpenLauncherActivity;
import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenWebFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4, account opening from its launcher: the opening screen's page asks for the video witness (60005), the witness screen
 * applies for a seat (the witness service stand-in can't be reached), and the result goes back to
 * the opening page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class VideoWitnessTest {

    @Test
    public void pageStartsVideoWitnessAndGetsItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject call = new JSONObject().put("userName", "Zhang").put("orgId", "8001")
                .put("jsessionId", "s1").put("url", "http://127.0.0.1:1/servlet/json?").put("moduleName", "open");
        // the opening app's launcher shows for a second, then opens the opening page
        OpenLauncherActivity launcher = Robolectric.buildActivity(OpenLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(OpenMainActivity.class.getName(), main.getComponent().getClassName());
        OpenMainActivity open = Robolectric.buildActivity(OpenMainActivity.class, main).setup().get();
        MessageManager manager = MessageManager.getInstance(app);
        JSONObject refused = new JSONObject(manager.sendMessage(new AppMessage(60005, call)));
        assertEquals("userId不能为空", refused.getString("error_info"));

        manager.sendMessage(new AppMessage(60005, call.put("userId", "u1")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(open).getNextStartedActivity();
        assertEquals(ApplyVideoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ApplyVideoActivity> controller = Robolectric.buildActivity(ApplyVideoActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Button apply = controller.get().getmApplyVideo();
        assertEquals("网络不给力，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("重新申请视频见证", apply.getText().toString());

        apply.performClick();
        assertEquals("正在申请视频见证...", apply.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新申请视频见证", apply.getText().toString());

        controller.get().finish();
        shadowOf(Looper.getMainLooper()).idle();
        // the result reaches the opening page (module "open") through its callMessage
        WebView page = ((OpenWebFragment) open.getSupportFragmentManager().getFragments().get(0)).getWebView();
        JSONObject result = new JSONObject(shadowOf(page).getLastLoadedUrl().replaceAll("^javascript:callMessage\\((.*)\\)$", "$1"));
        assertEquals(60051, result.getInt("funcNo"));
        assertEquals("0", result.getString("witness"));
        assertEquals("u1", result.getString("user_id"));
    }
}
