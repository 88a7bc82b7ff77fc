package com.netease.plugin.webcontainer;

import android.os.Handler;
import android.os.Looper;

import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Activator of the web container plug-in (Bundle-Activator): offers the host its services and puts
 * its router of web pages on the host's UI bus.
 */
public class WebContainerActivator implements BundleActivator {

    /** the started container, which its screen reads */
    static WebContainerService container;

    private UIBusService bus;

    @Override
    public void onStart(final BundleContext context) {
        container = new WebContainerService(context);
        context.registerService(WebViewService.class.getName(), container, null);
        context.registerService(JSPluginService.class.getName(), container, null);
        // on the main thread: the host offers its UI bus there after booting the plug-ins
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceReference ref = context.getServiceReference(UIBusService.class.getName());
                if (ref != null && container != null) {
                    bus = (UIBusService) context.getService(ref);
                    bus.register(container);
                }
            }
        });
    }

    @Override
    public void onStop(BundleContext context) {
        if (bus != null) {
            bus.unregister(container);
        }
        container = null;
    }
}
