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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        return photo(0);
    }

    private static byte[] photo(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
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

    @Test
    public void aTakenSideIsPreviewedAndRetakenFromThePreview() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IdCardAuthenticationActivity.class);
        IdCardAuthenticationActivity check = WealthFlow.open(IdCardAuthenticationActivity.class, start);
        shoot(check, R.id.id_card_authentication_front_image);
        shoot(check, R.id.id_card_authentication_reverse_image);
        String back = (String) flow.user.data.get("idCardImg2");

        // a side already taken opens the preview of both, at that side
        check.findViewById(R.id.id_card_authentication_front_image).performClick();
        Intent previewIntent = shadowOf(check).getNextStartedActivityForResult().intent;
        IdCardPreviewActivity preview = WealthFlow.open(IdCardPreviewActivity.class, previewIntent);
        android.widget.TextView index = (android.widget.TextView) preview.findViewById(R.id.id_card_preview_index_text);
        assertEquals("1/2", index.getText().toString());
        assertEquals("身份证正面", preview.getTitleBar().getTitleText().getText().toString());
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.id_card_preview_pager)).setCurrentItem(1);
        assertEquals("2/2", index.getText().toString());
        assertEquals("身份证背面", preview.getTitleBar().getTitleText().getText().toString());

        // retaking the back side replaces its upload
        preview.getTitleBar().getRightText().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        Intent cameraIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        IdCardCameraActivity camera = WealthFlow.open(IdCardCameraActivity.class, cameraIntent);
        camera.onPictureTaken(photo(0xff336699), null);
        WealthFlow.run(1);
        camera.findViewById(R.id.id_card_preview_confirm_text).performClick();
        WealthFlow.run(5);
        assertNotEquals(back, flow.user.data.get("idCardImg2"));
        shadowOf(preview).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(preview.isFinishing());
        assertEquals(610, shadowOf(preview).getResultIntent().getIntExtra("result_data_key_image_type_from_preview", 0));
        shadowOf(check).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        WealthFlow.run(1);
        check.findViewById(R.id.id_card_authentication_confirm_text).performClick();
        WealthFlow.run(3);
        assertEquals(1, flow.user.data.get("idCardStatus"));
    }
}
