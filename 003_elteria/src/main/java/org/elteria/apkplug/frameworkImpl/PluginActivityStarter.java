/*
 * Starts activities for the host or for installed plugins. When a launch targets a plugin package,
 * the intent is rewritten to start a host activity chosen by ActivityRouter. It also gets a
 * category built from the plugin package and class, and a ComponentLookup is stored under the
 * plugin class name for getActivity and removeActivity. Before any launch, the main thread's
 * Instrumentation is replaced once by a PluginInstrumentation, found through reflection.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;
import org.elteria.core.FileUtils2;
import org.elteria.core.ReflectionHelper;

public final class PluginActivityStarter implements StartActivityService {

    /**
     * Pending lookups keyed by plugin activity class name; a second launch of the same class
     * overwrites the earlier entry.
     */
    HashMap<String, ComponentLookup> pendingActivities;
    /**
     * ActivityThread object cached after the first successful reflective read. If both field reads
     * return null it stays null, and the Instrumentation is left alone.
     */
    Object activityThread;

    public PluginActivityStarter() {
        pendingActivities = new HashMap<>();
    }

    final void addActivity(ComponentLookup activityData) {
        pendingActivities.put(activityData.className, activityData);
    }

    public final ComponentLookup getActivity(String className) {
        return pendingActivities.get(className);
    }

    final ComponentLookup removeActivity(String className) {
        return pendingActivities.remove(className);
    }

    @Override
    public final void StartActivity(String packageName, Intent intent) {
        FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
        Context hostContext = framework.bundleRegistry.context;
        if (activityThread == null) {
            // Reads ContextWrapper.mBase from the host context, then the main-thread field of that
            // base; the second class name is tried only when the first gives null.
            Context baseContext = (Context) new ReflectionHelper(ContextWrapper.class.getName(), "mBase").getValue(hostContext);
            activityThread = new ReflectionHelper("android.app.ContextImpl", "mMainThread").getValue(baseContext);
            if (activityThread == null) {
                activityThread = new ReflectionHelper("android.app.ApplicationContext", "mMainThread").getValue(baseContext);
            }
        }
        // Skipped in auto-test mode. The instanceof check means a PluginInstrumentation is
        // installed only if one is not already there.
        if (!framework.isAutoTestMode() && activityThread != null) {
            if (!((new ReflectionHelper("android.app.ActivityThread", "mInstrumentation").getValue(activityThread) instanceof PluginInstrumentation))) {
                ReflectionHelper.setValue("android.app.ActivityThread", "mInstrumentation", activityThread, new PluginInstrumentation(framework.getSystemBundle(), null));
            }
        }
        // An empty package name, or the host's own package, takes the plain launch path below.
        if (!TextUtils.isEmpty(packageName) && !hostContext.getPackageName().equals(packageName)) {
            Bundle bundle = framework.bundleRegistry.getBundleByPackage(packageName);
            // If no bundle matches the package or the intent has no explicit component, the intent
            // is launched unchanged except for the NEW_TASK flag.
            if (bundle != null && intent.getComponent() != null) {
                PluginInstrumentation.intentHelper.prepareIntent(bundle.getBundleContext(), intent);
                ComponentLookup activityData =
                        new ComponentLookup(bundle.getBundleContext(), packageName, intent.getComponent().getClassName());
                // Launches flagged SINGLE_TOP are not recorded as pending.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != Intent.FLAG_ACTIVITY_SINGLE_TOP) {
                    addActivity(activityData);
                }
                // The category must be added before setClassName replaces the component, because
                // its tag is built from the plugin class name the component still holds.
                intent.addCategory(FileUtils2.buildTag(packageName, intent.getComponent().getClassName()));
                intent.setClassName(hostContext.getPackageName(), ActivityRouter.getInstance().resolveActivity(activityData));
            }

            // NEW_TASK is needed because the launch goes through the framework's stored context
            // rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            hostContext.startActivity(intent);

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            hostContext.startActivity(intent);
        }
        return;
    }
}
