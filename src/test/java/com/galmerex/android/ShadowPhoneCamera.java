package com.galmerex.android;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * Test helper, the phone's camera: a picture taken is a JPEG of what the lens sees (a plain 640x400 frame),
 * where Robolectric's camera hands the callbacks no bytes; and its preview surface, which the phone creates once the
 * view shows. Use with {@code @Config(shadows = {ShadowPhoneCamera.class, ShadowPhoneCamera.Preview.class})}.
 */
@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap frame = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** The preview's surface: created (and sized) once the view is on the screen, as the phone tells the holder's callbacks. */
    @Implements(android.view.SurfaceView.class)
    public static class Preview extends ShadowSurfaceView {
        @Implementation
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            final android.view.SurfaceView view = (android.view.SurfaceView) realView;
            view.post(() -> {
                for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(view.getHolder());
                    callback.surfaceChanged(view.getHolder(), android.graphics.PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
                }
            });
        }
    }
}
