/*
 * Activator for the framework's own bundle. On start it creates an activity starter, a bundle
 * manager and a bundle cache, and registers each under its service interface's class name with
 * null properties. On stop it passes each registration's reference back through ungetService. The
 * registrations are kept in fields only so onStop can reach them.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.elteria.apkplug.service.BundleCacheService;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;
import org.elteria.core.BundleManagerImpl;

public class FrameworkActivator implements BundleActivator
{
    ServiceRegistration cacheServiceRegistration;
    ServiceRegistration bundleManagerRegistration;
    ServiceRegistration activityServiceRegistration;

    BundleManagerImpl bundleManagerService;
    BundleCache cacheService;
    PluginActivityStarter startActivityService;
    @Override
    public void onStart(BundleContext context) {

        startActivityService = new PluginActivityStarter();
        activityServiceRegistration = context.registerService(StartActivityService.class.getName(), this.startActivityService, null);

        bundleManagerService = new BundleManagerImpl();
        bundleManagerRegistration = context.registerService(BundleManagerService.class.getName(), bundleManagerService, null);

        cacheService = new BundleCache();
        cacheServiceRegistration = context.registerService(BundleCacheService.class.getName(), cacheService, null);
    }

    @Override
    public void onStop(BundleContext context) {
        // These references come from the registrations made in onStart, so onStop needs onStart to
        // have run first or these fields are still null.
        context.ungetService(activityServiceRegistration.getReference());
        context.ungetService(bundleManagerRegistration.getReference());
        context.ungetService(cacheServiceRegistration.getReference());
    }

}
