/*
 * A Robolectric test registers Pictures as the provider for the "media" authority and starts the
 * phone. It writes a blank 1080x1920 PNG into the app's files directory, makes that file the
 * newest picture and notifies the images URI. The app is expected to query Pictures and open
 * ShareNewActivity with the file's path in its shareImagePath extra. The test then checks the
 * preview, cancels the share and reads the hint toast.
 */
package com.galmerex.android.biz.share;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galmerex.android.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A screenshot the user takes is offered on the share screen; closing it gives a one-time hint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotShareTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** The phone's picture store: its newest picture first. */
    public static class Pictures extends ContentProvider {
        /**
         * static, because Robolectric builds the provider instance itself; the test sets the value
         * before it notifies the URI
         */
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // every query gets the same single row holding newest, whatever its selection,
            // arguments or order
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
        // with the "media" authority, queries on MediaStore URIs reach Pictures
        Robolectric.setupContentProvider(Pictures.class, "media");
        Phone phone = Phone.start();
        // the user takes a screenshot: the phone stores it and tells the picture store's watchers
        File shot = new File(app.getFilesDir(), "Screenshot_1.png");
        // a real PNG is written, so the file's length is above zero when the share screen's path
        // is checked
        ImageIO.write(new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB), "png", shot);
        Pictures.newest = shot.getPath();
        // this change notice is the only signal that a screenshot was taken
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShareNewActivity share = phone.await(ShareNewActivity.class);
        assertTrue(new File(share.getIntent().getStringExtra("shareImagePath")).length() > 0);
        assertTrue(phone.view("rel_preview").isShown());
        phone.tap("btn_cancel");
        assertEquals("您可点击头像-设置， 取消截图分享", phone.toast());
        phone.waitFor(() -> !(phone.top() instanceof ShareNewActivity));
    }
}
