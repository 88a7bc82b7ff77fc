package com.android.thinkive.framework.keyboard;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.handler.Message50211;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the secure keyboards (alphabet, digits, random digits, signs) type into a field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class KeyboardManagerTest {

    private static View key(View root, int code) {
        if (root.getTag() instanceof Integer && (Integer) root.getTag() == code && !(root instanceof ViewGroup)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void press(KeyboardManager manager, int code) {
        View key = key(manager.getKeyboardView(), code);
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static List<String> digitOrder(View root, List<String> out) {
        if (root instanceof TextView && root.getTag() instanceof Integer
                && (Integer) root.getTag() >= '0' && (Integer) root.getTag() <= '9') {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                digitOrder(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void keyboardsTypeIntoField() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);

        KeyboardManager manager = new KeyboardManager(activity, field, KeyboardManager.KEYBOARD_TYPE_ALPHABET);
        manager.show();
        assertTrue(manager.isShowing());
        press(manager, 'a');
        press(manager, 'b');
        press(manager, -6);           // shift: letters become capitals
        press(manager, 'C');
        assertEquals("abC", field.getText().toString());
        press(manager, -5);           // delete
        press(manager, -15);          // to the digit keyboard
        press(manager, '7');
        press(manager, -26);          // dot
        press(manager, '5');
        assertEquals("ab7.5", field.getText().toString());
        press(manager, -19);          // back to the full keyboard
        press(manager, -18);          // signs with digits
        press(manager, '(');
        press(manager, -16);          // ABC
        press(manager, 32);           // space
        assertEquals("ab7.5( ", field.getText().toString());

        // hiding through the page's message 50211
        new Message50211().handlerMessage(activity, new AppMessage(50211, new JSONObject()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(manager.isShowing());

        EditText pwd = new EditText(activity);
        activity.setContentView(pwd);
        KeyboardManager random = new KeyboardManager(activity, pwd, KeyboardManager.KEYBOARD_TYPE_RANDOM_DIGITAL);
        random.show();
        List<String> order = digitOrder(random.getKeyboardView(), new ArrayList<String>());
        assertEquals(10, order.size());
        assertNotEquals("the random keyboard keeps the digits in place", "1234567890", String.join("", order));
        press(random, '3');
        press(random, '9');
        press(random, -3);            // confirm closes it
        assertEquals("39", pwd.getText().toString());
        assertFalse(random.isShowing());
        assertEquals(random, KeyboardManager.getInstance());

        KeyboardManager sign = new KeyboardManager(activity, pwd, KeyboardManager.KEYBOARD_TYPE_SIGN);
        sign.show();
        press(sign, '#');
        assertEquals("39#", pwd.getText().toString());
    }
}
