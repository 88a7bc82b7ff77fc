package com.galmerex.android.biz.share;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.screenshots.ScreenshotManager;
import com.galmerex.android.biz.screenshots.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: a screenshot is cut to a share image and offered on the share screen; closing it gives a one-time hint. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareTest {

    @Test
    public void aScreenshotIsOfferedForSharing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        UserSessionManager.getInstance().setContext2(app);
        File shot = new File(app.getFilesDir(), "Screenshot_1.png");
        BufferedImage image = new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", shot);

        // the screen the screenshot was taken on
        final android.app.Activity shown = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ScreenshotManager manager = ScreenshotManager.create(shown);
        final String[] ready = new String[1];
        manager.prepareShare(shot.getPath(), 300, 1, new ScreenshotManager.ShareTask() {
            @Override
            protected void onShareReady(String path, ShareData data) {
                ready[0] = path;
                ShareNewActivity.startScreenshotShare(shown, path, path, path);
            }
        });
        for (int i = 0; i < 50 && ready[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(ready[0]);
        assertTrue(new File(ready[0]).length() > 0);

        Intent started = shadowOf(shown).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), started.getComponent().getClassName());
        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, share.findViewById(R.id.rel_preview).getVisibility());

        share.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(share.isFinishing());
        assertEquals("您可点击头像-设置， 取消截图分享", ShadowToast.getTextOfLatestToast());
        manager.unregister2();
    }
}
