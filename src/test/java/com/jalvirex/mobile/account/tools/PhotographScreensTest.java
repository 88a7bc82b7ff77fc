package com.jalvirex.mobile.account.tools;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.activitys.PhotographActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account opening's photo screens: the preview opens the camera the image type asks for, a shot
 * swaps the shutter for confirm and retake, retake reopens the camera, confirm returns the result.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PhotographScreensTest {

    /** the phone creates the preview surface */
    private static void surfaceCreated(Activity activity) {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.photo_view);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void cardPhotoIsTakenRetakenAndConfirmed() {
        Intent intent = new Intent().putExtra("img_type", "4");
        PhotographActivity activity = Robolectric.buildActivity(PhotographActivity.class, intent).setup().get();
        surfaceCreated(activity);
        EditPhotoView view = (EditPhotoView) activity.findViewById(R.id.pv_view);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        activity.findViewById(R.id.btn_get_photo).performClick();
        shadowOf(view.camera).invokeAutoFocusCallback(true, view.camera);
        assertEquals(View.VISIBLE, visibility(activity, R.id.btn_photo_ok));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.btn_get_photo));

        activity.findViewById(R.id.btn_photo_cancel).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.btn_get_photo));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.btn_photo_ok));

        activity.findViewById(R.id.btn_get_photo).performClick();
        shadowOf(view.camera).invokeAutoFocusCallback(true, view.camera);
        activity.findViewById(R.id.btn_photo_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facePhotoUsesTheFrontCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Intent intent = new Intent().putExtra("img_type", "3");
        FacePhotographActivity activity = Robolectric.buildActivity(FacePhotographActivity.class, intent).setup().get();
        surfaceCreated(activity);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        FaceEditPhotoView view = (FaceEditPhotoView) activity.findViewById(R.id.pv_view);

        activity.findViewById(R.id.btn_get_photo).performClick();
        shadowOf(view.camera).invokeAutoFocusCallback(true, view.camera);
        assertTrue(FacePhotographActivity.hasPhoto);
        assertEquals("重拍", ((Button) activity.findViewById(R.id.btn_photo_cancel)).getText().toString());

        activity.findViewById(R.id.btn_photo_cancel).performClick();
        assertFalse(FacePhotographActivity.hasPhoto);
        assertEquals(View.VISIBLE, visibility(activity, R.id.btn_get_photo));
    }
}
