package org.elteria.apkplug.frameworkImpl;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("PROBE app=" + app.getClass() + " fw=" + org.elteria.apkplug.framework.FrameworkFactory.getInstance().getFramework());
        File dir = app.getDir("bundles", 0);
        File work = new File(dir.getParentFile(), "probe");
        work.mkdirs();
        java.nio.file.Files.write(new File(work, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\" android:versionCode=\"3\"><application><activity android:name=\".DemoActivity\"/></application></manifest>").getBytes());
        new File(work, "assets").mkdirs();
        java.nio.file.Files.write(new File(work, "assets/plugin.properties").toPath(), "Bundle-PackageName=com.example.demo\n".getBytes());
        File apk = new File(dir, "com.example.demo.apk");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(work, "AndroidManifest.xml").getPath(), "-A", new File(work, "assets").getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        System.out.println("PROBE aapt=" + p.waitFor() + " size=" + apk.length());
        PackageInfo pi = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), android.content.pm.PackageManager.GET_ACTIVITIES);
        System.out.println("PROBE pi=" + pi + (pi == null ? "" : " pkg=" + pi.packageName + " acts=" + (pi.activities == null ? 0 : pi.activities.length)));
        try {
            ClassLoader cl = new dalvik.system.DexClassLoader(apk.getPath(), dir.getPath(), null, getClass().getClassLoader());
            System.out.println("PROBE dex ok " + cl.loadClass("org.elteria.apkplug.frameworkImpl.ProbeTest"));
        } catch (Throwable t) {
            System.out.println("PROBE dex fail " + t);
        }
        try {
            core.PluginContext ctx = new core.PluginContext(app, apk.getPath(), "com.example.demo", getClass().getClassLoader());
            System.out.println("PROBE assets " + new String(core.IoUtilsProbe.read(ctx.getResources().getAssets().open("plugin.properties"))));
        } catch (Throwable t) {
            System.out.println("PROBE ctx fail " + t);
            t.printStackTrace(System.out);
        }
    }
}
