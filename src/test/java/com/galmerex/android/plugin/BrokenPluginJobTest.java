/*
 * Class setup publishes a plug-in list entry under the web container's package name and version 1,
 * whose file is the bytes of the text "no bundle". The test taps the about entry from the Mine tab
 * twice and starts the download, then waits for the install-failed toast. After that the framework
 * finds no bundle by that name, and tapping again offers the plug-in once more on
 * PluginTranslucentActivity.
 */
package com.galmerex.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.activity.AboutLimaActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.PluginRoutes;

/**
 * A broken web container on the plug-in list (a file that is no bundle): the download comes, the
 * framework refuses it, the user is told and is offered the plug-in again; no page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrokenPluginJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
        // a LinkedHashMap keeps the headers in the order they are put
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Bundle-PackageName", "com.netease.plugin.webcontainer");
        headers.put("Bundle-VersionCode", "1");
        PluginRoutes.publish(headers, "no bundle".getBytes("UTF-8"));
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void brokenWebContainerIsRefusedAndOfferedAgain() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_more");
        phone.await(AboutLimaActivity.class);
        phone.tapText("关于我们");
        // the first tap does not bring the offer; after two run steps, the second tap does
        phone.run(2);
        phone.tapText("关于我们");
        phone.waitForText("使用该功能需要下载插件");
        phone.tapText("下载");
        phone.waitFor(() -> "安装失败".equals(phone.toast()));
        // the refused file leaves no bundle under the package name in the framework
        assertNull(FrameworkFactory.getInstance().getFramework().getSystemBundleContext().findBundle("com.netease.plugin.webcontainer"));

        phone.tapText("关于我们");
        phone.waitForText("使用该功能需要下载插件");
        assertEquals("com.galmerex.android.plugin.activity.PluginTranslucentActivity", phone.top().getClass().getName());
    }
}
