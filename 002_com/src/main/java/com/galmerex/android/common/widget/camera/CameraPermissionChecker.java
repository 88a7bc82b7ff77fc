/*
 * Holds one shared Camera for the card photo screens through a singleton, so every screen sees the
 * same open camera and torch state. A caller opens it with openCamera, then uses startPreview,
 * takePicture and the torch methods. Each of these does nothing while no camera is open.
 * closeCamera only stops the preview, while release frees the camera so that the next openCamera
 * opens it again. scaleBitmap and addWatermark then shrink and stamp the picture; they work on
 * bitmaps alone and need no open camera.
 */
package com.galmerex.android.common.widget.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;

/**
 * The camera of the card photo screens: the permission check, the back camera with its preview,
 * the torch, the picture, and the scaling and watermark of the picture taken.
 */
public class CameraPermissionChecker {

    private static final int MAX_PICTURE_SIDE = 1280;
    private static CameraPermissionChecker instance = new CameraPermissionChecker();

    /**
     * Null until openCamera runs and again after release. Every other method checks it first.
     */
    private Camera camera;
    private boolean lightOn;

    private CameraPermissionChecker() {
    }

    public static CameraPermissionChecker getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permission, and a camera that can be opened now. */
    public boolean hasCameraPermission(Context context) {
        // A camera that is already held counts as available, without probing. Otherwise a camera
        // is opened and released at once. A null result, or a RuntimeException from open such as a
        // camera in use, gives false.
        if (!hasPermission(context)) {
            return false;
        }
        if (camera != null) {
            return true;
        }
        try {
            Camera probe = Camera.open();
            if (probe == null) {
                return false;
            }
            probe.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Opens the back camera and shows its preview on the holder at the size closest to the view's. */
    public void openCamera(Context context, SurfaceHolder holder, int width, int height) throws Exception {
        // The camera already held is reused, so a second call only resets the preview size and the
        // display. Camera.open() with no argument opens the first back-facing camera.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        // Picks the supported preview size whose pixel area is closest to the view's, ignoring the
        // aspect ratio. For example, a 1080 x 1920 view (2073600 px) matches 1920 x 1080 exactly
        // and beats 1280 x 720.
        Camera.Size best = null;
        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        // The parameters are written back only when a size was found.
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        // The preview is not started here, so startPreview must follow. setPreviewDisplay can
        // throw an IOException, which is passed on to the caller.
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        // lightOn becomes true only if a camera was open to receive the torch mode.
        lightOn = camera != null;
    }

    public void closeLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        lightOn = false;
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /**
     * Stops the preview but keeps the camera held, so release is still needed to free it. Only the
     * lightOn flag is cleared.
     */
    public void closeCamera() {
        if (camera != null) {
            lightOn = false;
            camera.stopPreview();
        }
    }

    public void release() {
        // Nulling the field makes hasCameraPermission probe again and openCamera open a new
        // camera. lightOn is cleared even when no camera was open.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        lightOn = false;
    }

    /** The picture scaled down so that its longer side is at most 1280 pixels. */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // A picture that is small enough comes back as the same bitmap. A larger one becomes a new
        // bitmap with the same aspect ratio: 2560 x 1440 gives a scale of 0.5 and 1280 x 720.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_PICTURE_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_PICTURE_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public Bitmap addWatermark(Context context, Bitmap bitmap, int watermarkRes) {
        // Watermarks the picture without turning it.
        return addWatermark(context, bitmap, watermarkRes, 0);
    }

    /** A copy of the picture turned by the degrees, with the watermark drawn over all of it. */
    public Bitmap addWatermark(Context context, Bitmap bitmap, int watermarkRes, int degrees) {
        Bitmap source = bitmap;
        // Turning builds a new bitmap, and 90 or 270 degrees swaps its width and height.
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            source = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // The copy is needed because a Canvas can draw only into a mutable bitmap, and it leaves
        // the caller's bitmap unchanged.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Drawable watermark = ContextCompat.getDrawable(context, watermarkRes);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            // The watermark is stretched over the whole picture, whatever its own size. A missing
            // drawable leaves the copy unmarked.
            watermark.setBounds(0, 0, result.getWidth(), result.getHeight());
            watermark.draw(canvas);
        }
        return result;
    }
}
