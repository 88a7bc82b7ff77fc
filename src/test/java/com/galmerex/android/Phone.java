package com.galmerex.android;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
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
        Phone phone = launch();
        phone.waitFor(() -> phone.top().getClass().getSimpleName().equals("MainActivity"));
        return phone;
    }

    /** The launcher's screen, as the user taps the app's icon. */
    public static Phone launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ButterKnife's click debouncing re-enables clicks from a message on the main looper
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Phone phone = new Phone();
        phone.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return phone;
    }

    /** The services that the app started and the phone runs, once {@link #runServices()} is on. */
    public List<android.app.Service> services;

    /** From now on the phone runs the services that the app starts (as a job that rests on a service needs). */
    public Phone runServices() {
        services = new ArrayList<>();
        follow();
        return this;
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
        pace();
        awaitLoaded();
        return tap(view(idName));
    }

    /** Presses long on the view with that id name. */
    public Phone longPress(String idName) throws InterruptedException {
        pace();
        awaitLoaded();
        View v = checkTappable(view(idName));
        tapped();
        assertTrue(name(v) + " takes no long press", v.performLongClick());
        return settle();
    }

    /** Taps the view that shows this text (or the row or button that holds it). */
    public Phone tapText(String text) throws InterruptedException {
        pace();
        awaitLoaded();
        View label = find(text);
        assertNotNull("no view shows \"" + text + "\"\n" + screen(), label);
        for (View v = label; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners() || v instanceof android.widget.CompoundButton) { // a radio or check box takes the tap itself
                return tap(v);
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                checkTappable(v);
                int position = list.getPositionForView(v);
                tapped();
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (!(parent instanceof View)) {
                fail("\"" + text + "\" is on nothing that takes a tap");
            }
        }
    }

    /** Taps the view with that id name in the part of the screen that shows this text (e.g. a section's "more"). */
    public Phone tapIn(String text, String idName) throws InterruptedException {
        pace();
        awaitLoaded();
        return tap(viewIn(text, idName));
    }

    /** The view with that id name in the part of the screen that shows this text: the nearest ancestor of the text that holds one. */
    public View viewIn(String text, String idName) {
        View label = find(text);
        assertNotNull("no view shows \"" + text + "\"\n" + screen(), label);
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        assertTrue("no id " + idName, id != 0);
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + idName + " beside \"" + text + "\"");
    }

    /** Presses on one view, moves the finger onto another and lifts it there (as a drag in a list). */
    public Phone drag(View from, View to) throws InterruptedException {
        checkShown(from);
        checkShown(to);
        View root = from.getRootView();
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x = a[0] + from.getWidth() / 2f, y0 = a[1] + from.getHeight() / 2f, y1 = b[1] + to.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * i, android.view.MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y1, 0));
        return settle();
    }

    public Phone tap(View v) throws InterruptedException {
        pace();
        v = checkTappable(v);
        tapped();
        assertTrue(name(v) + " takes no tap", v.performClick() || v instanceof android.widget.CompoundButton);
        return settle();
    }

    /** Waits while a dialog without a word (a loading spinner) covers the screen, as a user waits for it to go. */
    private void awaitLoaded() throws InterruptedException {
        waitFor(() -> {
            List<View> roots = windows();
            StringBuilder words = new StringBuilder();
            collect(roots.get(roots.size() - 1), words);
            return roots.size() == 1 || !modal(roots.get(roots.size() - 1)) || words.length() > 0;
        });
    }

    /**
     * A user's pace: at least half a second, on the phone's clock and on the wall clock, between two taps. It passes
     * before the view is looked for, as a list may lay out its rows anew meanwhile.
     */
    private void pace() throws InterruptedException {
        while (System.currentTimeMillis() - lastTap < 500 || android.os.SystemClock.uptimeMillis() - lastTapUptime < 500) {
            run(0.1);
        }
    }

    private void tapped() {
        lastTap = System.currentTimeMillis();
        lastTapUptime = android.os.SystemClock.uptimeMillis();
    }

    private long lastTap, lastTapUptime = Long.MIN_VALUE / 2;

    /** The user leaves the app with the Home key and comes back to the screen that showed after that many seconds. */
    public Phone leaveAndComeBack(double seconds) throws InterruptedException {
        top();
        ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
        shown.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        run(seconds);
        shown.restart().start().resume();
        return settle();
    }

    /** Another app's screen that the app started (kept in {@link #outside}) hands its answer back, as a gallery hands a picked picture. */
    public Phone answer(Intent asked, int resultCode, Intent data) throws InterruptedException {
        assertTrue("no other app was asked " + asked, outside.remove(asked));
        shadowOf(top()).receiveResult(asked, resultCode, data);
        return settle();
    }

    /** Types into the field with that id name. */
    public Phone type(String idName, String text) throws InterruptedException {
        awaitLoaded();
        View v = view(idName);
        assertTrue(idName + " is no field", v instanceof TextView);
        checkShown(v);
        assertTrue(idName + " is disabled", v.isEnabled());
        ((TextView) v).setText(text);
        return settle();
    }

    /** Draws a stroke over the dots (0-8, row by row) of the pattern view with that id name. */
    public Phone draw(String idName, String dots) throws InterruptedException {
        View v = view(idName);
        checkShown(v);
        long t = android.os.SystemClock.uptimeMillis();
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
        for (int i = 0; i < dots.length(); i++) {
            int d = dots.charAt(i) - '0';
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : android.view.MotionEvent.ACTION_MOVE, w * (d % 3) + w / 2, h * (d / 3) + h / 2, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        return settle();
    }

    /** Logs in from the Mine tab with the phone number and password, and sets the gesture pattern that the app asks for then. */
    public Phone logIn(String phone, String password, String pattern) throws InterruptedException {
        logInUntilPattern(phone, password);
        draw("lock_setup", pattern).draw("lock_setup", pattern);
        return waitFor(() -> top().getClass().getSimpleName().equals("MainActivity"));
    }

    /** Logs in on the Mine tab, up to the pattern setup that follows the login. */
    public Phone logInUntilPattern(String phone, String password) throws InterruptedException {
        tap("main_tab_mine").tap("image_unlogin_head").tapText("手机号登录");
        type("text_phone", phone).type("text_password", password).tap("btn_Login");
        return waitFor(() -> top().getClass().getSimpleName().equals("GesturePatternSettingActivity"));
    }

    /**
     * Drags a finger over the view with that id name, from near one edge by that share of its height:
     * down (share > 0) pulls a list to refresh, up (share < 0) scrolls it on.
     */
    public Phone swipe(String idName, float share) throws InterruptedException {
        View v = view(idName);
        checkShown(v);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, from = v.getHeight() * (share > 0 ? 0.1f : 0.9f), dy = v.getHeight() * share;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // the finger moves over several frames, as a user's pull does
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            frame();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, from + dy * i / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        frame();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, from + dy, 0));
        return settle();
    }

    /** Swipes the list or scroll view with that id name to its end, as the user does to reach what it holds last. */
    public Phone swipeToEnd(String idName) throws InterruptedException {
        View v = view(idName);
        checkShown(v);
        if (v instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) v;
            list.setSelection(list.getCount() - 1);
        } else if (v instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) v).fullScroll(View.FOCUS_DOWN);
        } else {
            fail(idName + " doesn't scroll");
        }
        return settle();
    }

    public Phone back() throws InterruptedException {
        top().onBackPressed();
        return settle();
    }

    /** The view with that id name that shows: in the window on top first, on the pager page that shows. */
    public View view(String idName) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        assertTrue("no id " + idName, id != 0);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = shown(roots.get(i), id);
            if (v != null) {
                return v;
            }
            assertTrue("no " + idName + " shows in the dialog that covers the screen\n" + screen(), i == 0 || !modal(roots.get(i)));
        }
        View v = top.findViewById(id);
        assertNotNull("no view " + idName + " on " + top.getClass().getSimpleName(), v);
        return v;
    }

    /** The text of the text view with that id name that shows. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The text that shows on the screen, its dialogs and popups. */
    public String screen() {
        top();
        StringBuilder text = new StringBuilder();
        for (View root : windows()) {
            collect(root, text);
        }
        return text.toString();
    }

    /** The text of the latest toast, or of the views of a toast that the app laid out itself. */
    public String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
            StringBuilder words = new StringBuilder();
            collect(toast.getView(), words);
            text = words.toString();
        }
        return text;
    }

    /** Lets the main looper run for that many seconds of the app's time, with real time for the network. */
    public Phone run(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            frame();
        }
        follow();
        return this;
    }

    /** Draws the screen on top as the phone does each frame: scrolls and animations that advance while drawing go on. */
    private void frame() {
        if (stack.isEmpty()) {
            return;
        }
        for (View root : windows()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (canvas == null || canvas.getWidth() < root.getWidth() || canvas.getHeight() < root.getHeight()) {
                    canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                            android.graphics.Bitmap.Config.ARGB_8888));
                }
                root.draw(canvas);
            }
        }
    }

    private android.graphics.Canvas canvas;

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

    /** Waits until the app's requests are all answered and the answers handled, as a user reads what shows meanwhile. */
    public Phone awaitAnswers() throws InterruptedException {
        return waitFor(() -> com.galmerex.android.service.CFBaseService.okHttpClient.dispatcher().runningCallsCount() == 0).run(1);
    }

    private Phone settle() throws InterruptedException {
        return run(1);
    }

    private void checkShown(View v) {
        assertTrue(name(v) + " doesn't show", v.isShown());
        assertTrue(name(v) + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name(v) + " is off the screen (another page, or outside the window)", reachable(v));
        for (int i = 0; i < 3 && !v.getGlobalVisibleRect(new Rect()); i++) {
            // scrolled into view, as the user scrolls to it; a layout that runs meanwhile may move it on, so what shows is judged again
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** On the screen, or on the screen once a list or scroll view that holds it is scrolled; not on another pager page. */
    private static boolean reachable(View v) {
        Rect rect = new Rect();
        if (v.getGlobalVisibleRect(rect)) {
            return true;
        }
        boolean scrolls = false;
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof android.support.v4.view.ViewPager && !child.getGlobalVisibleRect(rect)) {
                return false;
            }
            scrolls |= scrolls(parent);
        }
        return scrolls;
    }

    /** Whether the view scrolls what it holds into sight: a list or a scroll view. */
    private static boolean scrolls(View v) {
        return v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof android.widget.AbsListView || v instanceof android.support.v7.widget.RecyclerView
                || v instanceof android.support.v4.widget.NestedScrollView;
    }

    /**
     * Fails on each control (a view with a click listener) of the window on top, the screen or its dialog, that shows
     * but has no size, lies off the screen where nothing scrolls it in, or that a finger on its middle doesn't reach.
     */
    public Phone checkControls() {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        List<String> faults = new ArrayList<>();
        checkControls(root, root, false, faults);
        assertTrue(top().getClass().getSimpleName() + ": " + faults, faults.isEmpty());
        return this;
    }

    private static void checkControls(View v, View root, boolean scrolls, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect shown = new Rect();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name(v) + " has no size");
            } else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
                faults.add(name(v) + " is off the screen");
            } else if (v.getGlobalVisibleRect(shown)) {
                View front = front(root, shown.centerX(), shown.centerY());
                if (front != null && front != v && !isAncestor(front, v) && !isAncestor(v, front)) {
                    faults.add(name(v) + " lies under " + name(front));
                }
            }
        }
        if (v instanceof ViewGroup) {
            scrolls |= scrolls(v) || v instanceof android.support.v4.view.ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                checkControls(((ViewGroup) v).getChildAt(i), root, scrolls, faults);
            }
        }
    }

    /** Fails unless a finger can tap the view; the view that the finger meets there. */
    private View checkTappable(View v) {
        checkShown(v);
        assertTrue(name(v) + " is disabled", v.isEnabled());
        Rect shown = new Rect();
        assertTrue(name(v) + " doesn't show after the scroll", v.getGlobalVisibleRect(shown)); // the finger goes on the part that shows
        View front = front(v.getRootView(), shown.centerX(), shown.centerY());
        if (front != null && front != v && front.getId() == v.getId() && v.getId() != View.NO_ID) {
            return checkTappable(front); // a copy laid over it (a bar that stays on top): the finger meets the copy
        }
        assertTrue(name(v) + " lies under " + (front == null ? "" : name(front)), front == null || front == v
                || isAncestor(front, v) || isAncestor(v, front));
        StringBuilder words = new StringBuilder();
        collect(v, words);
        if (words.length() == 0 && v.getParent() instanceof android.widget.FrameLayout) {
            collect((View) v.getParent(), words); // a label laid over an icon
        }
        if (words.length() == 0 && v instanceof TextView && ((TextView) v).getHint() != null) {
            words.append(((TextView) v).getHint()); // an empty field shows its hint
        }
        assertTrue(name(v) + " shows no word", words.length() > 0
                || (v.getContentDescription() != null && v.getContentDescription().length() > 0));
        return v;
    }

    /** The view that a finger at that point of the window reaches first: the front one that takes touches. */
    private static View front(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = front(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View v) {
        for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screens that the app started, and closes those that finished. */
    private void follow() {
        List<Intent> started = new ArrayList<>();
        do {
            // the shadow hands the latest start first: the screens open in the order the app started them
            started.clear();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                open(intent);
            }
        } while (!started.isEmpty());
        Intent next;
        while (services != null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class);
                // a service that runs already is not created again: it takes the start command, as on a phone
                android.app.Service running = services.stream().filter(cls::isInstance).findFirst().orElse(null);
                if (running != null) {
                    running.onStartCommand(next, 0, services.size() + 1);
                    continue;
                }
                services.add(Robolectric.buildService(cls, next).create().startCommand(0, services.size() + 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError("the app starts the service " + next.getComponent().getClassName() + ", which isn't built", e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            stack.remove(i);
            if (!activity.isDestroyed()) {
                // a screen that another covered is paused already: the app hears its pause once
                if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(activity, "mResumed")) {
                    controller.pause();
                }
                controller.stop().destroy();
            }
            if (i > 0 && i == stack.size()) {
                ActivityController<? extends Activity> below = stack.get(i - 1);
                ShadowActivity shadow = shadowOf(below.get());
                try {
                    // a screen started with startActivity (request code -1) hands no result on
                    Object request = org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                            org.robolectric.shadow.api.Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()),
                            "getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, activity.getIntent()));
                    if (org.robolectric.util.ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
                        shadow.receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                } catch (RuntimeException notForResult) {
                    // started from elsewhere than a screen's startActivityForResult: no result to hand on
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
        int launchMode;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError("the app starts " + component.getClassName() + ", which isn't built or declared", e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            finishFrom(0);
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                existing = i;
            }
        }
        if (existing >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK)) {
            // the screens above it close; it takes the new intent itself unless it is to be made anew
            finishFrom(existing + 1);
            if (!singleTop) {
                finishFrom(existing);
            }
        }
        if (singleTop && !stack.isEmpty() && stack.get(stack.size() - 1).get().getClass() == cls) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            top.pause().newIntent(intent).resume();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Activity plugin = pluginScreen(component, intent);
        ActivityController<? extends Activity> controller = (plugin != null ? ActivityController.of(plugin, intent)
                : Robolectric.buildActivity(cls, intent)).setup().visible();
        if (stack.size() > 0) {
            Activity below = stack.get(stack.size() - 1).get();
            if (!below.isFinishing()) {
                stack.get(stack.size() - 1).stop();
            }
        }
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screens from that place in the stack up, as a new task or a cleared top closes them. */
    private void finishFrom(int index) {
        while (stack.size() > index) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
    }

    /** The windows of the screen on top: its own, then its dialogs and popups in the order they opened. */
    private List<View> windows() {
        Activity top = stack.get(stack.size() - 1).get();
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root == top.getWindow().getDecorView()) {
                windows.add(0, root); // the screen lies under its dialogs, even those shown before it
            } else if (context == top) {
                windows.add(root);
            }
        }
        return windows;
    }

    /**
     * A plug-in's screen, which the framework starts as the host's PluginActivity: the framework's
     * instrumentation creates it in that place, as on the phone (under a test runner the framework
     * leaves the runner's instrumentation in place).
     */
    private static Activity pluginScreen(ComponentName component, Intent intent) {
        if (!PluginActivity.class.getName().equals(component.getClassName()) || intent.getStringExtra("Bundle-ClassName") == null) {
            return null;
        }
        try {
            Constructor<?> made = Class.forName("org.elteria.apkplug.frameworkImpl.PluginInstrumentation")
                    .getDeclaredConstructor(org.osgi.framework.Bundle.class, Instrumentation.class);
            made.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) made.newInstance(FrameworkFactory.getInstance().getFramework().getSystemBundle(), null);
            return instrumentation.newActivity(Phone.class.getClassLoader(), component.getClassName(), intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("the plug-in screen " + intent.getStringExtra("Bundle-ClassName") + " can't be made", e);
        }
    }

    /** Whether a window takes every touch, so that the windows under it take none: a dialog does, a popup that isn't focusable doesn't. */
    private static boolean modal(View root) {
        int passes = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return root.getVisibility() == View.VISIBLE && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                && (((android.view.WindowManager.LayoutParams) root.getLayoutParams()).flags & passes) == 0;
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id && reachable(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null || (i > 0 && modal(roots.get(i)))) {
                return v; // a dialog that covers the screen takes every touch
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text) && reachable(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE || (v.getParent() instanceof android.support.v4.view.ViewPager && !reachable(v))) {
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
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        } catch (android.content.res.Resources.NotFoundException generatedId) {
            return v.getClass().getSimpleName(); // an id the app generated (e.g. a radio group's buttons)
        }
    }
}
