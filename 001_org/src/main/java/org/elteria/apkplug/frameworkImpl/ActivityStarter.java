/*
 * Launches activities for plugins through the host context. The first call finds the host's
 * ActivityThread by reflection and caches it. Outside auto-test mode, each call installs a
 * PluginInstrumentation on it when none is present. For a loaded plugin bundle and an explicit
 * intent, the intent is retargeted at the host's PluginActivity, with the plugin package and class
 * carried as extras, and a pending record is stored by class name.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import core.FieldAccessor;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;
import org.elteria.apkplug.service.StartActivityService;

public final class ActivityStarter implements StartActivityService {
	HashMap<String, PluginActivityRecord> pendingActivities = new HashMap<String, PluginActivityRecord>();
	Object activityThread;

	public final void StartActivity(String packageName, Intent intent) {
		FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory
				.getInstance().getFramework();
		Context hostContext = framework.registry.context;

		if (activityThread == null) {
			FieldAccessor field = new FieldAccessor(ContextWrapper.class.getName(),
					"mBase");
			Context mBase = (Context) field.getValue(hostContext);
			field = new FieldAccessor("android.app.ContextImpl",
					"mMainThread");
			activityThread = field.getValue(mBase);

			// The ContextImpl field lookup is retried under a second class name when the first
			// yields null.
			if (activityThread == null) {
				field = new FieldAccessor("android.app.ApplicationContext",
						"mMainThread");
				activityThread = field.getValue(mBase);
			}

		}

		// Install PluginInstrumentation on the ActivityThread if it is not there yet.
		if (!framework.isAutoTestMode() && activityThread != null) {
			FieldAccessor field = new FieldAccessor("android.app.ActivityThread",
					"mInstrumentation");
			Object oldInstrument = field.getValue(activityThread);
			if (!(oldInstrument instanceof PluginInstrumentation))
				FieldAccessor.setValue("android.app.ActivityThread",
						"mInstrumentation", activityThread,
						new PluginInstrumentation(framework.getSystemBundle(),
								null));
		}

		// An empty package name or the host's own package skips the plugin path.
		if (!TextUtils.isEmpty(packageName) && !hostContext.getPackageName().equals(packageName) ) {
			Bundle bundle = framework.registry.getBundle(packageName);
			if (bundle != null && intent.getComponent() != null) {
				PluginInstrumentation.activityStack.prepareIntent(bundle.getBundleContext(), intent);
				// A pending record is added only when SINGLE_TOP is not set after prepareIntent. A
				// later record for the same class replaces the earlier one.
				if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != Intent.FLAG_ACTIVITY_SINGLE_TOP)
					addPendingActivity(new PluginActivityRecord(bundle.getBundleContext(), packageName, intent.getComponent().getClassName()));
				intent.putExtra("Bundle-PackageName", packageName);
				// Reads the plugin class before setClassName replaces the component with
				// PluginActivity.
				intent.putExtra("Bundle-ClassName", intent.getComponent().getClassName());
				intent.setClassName(hostContext.getPackageName(), PluginActivity.class.getName());
				
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hostContext.startActivity(intent);
		} 
		else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			hostContext.startActivity(intent);
		}
	}

	final PluginActivityRecord getPendingActivity(String key) {
		return pendingActivities.get(key);
	}

	final void addPendingActivity(PluginActivityRecord r) {
		pendingActivities.put(r.className, r);
	}

	final PluginActivityRecord removePendingActivity(String key) {
		return pendingActivities.remove(key);
	}
}
