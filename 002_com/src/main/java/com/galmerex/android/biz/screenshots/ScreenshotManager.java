/*
 * Prepares a screenshot for sharing. Creation registers the instance with the default EventBus and
 * ensures a screenshots directory exists under the app file path. prepareShare checks the file on
 * the calling thread, then on a pooled thread decodes a width-scaled copy, crops it, saves it
 * under a random name, and posts the caller's ShareTask to the main thread with that path and a
 * ShareData. The context is held weakly. unregister2 is the only shown way to drop the EventBus
 * registration made in the constructor.
 */
package com.galmerex.android.biz.screenshots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.common.Log.AppLog;
import com.common.util.AlertMessage;
import com.common.util.BitmapUtils;
import com.common.util.FileUtils;
import com.common.util.Tools;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.eventtype.ShareEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.UserPreferences;

public class ScreenshotManager {
    private static final String TAG = ScreenshotManager.class.getSimpleName();

    /**
     * Bound to the main looper, so tasks posted from pool threads run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool has no thread limit, so several prepareShare calls can decode bitmaps at the
     * same time.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final String screenshotDir;
    /**
     * If the context is collected before a background job reads it, the job logs and returns, and
     * the task is never posted.
     */
    private WeakReference<Context> contextRef;

    private ScreenshotManager(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        // From here the default EventBus keeps a reference to this instance until unregister2 is
        // called.
        EventBus.getDefault().register(this);

        // The trailing slash lets random UUID names be appended directly to form file paths.
        this.screenshotDir = FileUtils.getFilePath(context) + "/screenshots/";
        final File dir = new File(this.screenshotDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void showAvatarHint() {
        // The flag is set before the alert is shown, so the hint appears at most once while the
        // preference keeps its value.
        if (!UserPreferences.getInstance().isFirstScreenshotsShare()) {
            UserPreferences.getInstance().setFirstScreenshotsShare(true);
            AlertMessage.show(UserSessionManager.getInstance().getContext(), "您可点击头像-设置， 取消截图分享");
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on whichever thread posts the ShareEvent.
     */
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        if (event.isFinish()) {
            showAvatarHint();
        }
    }

    public static ScreenshotManager create(@NonNull Context context) {
        return new ScreenshotManager(context);
    }

    /**
     * prepareShare fills path and data before posting the task, and run only forwards them, so a
     * task run without prepareShare passes nulls to onShareReady.
     */
    public abstract static class ShareTask implements Runnable {

        private String path;
        private ShareData data;

        void setPath(@NonNull String path) {
            this.path = path;
        }

        public void setData(@NonNull ShareData data) {
            this.data = data;
        }

        @Override
        public void run() {
            onShareReady(path, data);
        }

        /**
         * 截图分享准备
         *
         * @param path 截图宽度被缩减到target尺寸后的分享图
         */
        protected abstract void onShareReady(@NonNull String path, @NonNull ShareData data);
    }

    @UiThread
    public void unregister2() {
        // Exceptions from unregistering, for example on an instance that is not registered, are
        // printed rather than thrown.
        try {
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截图分享准备
     *
     * @param path 原图路径
     * @param type 截图类型 1：竖  其他：横
     */
    public void prepareShare(@NonNull final String path, final int dip, final int type, @NonNull final ShareTask task) {

        final File file = new File(path);
        // A missing source file ends the call here, and the task is never run.
        if (!file.exists()) {
            AppLog.debug(TAG, "[" + TAG + "]   [process]   !file.exists()");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // This is a bounds-only decode that allocates no pixels, so the original size
                // recorded in ShareData comes from it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                final int originalWidth = options.outWidth;
                final int originalHeight = options.outHeight;

                final Context context = contextRef.get();
                if (context == null) {
                    AppLog.error(TAG, "[process]   [context] = null");
                    return;
                }

                // This pixel width is the target passed to decodeScaled and is also the crop width
                // below.
                final int targetWidth = Tools.getPixelByDip(context, dip);

                //最终的保存分享图的路径
                final String smallBitmapPath1 = screenshotDir + UUID.randomUUID();
                final String smallBitmapPath2 = screenshotDir + UUID.randomUUID();
                //压缩后的分享图路径
                final String smallBitmapPath3 = screenshotDir + UUID.randomUUID();

                AppLog.debug(TAG, "[process]" +
                        "\n   [startSmallBitmap]" +
                        "\n   [threadId] = " + Thread.currentThread().getId() +
                        "\n   [time] = " + SystemClock.elapsedRealtime());

                final Bitmap src = decodeScaled(path, targetWidth);
                // A file that cannot be decoded yields null, and the task is then never posted.
                if (src == null) {
                    return;
                }

                final float srcHeight = src.getHeight();

                //竖图裁剪截图
                float scale = (type == 1 ? 0.4453125f : 1.0f);
                // Bitmap.createBitmap throws IllegalArgumentException if targetWidth exceeds the
                // width of src, so the scaled bitmap must be at least targetWidth wide.
                final Bitmap dst = Bitmap.createBitmap(src, 0, 0, targetWidth, (int) (scale * srcHeight));
                // createBitmap can return the source itself when the region is unchanged, and
                // recycling it then would destroy dst.
                if (dst != src) {
                    src.recycle();
                }

                final String expectPath = screenshotDir + UUID.randomUUID();
                BitmapUtils.save(expectPath, dst);

                AppLog.debug(TAG, "[process]" +
                        "\n   [endSmallBitmap]" +
                        "\n   [threadId] = " + Thread.currentThread().getId() +
                        "\n   [time] = " + SystemClock.elapsedRealtime());


                AppLog.debug(TAG, "[process]   [expectPath] = " + expectPath);

                final ShareData data = new ShareData(path,
                        smallBitmapPath1,
                        smallBitmapPath2,
                        smallBitmapPath3,
                        type, originalWidth,
                        originalHeight);

                // Both fields are set before posting, so the main thread sees them when run is
                // called.
                task.setPath(expectPath);
                task.setData(data);

                mainHandler.post(task);
            }
        });
    }

    /**
     * 图片解码，
     * 并且按照横向到dip进行缩放
     */
    private Bitmap decodeScaled(@NonNull String path, int dip) {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只解码图片宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int originalWidth = options.outWidth;

        //计算缩放比例
        options.inJustDecodeBounds = false;
        // The +1 keeps the sampled width at or below dip. For example, 1080 / 300 + 1 = 4 gives a
        // 270 px wide decode, and the exact resize is left to getBitmapCompressed. dip must be
        // non-zero.
        options.inSampleSize = originalWidth / dip + 1;

        //使用缩放比例加载图片
        final Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) {
            return null;
        }

        //精确缩放
        final Bitmap dst = BitmapUtils.getBitmapCompressed(src, dip);
        src.recycle();

        return dst;
    }

}
