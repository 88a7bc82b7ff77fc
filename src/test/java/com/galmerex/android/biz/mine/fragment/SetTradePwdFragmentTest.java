package com.galmerex.android.biz.mine.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.model.eventtype.TradePwdEvent;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: setting the trade password takes two equal 6-digit entries on the keypad. */
@RunWith(RobolectricTestRunner.class)
public class SetTradePwdFragmentTest {

    private final List<String> posted = new ArrayList<>();
    private SetTradePwdFragment fragment;

    @Subscribe
    public void onEvent(TradePwdEvent event) {
        posted.add(event.trade_pass);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = SetTradePwdFragment.newInstance(0, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Presses the keypad key that shows the digit. */
    private void type(String digits) {
        ViewGroup keypad = (ViewGroup) fragment.getView().findViewById(R.id.popKeyBoard);
        for (char c : digits.toCharArray()) {
            findKey(keypad, String.valueOf(c)).performClick();
        }
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
    }

    private static View findKey(ViewGroup group, String digit) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findKey((ViewGroup) child, digit);
                if (found != null) return found;
            } else if (child instanceof TextView && Integer.valueOf(digit).equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void differentEntriesStartOver() {
        type("135790");
        type("135791");
        assertTrue(posted.isEmpty());
        assertEquals("请输入6位数字密码", ((TextView) fragment.getView().findViewById(R.id.tv_set)).getText().toString());
        assertEquals("", ((GridPasswordView) fragment.getView().findViewById(R.id.pwdView)).getPassWord());
        type("246802");
        type("246802");
        assertEquals(1, posted.size());
        assertEquals("246802", posted.get(0));
    }
}
