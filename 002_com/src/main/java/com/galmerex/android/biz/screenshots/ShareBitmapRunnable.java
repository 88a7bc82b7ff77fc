/*
 * Builds the share images for a ShareData on a worker thread. The original screenshot is decoded;
 * type 1 is scaled to 630 px wide, and other types are scaled to 630 px high and rotated 90
 * degrees. A strip the size of the system bars, taken from real versus usable screen metrics, is
 * trimmed, and the result is saved as the short image. A QR drawable scaled to 630 px is then
 * stacked beneath it and saved as the long image, and a 100 px wide JPEG limited to about 32 KB
 * goes to the compressed path. The outcome is reported by posting onSuccess or onFailure to the
 * main looper; if the context is gone, neither is posted.
 */
package com.galmerex.android.biz.screenshots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.Log.AppLog;
import com.common.util.BitmapUtils;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

@WorkerThread
public class ShareBitmapRunnable implements Runnable {
    private static final String TAG = ShareBitmapRunnable.class.getSimpleName();

    /**
     * At most one of the two callbacks is posted per run, always on the main thread.
     */
    @NonNull
    final Runnable onSuccess;

    @NonNull
    final Runnable onFailure;

    private final Handler handler;
    private final ShareData shareData;
    private final WeakReference<Context> contextRef;

    public ShareBitmapRunnable(@NonNull Context context,
                               @NonNull ShareData shareData,
                               @NonNull Runnable onSuccess,
                               @NonNull Runnable onFailure) {
        contextRef = new WeakReference<Context>(context);
        this.shareData = shareData;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        // The handler uses the main looper explicitly, so the runnable can be constructed on any
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {

        try {
            AppLog.debug(TAG, "[ShareBitmapRunnable]" +
                    "\n   [start]" +
                    "\n   [threadId] = " + Thread.currentThread().getId() +
                    "\n   [time] = " + SystemClock.elapsedRealtime());

            Context context = contextRef.get();
            if (context == null) {
                AppLog.error(TAG, "[ShareBitmapRunnable]   [context] = null");
                return;
            }

            int realScreenHeight = getRealScreenHeight(context);
            int screenHeight = getScreenHeight(context);

            int realScreenWidth = getRealScreenWidth(context);
            int screenWidth = getScreenWidth(context);
            // The bar size is the difference between full and usable display size; for example, a
            // real height of 2340 and a usable height of 2208 give 132. These are screen pixels,
            // and they are rescaled to image scale below.
            int topBar = realScreenHeight - screenHeight;
            int rightBar = realScreenWidth - screenWidth;

            Bitmap dstBitmap;
            int dstHeight = 0;
            int dstWidth = 0;

            if (1 == shareData.type) {
                final boolean needCompressed = shareData.originalWidth > 630;
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (needCompressed) {
                    // For example, an original width of 1080 gives 1080 / 630 + 1 = 2, and
                    // getBitmapCompressedByWidth then sets the exact 630 px width.
                    options.inSampleSize = shareData.originalWidth / 630 + 1;

                    Bitmap bitmap1 = BitmapFactory.decodeFile(shareData.originalPath, options);
                    dstBitmap = BitmapUtils.getBitmapCompressedByWidth(bitmap1, 630.0);
                    bitmap1.recycle();

                    // The bar is scaled by the same ratio as the image: 132 / (1080 / 630f) =
                    // 77.0, and adding 0.5 gives 77.
                    dstHeight = (int) (topBar / (shareData.originalWidth / 630f) + 0.5);
                } else {
                    dstBitmap = BitmapFactory.decodeFile(shareData.originalPath, options);
                    // The image is not scaled, so the bar height in screen pixels applies as is.
                    dstHeight = topBar;
                }

            } else {


                // Other types are treated as landscape: the height is limited to 630 and then
                // rotated, so the 630 px side becomes the width.
                final boolean needCompressed = shareData.originalHeight > 630;
                BitmapFactory.Options options = new BitmapFactory.Options();

                if (needCompressed) {
                    options.inSampleSize = shareData.originalHeight / 630 + 1;
                    Bitmap bitmap2 = BitmapFactory.decodeFile(shareData.originalPath, options);
                    Bitmap bitmap3 = BitmapUtils.getBitmapCompressedByHeight(bitmap2, 630.0);
                    bitmap2.recycle();

                    // A positive angle rotates clockwise, so the original right edge ends up at
                    // the bottom, where the crop below removes it.
                    Bitmap bitmap4 = rotate(bitmap3, 90);
                    bitmap3.recycle();

                    dstBitmap = bitmap4;
                    // For example, an original height of 1080 with rightBar 132 gives (int)(132 /
                    // 1.714 + 0.5) = 77 rows to trim.
                    dstWidth = (int) (rightBar / (shareData.originalHeight / 630f) + 0.5);

                } else {
                    Bitmap bitmap5 = BitmapFactory.decodeFile(shareData.originalPath, options);

                    Bitmap bitmap6 = rotate(bitmap5, 90);
                    bitmap5.recycle();

                    dstBitmap = bitmap6;
                    dstWidth = rightBar;
                }
            }
            int bitmapHeight = dstBitmap.getHeight();
            Bitmap bitmap7;

            System.out.println("[accurateWidthBitmapHeight] = " + bitmapHeight
                    + "   [accurateWidthBitmapWidth] = " + dstBitmap.getWidth());
            try {
                // Bar rows are removed from the bottom: dstHeight for type 1, dstWidth otherwise.
                bitmap7 = Bitmap.createBitmap(dstBitmap,
                        0,
                        0,
                        dstBitmap.getWidth(),
                        (1 == shareData.type) ? bitmapHeight - dstHeight : bitmapHeight - dstWidth);
            } catch (IllegalArgumentException e) {
                bitmap7 = Bitmap.createBitmap(dstBitmap,
                        0,
                        0,
                        dstBitmap.getWidth() - dstWidth,
                        dstBitmap.getHeight());
            }
            // dstBitmap is recycled only when createBitmap returned a new bitmap, since the same
            // object would otherwise be destroyed while still in use.
            if (bitmap7 != dstBitmap) dstBitmap.recycle();

            //保存 短图
            BitmapUtils.save(shareData.shortPath, bitmap7);

            // Both branches give an image about 630 px wide, so a QR image scaled to 630 px lines
            // up beneath it.
            Bitmap qrCodeBitmap = loadDrawableScaled(context, R.drawable.img_screenshots_share_qr_code, 630);

            // RGB_565 has no alpha channel, so any transparent pixels in the QR drawable are drawn
            // without transparency.
            Bitmap bitmap9 = Bitmap.createBitmap(bitmap7.getWidth(),
                    bitmap7.getHeight() + qrCodeBitmap.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap9);
            canvas.drawBitmap(bitmap7, 0, 0, null);
            canvas.drawBitmap(qrCodeBitmap, 0, bitmap7.getHeight(), null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            //保存 加了二维码 长图
            BitmapUtils.save(shareData.sharePath, bitmap9);

            //保存 压缩后的长图
            saveWithSizeLimit(shareData.compressedPath, bitmap9, shareData.compressedPath + ".tmp", true);

            AppLog.debug(TAG, "[ShareBitmapRunnable]" +
                    "\n   [end]" +
                    "\n   [threadId] = " + Thread.currentThread().getId() +
                    "\n   [time] = " + SystemClock.elapsedRealtime());

            // This is reached only after all three saves, without checking their results.
            handler.post(onSuccess);

        } catch (Throwable tr) {
            tr.printStackTrace();
            MobileAnalysis.uploadLog("e:" + tr.getMessage(), "ShareBitmapRunnable");

            handler.post(onFailure);
        }
    }

    /**
     * 图片解码，
     * 并且按照横向到dip进行缩放
     */
    private Bitmap loadDrawableScaled(@NonNull Context context, @DrawableRes int id, int dip) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //只解码图片宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        int originalWidth = options.outWidth;

        final Bitmap dst;
        // The cases rely on Integer.compareTo returning exactly -1, 0 or 1, as its implementation
        // does.
        switch (Integer.valueOf(originalWidth).compareTo(Integer.valueOf(dip))) {
            //小于
            case -1: {
                // A narrower drawable is decoded at full size and then resized to dip by
                // getBitmapCompressed.
                final Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
                //精确缩放
                dst = BitmapUtils.getBitmapCompressed(src, dip);
                src.recycle();
                break;
            }
            //大于
            case 1: {
                //只解码图片
                options.inJustDecodeBounds = false;
                //计算缩放比例
                options.inSampleSize = originalWidth / dip + 1;
                //使用缩放比例加载图片
                final Bitmap src = BitmapFactory.decodeResource(context.getResources(), id, options);
                //精确缩放
                dst = BitmapUtils.getBitmapCompressed(src, dip);
                src.recycle();
                break;
            }
            //等于
            default: {
                // An equal width needs no resize, so a plain decode is enough.
                dst = BitmapFactory.decodeResource(context.getResources(), id);
                break;
            }
        }
        return dst;
    }

    private Bitmap rotate(@NonNull Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        // filter true smooths the rotated pixels. A new bitmap is returned, and callers recycle
        // the source.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }


    /**
     * getMetrics gives the usable area without system decorations, unlike the real-size methods
     * below, and their difference is the bar size used in run.
     */
    private int getScreenHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private int getScreenWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private int getRealScreenHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Before API 17 getRealMetrics is reached through reflection. If that fails, the metrics
        // stay at 0, so the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            try {
                Method mGetRawH = display.getClass().getDeclaredMethod("getRealMetrics", DisplayMetrics.class);
                mGetRawH.setAccessible(true);
                mGetRawH.invoke(display, displayMetrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return displayMetrics.heightPixels;
    }

    private int getRealScreenWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            try {
                Method mGetRawH = display.getClass().getDeclaredMethod("getRealMetrics", DisplayMetrics.class);
                mGetRawH.setAccessible(true);
                mGetRawH.invoke(display, displayMetrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return displayMetrics.widthPixels;
    }


    /**
     * 保存缩放后的图片，压缩质量由100逐步降低
     *
     * @param path     保存文件路径
     * @param bm       图片位图
     * @param tempPath 临时文件路径
     */
    private void saveWithSizeLimit(@NonNull String path, @NonNull Bitmap bm, @NonNull String tempPath, boolean isScale) {
        File file = new File(path);
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // Compression always starts at full quality 100.
        compressAndSave(path, bm, tempPath, 100, isScale);
    }

    /**
     * 保存位图文件
     *
     * @param path     保存文件路径
     * @param bm       位图原始数据
     * @param tempPath 临时文件路径
     * @param isScale  是否进行缩放
     * @return 是否成功
     */
    public boolean compressAndSave(@NonNull String path, @NonNull Bitmap bm, @NonNull String tempPath, int quality, boolean isScale) {
        boolean result = false;

        if (path != null && bm != null) {
            OutputStream os = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //文件处理
            File file = new File(path);
            File file2 = new File(tempPath);
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                //先压缩一次
                result = bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (isScale) {
                    //图片缩放
                    baos.reset();
                    double bmWidth = bm.getWidth();
                    double bmHeight = bm.getHeight();
                    // Dividing by width / 100 makes the output about 100 px wide; for example, 630
                    // x 2000 gives scale 6.3 and an output of 100 x 317.
                    double scale = bmWidth / 100;    //缩放处理
                    int outWidth = (int) (bmWidth / scale);
                    int outHeight = (int) (bmHeight / scale);
                    Bitmap outBitmap = Bitmap.createScaledBitmap(bm, outWidth, outHeight, true);
                    //图片压缩
                    outBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                    // Quality drops by 5 while the data exceeds 32 KB, going 100, 95 and so on
                    // down to 0 at the lowest, since the check stops once quality is below 5. The
                    // last attempt is kept even if it is still over the limit.
                    while (baos.toByteArray().length / 1024.0 > 32 && quality >= 5) {
                        baos.reset();
                        quality -= 5;
                        outBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                } else {
                    // The unscaled path keeps the full size and lowers quality in steps of 5 while
                    // the JPEG exceeds 400 KB.
                    while (baos.toByteArray().length / 1024.0 > 400) {
                        baos.reset();
                        quality -= 5;
                        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                }

                //保存文件
                os = new BufferedOutputStream(new FileOutputStream(file2));
                baos.writeTo(os);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A failed rename, including when the temp file was never written, turns the
                // result into failure.
                if (result && file2 != null && !file2.renameTo(file)) {
                    result = false;
                }
                if (!result) {
                    // On any failure the temp file is removed, so no partial .tmp file is left
                    // behind.
                    file2.delete();
                }
            }
        }

        return result;
    }
}
