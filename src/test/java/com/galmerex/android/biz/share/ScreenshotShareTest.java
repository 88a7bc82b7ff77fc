package com.galmerex.android.biz.share;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galmerex.android.R;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: a screenshot taken while a screen shows is cut to a share image and offered on the share screen; closing it gives a one-time hint. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareTest {

    /** The phone's picture store: its newest picture first. */
    public static class Pictures extends ContentProvider {
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newest});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aScreenshotIsOfferedForSharing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Pictures.class, "media");
        File shot = new File(app.getFilesDir(), "Screenshot_1.png");
        ImageIO.write(new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB), "png", shot);

        // the screen the screenshot is taken on; another picture is not offered
        final android.app.Activity shown = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Pictures.newest = new File(app.getFilesDir(), "IMG_1.png").getPath();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Pictures.newest = shot.getPath();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            started = shadowOf(shown).getNextStartedActivity();
        }
        assertEquals(ShareNewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(new File(started.getStringExtra("shareImagePath")).length() > 0);
        assertNull(shadowOf(shown).getNextStartedActivity());

        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, share.findViewById(R.id.rel_preview).getVisibility());
        share.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(share.isFinishing());
        assertEquals("您可点击头像-设置， 取消截图分享", ShadowToast.getTextOfLatestToast());
    }
}
