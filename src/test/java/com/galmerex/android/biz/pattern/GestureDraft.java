package com.galmerex.android.biz.pattern;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.GestureLockManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureDraft {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000101");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    static void draw(View view, String dots) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        System.out.println("DBG size " + view.getWidth() + "x" + view.getHeight());
        for (int i = 0; i < dots.length(); i++) {
            int d = dots.charAt(i) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, w * (d % 3) + w / 2, h * (d / 3) + h / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void open() throws Exception {
        for (java.security.Provider p : java.security.Security.getProviders()) System.out.println("DBG prov " + p.getName() + " " + p.getService("SecureRandom", "SHA1PRNG"));
        com.galmerex.android.biz.login.activity.LoginPhoneActivity login = WealthFlow.open(com.galmerex.android.biz.login.activity.LoginPhoneActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.text_phone)).setText("13900000101");
        ((android.widget.EditText) login.findViewById(R.id.text_password)).setText("pw123456");
        login.findViewById(R.id.btn_Login).performClick();
        WealthFlow.run(3);
        com.galmerex.android.biz.login.activity.LoginActivity done = WealthFlow.next(login, com.galmerex.android.biz.login.activity.LoginActivity.class);
        GesturePatternSettingActivity a = WealthFlow.next(done, GesturePatternSettingActivity.class);
        draw(a.findViewById(R.id.lock_setup), "01258");
        draw(a.findViewById(R.id.lock_setup), "01258");
        WealthFlow.run(3);
        System.out.println("DBG info " + com.galmerex.android.app.UserSessionManager.getInstance().getUserInfo().getAccountId() + " tokenEmpty=" + com.galmerex.android.app.UserSessionManager.getInstance().isTokenEmpty() + " target=" + com.galmerex.android.app.UserSessionManager.getInstance().getUserInfo().getTarget());
        unnamed.UserPreferences.getInstance().setUsernameAndTarget("13900000101", "2"); System.out.println("DBG direct " + unnamed.UserPreferences.getInstance().getUsername() + " " + unnamed.UserPreferences.getInstance().getString("username_cf"));
        System.out.println("DBG user " + unnamed.UserPreferences.getInstance().getUsername() + " raw=" + unnamed.UserPreferences.getInstance().getPreference("lock_control_data"));
        System.out.println("DBG set " + a.isFinishing() + " " + GestureLockManager.getLockPattern() + " " + GestureLockManager.isStatusOn() + " " + ShadowToast.getTextOfLatestToast());
        GesturePatternSettingActivity c = WealthFlow.open(GesturePatternSettingActivity.class);
        draw(c.findViewById(R.id.lock_check), "0125");
        WealthFlow.run(1);
        System.out.println("DBG wrong " + c.isFinishing() + " " + GestureLockManager.getLeftChoiceB() + " " + ((TextView) c.findViewById(R.id.tv_topinfo)).getText());
        draw(c.findViewById(R.id.lock_check), "01258");
        WealthFlow.run(1);
        System.out.println("DBG right " + c.isFinishing() + " " + GestureLockManager.getLeftChoiceB() + " " + shadowOf(c).getNextStartedActivity());
    }
}
