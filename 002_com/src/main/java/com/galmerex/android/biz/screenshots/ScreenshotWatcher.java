/*
 * A content observer on the external image store, registered by watch only when screenshot sharing
 * is enabled and the activity is not excluded. On each change it reads the newest image path and
 * skips repeats and paths without "screenshot". It then asks ScreenshotManager to prepare a share
 * image typed by screen orientation. When that is ready, a background thread runs
 * ShareBitmapRunnable, whose first callback opens the share screen. stop unregisters both the
 * observer and the manager and is called on the returned watcher, which may be null.
 */
package com.galmerex.android.biz.screenshots;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.galmerex.android.biz.share.ShareNewActivity;

import java.util.Locale;

import unnamed.UserPreferences;

/**
 * Watches the phone's pictures while a screen of the app shows and screenshot sharing is on: a new
 * screenshot is cut to a share image and offered on the share screen.
 */
public class ScreenshotWatcher extends ContentObserver {

    private final Activity activity;
    private final ScreenshotManager manager;
    /**
     * The last path acted on; it filters out repeat notifications for the same picture.
     */
    private String lastPath;

    private ScreenshotWatcher(@NonNull Activity activity) {
        // The main-looper handler makes onChange run on the main thread, where the activity's
        // resolver, resources and startActivity are used.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
        // One manager per watcher, released in stop through unregister2.
        manager = ScreenshotManager.create(activity);
    }

    /** Starts watching for the screen that now shows; null when it gets no screenshot share. */
    public static ScreenshotWatcher watch(@NonNull Activity activity) {
        // A null return means nothing was registered, so callers must check for null before
        // calling stop.
        if (!UserPreferences.getInstance().isScreenshotsShare() || ScreenshotActivityFilter.isExcluded(activity)) {
            return null;
        }
        ScreenshotWatcher watcher = new ScreenshotWatcher(activity);
        // notifyForDescendants is true, so changes to individual image URIs under this collection
        // also trigger onChange.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, watcher);
        return watcher;
    }

    public void stop() {
        activity.getContentResolver().unregisterContentObserver(this);
        manager.unregister2();
    }

    @Override
    public void onChange(boolean selfChange) {
        String path = null;
        // Sorting by DATE_ADDED descending makes the first row the most recently added image.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not it had a row.
            cursor.close();
        }
        // the media store tells of one picture several times
        if (path == null || path.equals(lastPath) || !path.toLowerCase(Locale.US).contains("screenshot")) {
            return;
        }
        // lastPath is updated only after every check passes, so rejected paths never suppress a
        // later screenshot.
        lastPath = path;
        // Portrait maps to 1; landscape or any other orientation maps to 2.
        int type = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;
        manager.prepareShare(path, 300, type, new ScreenshotManager.ShareTask() {
            @Override
            protected void onShareReady(@NonNull final String previewPath, @NonNull final ShareData data) {
                // The share bitmap is produced on a new thread; the first runnable opens the share
                // screen with the share, preview and compressed paths.
                new Thread(new ShareBitmapRunnable(activity, data, new Runnable() {
                    @Override
                    public void run() {
                        ShareNewActivity.startScreenshotShare(activity, data.sharePath, previewPath, data.compressedPath);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                })).start();
            }
        });
    }
}
