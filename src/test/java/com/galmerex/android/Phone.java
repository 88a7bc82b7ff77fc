package com.galmerex.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.finance.FinanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper, the user's part in the job tests: the finance stand-in, the manifest's Application, the
 * launcher and the screens the app opens, taps on what shows. A tap fails on a view that doesn't show,
 * is disabled, has no size or carries no word. Screens that the app starts are opened as the phone opens
 * them, a screen that finishes hands its result to the one below. Started screens of other apps (camera,
 * share, dialer) are kept in {@link #outside}.
 */
public final class Phone {

    public static FinanceServer server;

    /** Call in @BeforeClass, before Robolectric creates the Application, which reads the mock setting as it loads. */
    public static FinanceServer backend() throws Exception {
        if (java.security.Security.getProvider("Crypto") == null) {
            // the phone's "Crypto" provider that com.common.util.AES asks for (stand-in in stubs/)
            java.security.Security.addProvider(new org.apache.harmony.security.provider.crypto.CryptoProvider());
        }
        server = FinanceServer.start(0);
        System.setProperty("mock.url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Call in @AfterClass. */
    public static void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents of other apps' screens that the app started. */
    public final List<Intent> outside = new ArrayList<>();

    private Phone() {
    }

    /** The launcher's screen and those it opens, until the main screen shows. */
    public static Phone start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ButterKnife's click debouncing re-enables clicks from a message on the main looper
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Phone phone = new Phone();
        phone.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        phone.waitFor(() -> phone.top().getClass().getSimpleName().equals("MainActivity"));
        return phone;
    }

    public Activity top() {
        follow();
        assertTrue("no screen shows", !stack.isEmpty());
        return stack.get(stack.size() - 1).get();
    }

    /** The screen that shows, which must be of the given class. */
    public <T extends Activity> T top(Class<T> cls) {
        Activity top = top();
        assertEquals(cls.getName(), top.getClass().getName());
        return cls.cast(top);
    }

    /** Waits (with the looper running) until a screen of the given class shows. */
    public <T extends Activity> T await(Class<T> cls) throws InterruptedException {
        waitFor(() -> cls.isInstance(top()));
        return top(cls);
    }

    /** Taps the view with that id name (in the dialog or popup on top, else on the screen). */
    public Phone tap(String idName) throws InterruptedException {
        return tap(view(idName));
    }

    /** Taps the view that shows this text (or the row or button that holds it). */
    public Phone tapText(String text) throws InterruptedException {
        View label = find(text);
        assertNotNull("no view shows \"" + text + "\"\n" + screen(), label);
        for (View v = label; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners()) {
                return tap(v);
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                checkTappable(v);
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (!(parent instanceof View)) {
                fail("\"" + text + "\" is on nothing that takes a tap");
            }
        }
    }

    public Phone tap(View v) throws InterruptedException {
        checkTappable(v);
        assertTrue(name(v) + " takes no tap", v.performClick());
        return settle();
    }

    /** Types into the field with that id name. */
    public Phone type(String idName, String text) throws InterruptedException {
        View v = view(idName);
        assertTrue(idName + " is no field", v instanceof TextView);
        checkShown(v);
        assertTrue(idName + " is disabled", v.isEnabled());
        ((TextView) v).setText(text);
        return settle();
    }

    public Phone back() throws InterruptedException {
        top().onBackPressed();
        return settle();
    }

    /** The view with that id name that shows: in the window on top first, on screen (not on a page swiped away). */
    public View view(String idName) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        assertTrue("no id " + idName, id != 0);
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = onScreen(roots.get(i), id);
            if (v != null) {
                return v;
            }
        }
        View v = top.findViewById(id);
        assertNotNull("no view " + idName + " on " + top.getClass().getSimpleName(), v);
        return v;
    }

    /** The text that shows on the screen, its dialogs and popups. */
    public String screen() {
        top();
        StringBuilder text = new StringBuilder();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, text);
        }
        return text.toString();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run for that many seconds of the app's time, with real time for the network. */
    public Phone run(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        follow();
        return this;
    }

    /** Runs the looper until the condition holds (at most 20 s of real time). */
    public Phone waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("not reached; the screen shows:\n" + screen(), System.currentTimeMillis() < end);
            run(0.1);
        }
        return this;
    }

    /** Waits until the screen shows this text. */
    public Phone waitForText(String text) throws InterruptedException {
        return waitFor(() -> screen().contains(text));
    }

    private Phone settle() throws InterruptedException {
        return run(1);
    }

    private void checkShown(View v) {
        assertTrue(name(v) + " doesn't show", v.isShown());
        assertTrue(name(v) + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
    }

    private void checkTappable(View v) {
        checkShown(v);
        assertTrue(name(v) + " is disabled", v.isEnabled());
        StringBuilder words = new StringBuilder();
        collect(v, words);
        assertTrue(name(v) + " shows no word", words.length() > 0
                || (v.getContentDescription() != null && v.getContentDescription().length() > 0));
    }

    /** Opens the screens that the app started, and closes those that finished. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            stack.remove(i);
            if (!activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
            if (i > 0 && i == stack.size()) {
                ActivityController<? extends Activity> below = stack.get(i - 1);
                ShadowActivity shadow = shadowOf(below.get());
                try {
                    shadow.receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started with startActivity: no result to hand on
                }
                below.restart().start().resume().visible();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts " + component.getClassName() + ", which isn't built", e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        if (stack.size() > 0) {
            Activity below = stack.get(stack.size() - 1).get();
            if (!below.isFinishing()) {
                stack.get(stack.size() - 1).stop();
            }
        }
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that shows this text: in the window on top first, on screen first (not on a page swiped away). */
    private View find(String text) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), text, onScreen);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View onScreen(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    private static String name(View v) {
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }
}
