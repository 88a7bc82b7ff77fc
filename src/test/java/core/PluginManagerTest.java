package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.framework.PluginActivity;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.FinanceServer;
import stub.finance.PluginRoutes;

/**
 * Plug-ins: the host starts the framework, installs a bundle made for the run (from a file and from
 * the backend stand-in), boots it, starts its activator, finds the service it registers and starts
 * its screen through the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerTest {

    /** The service the demo bundle offers. */
    public interface Greeter {
        String greet(String name);
    }

    /** The demo bundle's activator: registers its Greeter with the bundle's own context. */
    public static class DemoActivator implements BundleActivator {
        static BundleContext started;

        @Override
        public void onStart(BundleContext context) {
            started = context;
            // the bundle's own context reads the bundle's own assets
            java.util.Properties p = new java.util.Properties();
            try {
                p.load(context.getAPKContext().getAssets().open("plugin.properties"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            final String pkg = p.getProperty("Bundle-PackageName");
            context.registerService(Greeter.class.getName(), new Greeter() {
                @Override
                public String greet(String name) {
                    return "hello " + name + " from " + pkg;
                }
            }, null);
        }

        @Override
        public void onStop(BundleContext context) {
            started = null;
        }
    }

    private Application app;
    private FrameworkInstance framework;
    private PluginManager manager;
    private FinanceServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = FrameworkFactory.class.getDeclaredField("framework");
        f.setAccessible(true);
        f.set(FrameworkFactory.getInstance(), null);
        framework = FrameworkFactory.getInstance().start(app);
        BundleContext system = framework.getSystemBundleContext();
        manager = (PluginManager) system.getService(system.getServiceReference(BundleManagerService.class.getName()));
        for (int i = 0; i < 200 && !manager.isBootCompleted(); i++) {
            Thread.sleep(10);
        }
        DemoActivator.started = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Makes the demo bundle: a real apk (aapt) whose assets/plugin.properties name its activator. */
    public static byte[] makeBundle(File work, int versionCode, String activityClass) throws Exception {
        work.mkdirs();
        File assets = new File(work, "assets");
        assets.mkdirs();
        Files.write(new File(work, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.demo\" android:versionCode=\"" + versionCode + "\">"
                + "<application android:theme=\"@android:style/Theme\"><activity android:name=\"" + activityClass + "\"/></application></manifest>").getBytes("UTF-8"));
        Files.write(new File(assets, "plugin.properties").toPath(), ("Bundle-PackageName=com.example.demo\n"
                + "Bundle-VersionCode=" + versionCode + "\nBundle-AutoStartup=true\n"
                + "Bundle-Activator=" + DemoActivator.class.getName() + "\n").getBytes("UTF-8"));
        File apk = new File(work, "demo.apk");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(work, "AndroidManifest.xml").getPath(),
                "-A", assets.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(apk.toPath());
    }

    private String greetThroughHost() {
        BundleContext system = framework.getSystemBundleContext();
        ServiceReference ref = system.getServiceReference(Greeter.class.getName());
        return ref == null ? null : ((Greeter) system.getService(ref)).greet("host");
    }

    @Test
    public void installsBundleFromFileBootsItAndStartsItsScreenThroughHost() throws Exception {
        assertEquals(16, framework.getSystemBundle().getState());
        assertTrue(manager.isBootCompleted());

        File apk = new File(app.getDir("bundles", 0), "com.example.demo.apk");
        Files.write(apk.toPath(), makeBundle(new File(app.getCacheDir(), "demo"), 3, ".DemoActivity"));
        assertTrue(PluginManager.installDownloadedBundle(manager, apk.getPath(), false));

        Bundle bundle = framework.getSystemBundleContext().findBundle("com.example.demo");
        assertEquals(16, bundle.getState());
        assertEquals(3, bundle.getVersionCode());
        assertSame(bundle.getBundleContext(), DemoActivator.started);
        assertTrue(DemoActivator.started.getAPKContext() instanceof PluginContext);
        assertEquals("hello host from com.example.demo", greetThroughHost());
        assertEquals(2, manager.getBundleInfo("com.example.demo").getState());

        BundleContext system = framework.getSystemBundleContext();
        StartActivityService starter = (StartActivityService) system.getService(
                system.getServiceReference(StartActivityService.class.getName()));
        starter.StartActivity("com.example.demo", new Intent().setClassName("com.example.demo", "com.example.demo.DemoActivity"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.demo.DemoActivity", started.getStringExtra("Bundle-ClassName"));
        assertEquals("com.example.demo", started.getStringExtra("Bundle-PackageName"));

        // uninstalling stops it: its activator and its service are gone
        assertTrue(manager.unInstallPlugin("com.example.demo"));
        assertNull(DemoActivator.started);
        assertNull(greetThroughHost());
        assertNull(system.findBundle("com.example.demo"));
    }

    @Test
    public void downloadsRemoteBundleFromBackendAndInstallsIt() throws Exception {
        server = FinanceServer.start(0);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Bundle-PackageName", "com.example.demo");
        headers.put("Bundle-VersionCode", "5");
        headers.put("Bundle-AutoStartup", "true");
        PluginRoutes.publish(headers, makeBundle(new File(app.getCacheDir(), "remote"), 5, ".DemoActivity"));

        manager.refreshRemoteBundleInfo("http://127.0.0.1:" + server.port() + "/static/client/plugin/plugin.cfg", null);
        Bundle remote = null;
        for (int i = 0; i < 300 && remote == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            remote = manager.remoteBundles.get("com.example.demo");
            Thread.sleep(10);
        }
        assertNotNull(remote);
        assertEquals(1, remote.getState());

        final int[] result = {0};
        manager.installRemoteBundlePackage(remote, new AsyncEventListener() {
            @Override
            public void onFinish(int resultCode) {
                result[0] = resultCode;
            }

            @Override
            public void onProgress(int size, int total) {
            }
        });
        for (int i = 0; i < 500 && result[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, result[0]);
        assertEquals("hello host from com.example.demo", greetThroughHost());
        assertEquals(5, framework.getSystemBundleContext().findBundle("com.example.demo").getVersionCode());
    }

    @Test
    public void bundleWithoutPropertiesIsRefusedAndMissingDownloadReportsFailure() throws Exception {
        File bad = new File(app.getDir("bundles", 0), "bad.apk");
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        assertTrue(!PluginManager.installDownloadedBundle(manager, bad.getPath(), false));

        server = FinanceServer.start(0);
        BundleInfo missing = new BundleInfo();
        missing.headers.put("Bundle-PackageName", "com.example.none");
        missing.headers.put("Bundle-UpdateUrl", "http://127.0.0.1:" + server.port() + "/static/client/plugin/bundles/none.apk");
        final int[] result = {0};
        manager.installRemoteBundlePackage(missing, new AsyncEventListener() {
            @Override
            public void onFinish(int resultCode) {
                result[0] = resultCode;
            }

            @Override
            public void onProgress(int size, int total) {
            }
        });
        for (int i = 0; i < 500 && result[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(-1, result[0]);
        assertTrue(manager.loadingRequests.isEmpty());
    }
}
