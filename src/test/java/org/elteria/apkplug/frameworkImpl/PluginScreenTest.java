package org.elteria.apkplug.frameworkImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import core.PluginManagerTest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plug-in screen started through the host: ActivityStarter sends it to the host's PluginActivity
 * with a pending record, PluginInstrumentation creates the plug-in's activity in its place, and the
 * ActivityStack clears the screens above a CLEAR_TOP target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginScreenTest {

    /** The demo bundle's screen. */
    public static class DemoScreen extends Activity {
    }

    /** A host screen. */
    public static class HostScreen extends Activity {
    }

    private FrameworkInstanceImpl framework;
    private Bundle bundle;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = FrameworkFactory.class.getDeclaredField("framework");
        f.setAccessible(true);
        f.set(FrameworkFactory.getInstance(), null);
        framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().start(app);
        File root = app.getDir("bundles", 0);
        Files.write(new File(root, "com.example.demo.apk").toPath(),
                PluginManagerTest.makeBundle(new File(app.getCacheDir(), "screen"), 1, DemoScreen.class.getName()));
        new File(root, "com.example.demo").mkdirs();
        bundle = framework.getSystemBundleContext().loadBundle("com.example.demo");
    }

    @Test
    public void pluginScreenIsCreatedInPlaceOfHostStub() throws Exception {
        ActivityStarter starter = ((SystemActivator) ((PluginBundle) framework.getSystemBundle()).activator).startActivityService;
        starter.StartActivity("com.example.demo", new Intent().setClassName("com.example.demo", DemoScreen.class.getName()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(starter.getPendingActivity(DemoScreen.class.getName()));

        PluginInstrumentation instrumentation = new PluginInstrumentation(framework.getSystemBundle(), null);
        Activity created = instrumentation.newActivity(getClass().getClassLoader(), PluginActivity.class.getName(), started);
        assertTrue(created instanceof DemoScreen);
        assertNull(starter.getPendingActivity(DemoScreen.class.getName()));

        // a screen of the host itself starts unchanged
        starter.StartActivity("", new Intent().setClassName(RuntimeEnvironment.getApplication(), HostScreen.class.getName()));
        assertEquals(HostScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearTopFinishesScreensAboveTargetAndDropsFlagsWhenTargetIsNotRunning() {
        ActivityStack stack = new ActivityStack();
        Activity host = Robolectric.buildActivity(HostScreen.class).create().get();
        Activity above = Robolectric.buildActivity(DemoScreen.class).create().get();
        stack.activities.add(new WeakReference<Activity>(host));
        stack.activities.add(new WeakReference<Activity>(above));

        Intent toHost = new Intent().setClassName("com.example.demo", HostScreen.class.getCanonicalName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stack.prepareIntent(bundle.getBundleContext(), toHost);
        assertTrue(above.isFinishing());
        assertFalse(host.isFinishing());
        assertEquals(1, stack.activities.size());

        Intent singleTask = new Intent().setClassName("com.example.demo", "com.example.demo.Other")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        stack.prepareIntent(bundle.getBundleContext(), singleTask);
        assertEquals(0, singleTask.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
