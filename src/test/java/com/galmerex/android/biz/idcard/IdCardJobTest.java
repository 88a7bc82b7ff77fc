package com.galmerex.android.biz.idcard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the ID-card check: photos of both sides taken, uploaded and committed (VerifyIndentityActivity: TradePasswordJobTest). */
@RunWith(RobolectricTestRunner.class)
public class IdCardJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000501");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's storage, where the photos are kept
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps a side, takes its photo (the camera hands in the picture) and confirms the upload. */
    private void shoot(IdCardAuthenticationActivity check, int side) throws InterruptedException {
        check.findViewById(side).performClick();
        Intent intent = shadowOf(check).getNextStartedActivityForResult().intent;
        IdCardCameraActivity camera = WealthFlow.open(IdCardCameraActivity.class, intent);
        camera.onPictureTaken(photo(), null);
        WealthFlow.run(1);
        camera.findViewById(R.id.id_card_preview_confirm_text).performClick();
        WealthFlow.run(5);
        assertTrue(camera.isFinishing());
        shadowOf(check).receiveResult(intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        WealthFlow.run(1);
    }

    @Test
    public void bothSidesAreUploadedAndCommitted() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IdCardAuthenticationActivity.class);
        IdCardAuthenticationActivity check = WealthFlow.open(IdCardAuthenticationActivity.class, start);
        shoot(check, R.id.id_card_authentication_front_image);
        assertNotNull(flow.user.data.get("idCardImg1"));
        shoot(check, R.id.id_card_authentication_reverse_image);
        assertNotNull(flow.user.data.get("idCardImg2"));
        check.findViewById(R.id.id_card_authentication_confirm_text).performClick();
        WealthFlow.run(3);
        assertEquals(1, flow.user.data.get("idCardStatus"));
        assertEquals(IdCardResultActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }
}

