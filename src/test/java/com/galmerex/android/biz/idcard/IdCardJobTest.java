package com.galmerex.android.biz.idcard;

import android.Manifest;

import com.galmerex.android.Phone;
import com.galmerex.android.ShadowPhoneCamera;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The ID check that the settings ask for once a card is bound: both sides photographed, uploaded and sent for review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowPhoneCamera.class, ShadowPhoneCamera.Preview.class})
public class IdCardJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** Takes the photo on the camera screen that shows and keeps it. */
    private static void shoot(Phone phone) throws InterruptedException {
        phone.await(IdCardCameraActivity.class);
        phone.tap("id_card_camera_take_image").tap("id_card_preview_confirm_text");
        phone.waitFor(() -> phone.top() instanceof IdCardAuthenticationActivity);
    }

    @Test
    public void bothSidesAreUploadedAndSentForReview() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000501");
        // the user allows the camera and the phone has its storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name");
        phone.await(AccountSettingActivity.class);
        phone.tapText("应监管要求，请上传身份证");
        phone.await(IdCardAuthenticationActivity.class);
        // the user closes the prompt: 提交 waits for the photos; the help icon brings the prompt back
        phone.waitForText("开始拍摄").tap("dialog_camera_prompt_back_image");
        assertFalse(phone.view("id_card_authentication_confirm_text").isEnabled());
        phone.tap("imageView_right_titlebar").waitForText("开始拍摄").tapText("开始拍摄");
        shoot(phone);
        assertNotNull(u.data.get("idCardImg1"));
        phone.tap("id_card_authentication_reverse_image");
        shoot(phone);
        assertNotNull(u.data.get("idCardImg2"));
        phone.tap("id_card_authentication_confirm_text");
        phone.waitFor(() -> Integer.valueOf(2).equals(u.data.get("idCardStatus")));
        while (!(phone.top() instanceof AccountSettingActivity)) {
            phone.back();
        }
        phone.waitForText("审核中");
        assertEquals(2, u.data.get("idCardStatus"));
    }
}
