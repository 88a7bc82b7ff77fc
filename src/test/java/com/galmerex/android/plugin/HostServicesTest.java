package com.galmerex.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.common.config.AppConfig;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Host services: the app offers its services to
 * plug-ins through the framework, and a plug-in's lookup gets the app's own data.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    @Test
    public void pluginFindsHostServicesWithAppData() {
        // the app's Application hands the framework's system context to the host services
        BundleContext system = BundleContextFactory.getInstance().getBundleContext();

        AppInfoService appInfo = (AppInfoService) system.getService(system.getServiceReference(AppInfoService.class.getName()));
        assertEquals(AppConfig.VERSION, appInfo.getVersion());
        assertEquals(AppConfig.channel, appInfo.getChannel());
        assertEquals("LmlcInternal(" + AppConfig.VERSION + ")", appInfo.getUserAgent());
        assertEquals(Build.VERSION.SDK_INT, appInfo.getAPILevel());
        assertFalse(appInfo.isTest());
        assertTrue(system.getServiceReference(EventWatcherService.class.getName()) != null);
        assertTrue(BundleContextFactory.getInstance().getUIBusService() != null);
    }
}
