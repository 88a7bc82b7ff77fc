/*
 * Every lifecycle call is forwarded to the base instrumentation when one is held, otherwise to the
 * default Instrumentation. newActivity may first swap the class and loader. Creation and
 * destruction keep the shared static stack up to date.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;

/**
 * Put in the ActivityThread's place by ActivityStarter: creates the pending plug-in activity in
 * place of the host's PluginActivity and keeps the stack of running activities.
 */
final class PluginInstrumentation extends Instrumentation {
	/**
	 * Static, so one stack is shared by every instance.
	 */
	static final ActivityStack activityStack = new ActivityStack();

	final org.osgi.framework.Bundle systemBundle;
	final Instrumentation base;

	PluginInstrumentation(org.osgi.framework.Bundle systemBundle, Instrumentation base) {
		this.systemBundle = systemBundle;
		this.base = base;
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// With no intent or no Bundle-ClassName extra, the activity is created as asked.
		String pluginClass = intent == null ? null : intent.getStringExtra("Bundle-ClassName");
		if (PluginActivity.class.getName().equals(className) && pluginClass != null) {
			SystemActivator activator = (SystemActivator) ((PluginBundle) systemBundle).activator;
			// The pending record is removed as it is used; a later creation of the same class
			// falls back to the intent's Bundle-PackageName.
			PluginActivityRecord record = activator.startActivityService.removePendingActivity(pluginClass);
			String packageName = record != null ? record.packageName : intent.getStringExtra("Bundle-PackageName");
			FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
			org.osgi.framework.Bundle bundle = framework.registry.getBundle(packageName);
			// An unknown package leaves the host PluginActivity and the original loader in place.
			if (bundle != null) {
				cl = bundle.getClassLoader();
				className = pluginClass;
			}
		}
		// The base receives the swapped loader and class name when a bundle was found.
		return base != null ? base.newActivity(cl, className, intent) : super.newActivity(cl, className, intent);
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		// The activity is held weakly so the stack does not keep it alive; it is recorded before
		// the base's onCreate runs.
		activityStack.activities.add(new WeakReference<Activity>(activity));
		if (base != null) {
			base.callActivityOnCreate(activity, icicle);
		} else {
			super.callActivityOnCreate(activity, icicle);
		}
	}

	@Override
	public void callActivityOnDestroy(Activity activity) {
		// The activity is removed from the stack before the base handles destruction.
		activityStack.removeActivity(activity);
		if (base != null) {
			base.callActivityOnDestroy(activity);
		} else {
			super.callActivityOnDestroy(activity);
		}
	}
}
