/*
 * Static helpers that load bitmaps from streams or files, save them as PNG or JPEG, scale them to
 * a target width or height, subsample large files while decoding, and rotate them by their EXIF
 * orientation. No method recycles a bitmap it is given, so callers still own both the source and
 * any result.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片读写、压缩、旋转
 */
public class BitmapUtils {

    public static Bitmap getBitmap(InputStream is) {
        return is == null ? null : BitmapFactory.decodeStream(is);
    }

    public static Bitmap getBitmap(String path) {
        return path == null || !new File(path).exists() ? null : BitmapFactory.decodeFile(path);
    }

    public static boolean save(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The format follows a case-sensitive ".png" suffix, so "a.PNG" is still written as
            // JPEG. Quality 90 applies to JPEG, while PNG ignores it.
            return bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            return false;
        }
    }

    /** 按宽度等比缩放 */
    public static Bitmap getBitmapCompressed(Bitmap src, double width) {
        return getBitmapCompressedByWidth(src, width);
    }

    public static Bitmap getBitmapCompressedByWidth(Bitmap src, double width) {
        if (src == null || src.getWidth() <= 0) {
            return src;
        }
        // The target width is truncated to int, and the height is scaled by the same ratio with a
        // floor of 1: 1000x750 scaled to width 500 gives 500x375.
        double scale = width / src.getWidth();
        return Bitmap.createScaledBitmap(src, (int) width, Math.max(1, (int) (src.getHeight() * scale)), true);
    }

    public static Bitmap getBitmapCompressedByHeight(Bitmap src, double height) {
        if (src == null || src.getHeight() <= 0) {
            return src;
        }
        double scale = height / src.getHeight();
        return Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)), (int) height, true);
    }

    /** 读文件时按目标宽高取样, 省内存 */
    public static Bitmap getBitmapCompressed(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while one more halving still leaves both sides at least the
        // target. For example, a 4000x3000 file with target 1000x700 stops at 4 and decodes to
        // about 1000x750. The targets should be positive.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotate(Bitmap src, float degrees) {
        // Zero degrees returns the same instance, not a copy.
        if (src == null || degrees == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap getRotateBmIfNeedy(String path) {
        // When the file cannot be decoded the bitmap is null, and rotate then returns null.
        return getRotateBmIfNeedy(path, getBitmap(path));
    }

    /** 按照片 EXIF 的方向转正 */
    public static Bitmap getRotateBmIfNeedy(String path, Bitmap bitmap) {
        int degrees = 0;
        // Only the 90, 180 and 270 orientations rotate; mirrored orientations, a missing tag or an
        // unreadable file leave the image as it is.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (Exception e) {
            degrees = 0;
        }
        return rotate(bitmap, degrees);
    }
}
