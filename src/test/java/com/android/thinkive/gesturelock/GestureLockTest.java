package com.android.thinkive.gesturelock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.viewlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the framework's gesture lock: set a pattern (drawn twice), then verify it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class GestureLockTest {
    private final List<String> mEvents = new ArrayList<String>();

    /** draws through the cells given as row*3+column */
    private static void draw(LockPatternView view, int... cells) {
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private GestureLockManager.GestureListener listener() {
        return new GestureLockManager.GestureListener() {
            public void setPatternLockSucceed() { mEvents.add("set"); }
            public void setPatternLockFailed() { mEvents.add("setFailed"); }
            public void onClickForgetPassword() { mEvents.add("forget"); }
            public void onClickUseOtherAccount() { mEvents.add("other"); }
            public void onVerifySucceed() { mEvents.add("verified"); }
            public void onVerifyFailed() { mEvents.add("verifyFailed"); }
            public void onModifyGestureLock(boolean isSuccess) { mEvents.add("modify"); }
            public void onCancelGestureLock(boolean isSuccess) { mEvents.add("cancel"); }
        };
    }

    @Test
    public void setsVerifiesAndDropsPatternAfterTooManyMistakes() throws Exception {
        // started from a page of the app, as a page's message handler would
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        GestureLockManager manager = GestureLockManager.getInstance(app);
        manager.setAccountName("13800001111");
        assertEquals("0", manager.getPatternLockState());

        manager.setGestureLock(listener());
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        EditLockPatternActivity edit = Robolectric.buildActivity(EditLockPatternActivity.class, editIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView editView = (LockPatternView) edit.findViewById(R.id.lock_pattern_view);
        TextView tip = (TextView) edit.findViewById(R.id.tv_tip);

        draw(editView, 0, 1, 2);
        assertEquals(edit.getString(R.string.set_lock_pattern_too_short), tip.getText().toString());
        draw(editView, 0, 1, 2, 5, 8);
        assertEquals(edit.getString(R.string.set_lock_pattern_again), tip.getText().toString());
        draw(editView, 0, 3, 6, 7, 8);
        assertEquals(edit.getString(R.string.set_lock_pattern_inconsistent), tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        draw(editView, 0, 1, 2, 5, 8);
        assertTrue(edit.isFinishing());
        assertEquals("[setFailed, set]", mEvents.toString());
        assertEquals("1", manager.getPatternLockState());

        mEvents.clear();
        manager.setGestureListener(listener());
        manager.startVerifyPatternLock(false, true);
        Intent verifyIntent = shadowOf(app).getNextStartedActivity();
        VerifyLockPatternActivity verify = Robolectric.buildActivity(VerifyLockPatternActivity.class, verifyIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView account = (TextView) verify.findViewById(R.id.tv_account);
        assertEquals("138****1111", account.getText().toString());
        LockPatternView verifyView = (LockPatternView) verify.findViewById(R.id.lock_pattern_view);
        draw(verifyView, 0, 3, 6, 7, 8);
        assertEquals(String.format(verify.getString(R.string.unlock_pattern_fail), 4), account.getText().toString());
        assertFalse(verify.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        draw(verifyView, 0, 1, 2, 5, 8);
        assertTrue(verify.isFinishing());
        assertEquals("[verified]", mEvents.toString());

        // too many wrong patterns: the lock is dropped and the page told so
        manager.setMaxVerifyCount(2);
        try {
            manager.startVerifyPatternLock(false, false);
            VerifyLockPatternActivity again = Robolectric.buildActivity(VerifyLockPatternActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            LockPatternView againView = (LockPatternView) again.findViewById(R.id.lock_pattern_view);
            draw(againView, 2, 4, 6, 8);
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            assertFalse(again.isFinishing());
            draw(againView, 6, 4, 2, 1);
            assertTrue(again.isFinishing());
            assertEquals("[verified, verifyFailed]", mEvents.toString());
            assertEquals("0", manager.getPatternLockState());
        } finally {
            manager.setMaxVerifyCount(5);
        }
    }
}
