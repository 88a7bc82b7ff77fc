package com.galmerex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stub.finance.FinanceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): plays the phone's part and no more. It starts the finance backend
 * stand-in on port 3001 (the app is pointed at it with -Dmock.url), lets Robolectric create the manifest's
 * Application, launches the launcher activity, lets the main looper run, follows the screens that the
 * app itself opens, and prints the activity that shows and the text on its screen. With
 * -Dopen=ACTIVITY_CLASS [-Dextras=key=value,...] it then opens that activity with those extras.
 * Not a test: surefire runs it only when it is named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static FinanceServer server;

    /** Runs before Robolectric creates the Application, which reads the mock setting as it loads. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // the phone's "Crypto" provider that com.common.util.AES asks for (stand-in in stubs/)
        java.security.Security.addProvider(new org.apache.harmony.security.provider.crypto.CryptoProvider());
        server = FinanceServer.start(3001);
        System.setProperty("mock.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void start() throws Exception {
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("the manifest names no launcher activity");
                return;
            }
            Activity shown = follow(open(launch));
            String next = System.getProperty("open", "");
            if (!next.isEmpty()) {
                Intent intent = new Intent(shown, Class.forName(next));
                for (String pair : System.getProperty("extras", "").split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                shown.startActivity(intent);
                follow(shown);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(3);
        return activity;
    }

    /** Opens each screen that the shown one starts, as the phone would, and prints the last. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            print(activity);
            activity = open(next);
        }
        print(activity);
        return activity;
    }

    /** Lets the main looper run for the given seconds of the app's time, with real time for the network. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("screen: " + text.toString().trim());
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
