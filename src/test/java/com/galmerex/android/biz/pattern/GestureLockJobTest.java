/*
 * Robolectric tests drive the app through a Phone helper against a backend that is started once
 * for the class and stopped after it, and Accounts.newPhone runs after each test. Each test adds
 * its own backend user, logs in until the pattern screen, and draws on the lock_setup or
 * lock_check view by a string of point indexes. Each step is checked by waiting on screen text and
 * the top activity, and by reading GestureLockManager or LockManager state. The fingerprint test
 * swaps in ShadowPhoneFingerprint and gives the shadowed fingerprint manager one enrolled print,
 * so that authenticationSucceeds plays the user's scan.
 */
package com.galmerex.android.biz.pattern;

import android.content.Context;

import com.galmerex.android.Phone;
import com.galmerex.android.ShadowPhoneFingerprint;
import com.galmerex.android.biz.home.activity.MainActivity;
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

/** The gesture pattern set after login, each step told, is asked for on return to the app and at a new start, a wrong one counted; fingerprint unlock switched on in the settings and asked for at a new start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureLockJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        // one backend serves every test in the class; it is stopped only once all of them have run
        Phone.backend();
    }

    @After
    public void newPhone() {
        // runs after every test, so each test begins on the phone that Accounts.newPhone leaves
        // rather than on the one the test before ended with
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void thePatternIsSetStepByStepAndAskedForOnReturn() throws Exception {
        // each test adds a user under its own number (101, 103, 102), so no two tests share a
        // login
        CoreRoutes.User u = CoreRoutes.addUser("13900000101", Accounts.PASSWORD);
        Phone phone = Phone.start().logInUntilPattern(u.loginId, Accounts.PASSWORD);
        phone.await(GesturePatternSettingActivity.class);
        // the pattern view tells each step
        phone.waitForText("请绘制手势密码");
        // "012" joins three points, one fewer than the four the message asks for, so setup stays
        // at the first draw
        phone.draw("lock_setup", "012").waitForText("至少连接4个点，请重新绘制");
        phone.draw("lock_setup", Accounts.PATTERN).waitForText("请再次绘制手势密码");
        // a second draw unlike the first sends setup back to the start, and the lock stays off
        // until two draws match
        phone.draw("lock_setup", "36785").waitForText("与上次绘制不一致，请重新绘制");
        assertTrue(!GestureLockManager.isStatusOn());
        // after the mismatch, the first draw has to be made again before the confirming one
        phone.draw("lock_setup", Accounts.PATTERN).waitForText("请再次绘制手势密码");
        phone.draw("lock_setup", Accounts.PATTERN);
        phone.await(MainActivity.class);
        assertTrue(GestureLockManager.isStatusOn());

        phone.leaveAndComeBack(2);
        phone.await(GesturePatternSettingActivity.class);
        phone.draw("lock_check", Accounts.PATTERN);
        // the test waits only for the check screen to leave the top, not for any particular screen
        // to take its place
        phone.waitFor(() -> !(phone.top() instanceof GesturePatternSettingActivity));
    }

    @Test
    public void aNewStartAsksForThePatternBeforeTheMainScreenCanBeUsed() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000103", Accounts.PASSWORD);
        // the user set the pattern at the login, left the app, and starts it again
        Accounts.startLoggedIn(u.loginId).back();
        Phone phone = Phone.launch();
        phone.await(GesturePatternSettingActivity.class);
        // the main screen the splash opens lies beneath, not over it
        phone.run(4);
        phone.top(GesturePatternSettingActivity.class);
        phone.draw("lock_check", "0125");
        // one wrong draw of "0125" leaves four tries, as the message says
        phone.waitForText("手势密码错误，还可以输入4次");
        phone.top(GesturePatternSettingActivity.class);
        phone.draw("lock_check", Accounts.PATTERN);
        phone.await(MainActivity.class);
        // after the right pattern, getLeftChoiceB reads 5 again, not the 4 that the wrong draw
        // left
        assertEquals(5, GestureLockManager.getLeftChoiceB());
        phone.run(2);
        // two run steps later the main screen still answers a tab tap without the lock coming back
        phone.tap("main_tab_mine").top(MainActivity.class);
    }

    @Test
    @Config(shadows = ShadowPhoneFingerprint.class)
    public void fingerprintUnlockIsSwitchedOnByAScanAndAskedForAtANewStart() throws Exception {
        // the shadow of the system fingerprint service stands in for the sensor, both for
        // enrolling prints and for the scans later on
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setDefaultFingerprints(1);
        CoreRoutes.User u = CoreRoutes.addUser("13900000102", Accounts.PASSWORD);
        Phone phone = Phone.start().logInUntilPattern(u.loginId, Accounts.PASSWORD);
        phone.await(GesturePatternSettingActivity.class);
        // the pattern screen offers the fingerprint over the pattern; later
        phone.waitForText("稍后再说").tapText("稍后再说");
        phone.draw("lock_setup", Accounts.PATTERN).draw("lock_setup", Accounts.PATTERN);
        phone.await(MainActivity.class);
        phone.tap("title_head_name").tap("setting_layout");
        phone.await(SettingsActivity.class);
        phone.tap("image_fingerprint_switch");
        // the scan answers the prompt that the switch raised; one run step lets the toast appear
        sensor.authenticationSucceeds();
        phone.run(1);
        assertEquals("已开启指纹解锁", phone.toast());
        assertTrue(LockManager.getInstance().isFingerprintEnabled());

        // a new start asks for the fingerprint
        while (!(phone.top() instanceof MainActivity)) {
            phone.back();
        }
        phone.back();
        Phone again = Phone.launch();
        again.await(GesturePatternSettingActivity.class);
        // the prompt must be on screen before the scan, or the success would have nothing to
        // answer
        again.waitForText("请验证指纹");
        sensor.authenticationSucceeds();
        again.await(MainActivity.class);
    }
}
