package com.galmerex.android.biz.pattern;

import android.content.Context;

import com.galmerex.android.Phone;
import com.galmerex.android.ShadowPhoneFingerprint;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.SettingsActivity;
import unnamed.GestureLockManager;
import unnamed.LockManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gesture pattern set after login is asked for on return to the app, a wrong one counted; fingerprint unlock switched on in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureLockJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void thePatternIsAskedForOnReturnAndAWrongOneCounted() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000101", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        assertTrue(GestureLockManager.isStatusOn());
        phone.leaveAndComeBack(2);
        phone.await(GesturePatternSettingActivity.class);
        phone.draw("lock_check", "0125");
        phone.waitForText("手势密码错误，还可以输入4次");
        phone.top(GesturePatternSettingActivity.class);
        phone.draw("lock_check", Accounts.PATTERN);
        phone.waitFor(() -> !(phone.top() instanceof GesturePatternSettingActivity));
        assertEquals(5, GestureLockManager.getLeftChoiceB());
    }

    @Test
    @Config(shadows = ShadowPhoneFingerprint.class)
    public void fingerprintUnlockIsSwitchedOnByAScan() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setDefaultFingerprints(1);
        CoreRoutes.User u = CoreRoutes.addUser("13900000102", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("title_head_name").tap("setting_layout");
        phone.await(SettingsActivity.class);
        phone.tap("image_fingerprint_switch");
        sensor.authenticationSucceeds();
        phone.run(1);
        assertEquals("已开启指纹解锁", phone.toast());
        assertTrue(LockManager.getInstance().isFingerprintEnabled());
    }
}
