/*
 * Lazily created singleton that picks, from a camera's supported sizes, the one closest to a
 * wanted width and height.
 */
package com.jalvirex.mobile.account.tools;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机尺寸：从相机支持的尺寸中选最接近期望宽高的
 */
@SuppressWarnings("deprecation")
public class CameraUtil {
    private static CameraUtil sInstance;

    public static synchronized CameraUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CameraUtil();
        }
        return sInstance;
    }

    public Camera.Size getPictureSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Distance is the sum of absolute width and height differences. For a wanted 1280x720,
            // 1280x960 scores 240 and 1024x768 scores 304, so 1280x960 wins. On ties the earlier
            // size is kept, and an empty list returns null.
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }
}
