package com.galmerex.android.biz.pattern;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.login.activity.LoginPhoneActivity;
import com.galmerex.android.biz.mine.activity.SettingsActivity;

import org.apache.harmony.security.provider.crypto.CryptoProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.security.Security;

import unnamed.GestureLockManager;
import unnamed.LockManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a gesture pattern set after login, asked for on return from the background, wrong ones counted; fingerprint unlock switched in the settings. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockJobTest {
    private static final String PHONE = "13900000101";
    private WealthFlow flow;
    private ActivityController<LoginActivity> loginScreen;

    @Before
    public void setUp() throws Exception {
        // the phone's SHA1PRNG provider, which AES (user name and pattern storage) derives its keys from
        Security.addProvider(new CryptoProvider());
        flow = new WealthFlow(PHONE);
        flow.user.password = "pw123456";
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    /** Draws a stroke over the dots (0-8, row by row) of a pattern view. */
    private static void draw(View view, String dots) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        for (int i = 0; i < dots.length(); i++) {
            int d = dots.charAt(i) - '0';
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    w * (d % 3) + w / 2, h * (d / 3) + h / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Logs in with the password; the login screen then opens the pattern setup. */
    private GesturePatternSettingActivity logInAndOpenSetup() throws InterruptedException {
        LoginPhoneActivity login = WealthFlow.open(LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.text_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.text_password)).setText("pw123456");
        login.findViewById(R.id.btn_Login).performClick();
        WealthFlow.run(3);
        loginScreen = Robolectric.buildActivity(LoginActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        WealthFlow.run(2);
        return WealthFlow.next(loginScreen.get(), GesturePatternSettingActivity.class);
    }

    private static GesturePatternSettingActivity openCheck() throws InterruptedException {
        return WealthFlow.open(GesturePatternSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GesturePatternSettingActivity.class));
    }

    @Test
    public void aPatternSetAfterLoginIsAskedForAndAWrongOneCounted() throws Exception {
        GesturePatternSettingActivity setup = logInAndOpenSetup();
        draw(setup.findViewById(R.id.lock_setup), "01258");
        draw(setup.findViewById(R.id.lock_setup), "01258");
        WealthFlow.run(3);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isFinishing());
        assertTrue(GestureLockManager.isStatusOn());

        // the login screen hears of the pattern and opens the main screen over itself, which clears it
        WealthFlow.back(setup, loginScreen.get());
        loginScreen.pause().stop().destroy();
        // the app goes to the background a while and a screen comes back: the check asks for the pattern
        SettingsActivity settings = WealthFlow.open(SettingsActivity.class);
        assertNull(shadowOf(settings).getNextStartedActivity());
        SystemClock.sleep(1000);
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        SettingsActivity back = WealthFlow.open(SettingsActivity.class);
        Intent asked = shadowOf(back).getNextStartedActivity();
        assertEquals(GesturePatternSettingActivity.class.getName(), asked.getComponent().getClassName());
        GesturePatternSettingActivity check = WealthFlow.open(GesturePatternSettingActivity.class, asked);
        draw(check.findViewById(R.id.lock_check), "0125");
        WealthFlow.run(1);
        assertFalse(check.isFinishing());
        assertEquals("手势密码错误，还可以输入4次", ((TextView) check.findViewById(R.id.tv_topinfo)).getText().toString());
        draw(check.findViewById(R.id.lock_check), "01258");
        WealthFlow.run(1);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(5, GestureLockManager.getLeftChoiceB());
        assertNull(shadowOf(WealthFlow.open(SettingsActivity.class)).getNextStartedActivity());
    }

    @Test
    public void twoDifferentDrawingsSetNothingAndFiveWrongOnesAskForANewLogin() throws Exception {
        GesturePatternSettingActivity setup = logInAndOpenSetup();
        draw(setup.findViewById(R.id.lock_setup), "01258");
        draw(setup.findViewById(R.id.lock_setup), "03678");
        WealthFlow.run(1);
        assertFalse(setup.isFinishing());
        assertFalse(GestureLockManager.isStatusOn());
        draw(setup.findViewById(R.id.lock_setup), "03678");
        draw(setup.findViewById(R.id.lock_setup), "03678");
        WealthFlow.run(3);
        assertTrue(GestureLockManager.isStatusOn());

        GesturePatternSettingActivity check = openCheck();
        for (int i = 0; i < 5; i++) {
            draw(check.findViewById(R.id.lock_check), "0124");
        }
        WealthFlow.run(1);
        assertEquals(0, GestureLockManager.getLeftChoiceB());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the right pattern no longer gets through
        draw(check.findViewById(R.id.lock_check), "03678");
        assertFalse(check.isFinishing());
    }

    @Test
    public void fingerprintUnlockIsSwitchedOnByAScanAndAskedForOnTheCheckScreen() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        LockManager.getInstance().init(RuntimeEnvironment.getApplication());
        GesturePatternSettingActivity setup = logInAndOpenSetup();
        draw(setup.findViewById(R.id.lock_setup), "01258");
        draw(setup.findViewById(R.id.lock_setup), "01258");
        WealthFlow.run(3);

        SettingsActivity settings = WealthFlow.open(SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_fingerprint).getVisibility());
        settings.findViewById(R.id.image_fingerprint_switch).performClick();
        sensor.authenticationSucceeds();
        WealthFlow.run(1);
        assertEquals("已开启指纹解锁", ShadowToast.getTextOfLatestToast());
        assertTrue(LockManager.getInstance().isFingerprintEnabled());

        GesturePatternSettingActivity check = openCheck();
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_fingerprint).getVisibility());
        sensor.authenticationSucceeds();
        WealthFlow.run(1);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void withoutAnEnrolledFingerTheSwitchSendsToTheSystemSettings() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(0);
        LockManager.getInstance().init(RuntimeEnvironment.getApplication());
        logInAndOpenSetup();
        SettingsActivity settings = WealthFlow.open(SettingsActivity.class);
        settings.findViewById(R.id.image_fingerprint_switch).performClick();
        WealthFlow.run(1);
        assertFalse(LockManager.getInstance().isFingerprintEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
