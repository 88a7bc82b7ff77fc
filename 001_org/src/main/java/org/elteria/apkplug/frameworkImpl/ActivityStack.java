/*
 * Tracks live activities as weak references, with the last list element treated as the top. Before
 * a plugin activity launch, it rewrites the intent's SINGLE_TOP and CLEAR_TOP flags. prepareIntent
 * first adds flags from the target's declared launch mode, then checks them against the stack. It
 * either finishes the activities above an existing target or drops the flags the stack cannot
 * honour. Entries whose activity was collected are skipped or removed during scans.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;

final class ActivityStack {
	List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * Scans from the top and removes only the first match; a null slot also counts as a match.
	 */
	final void removeActivity(Activity a) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			WeakReference<Activity> ref = activities.get(i);
			if (ref == null || ref.get() == a) {
				activities.remove(i);
				break;
			}
		}
	}

	final void prepareIntent(BundleContext context, Intent intent) {
		if (context != null
				&& BundleContextImpl.class.isAssignableFrom(context.getClass())) {
			BundleContextImpl bundleContext = (BundleContextImpl) context;
			if (bundleContext.activityInfoMap != null) {
				ActivityInfoEntry entry = bundleContext.activityInfoMap.activities
						.get(intent.getComponent().getClassName());
				// singleTop maps to SINGLE_TOP, and singleTask maps to SINGLE_TOP plus CLEAR_TOP.
				// Other modes, and targets absent from the plugin's map, add nothing.
				if (entry != null && entry.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				else if (entry != null && entry.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}

		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP
				&& (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
			// With both flags set, an existing instance has everything above it finished. With no
			// instance in the stack, both flags are cleared so a new instance starts normally.
			if (hasActivity(intent.getComponent().getClassName()))
				finishOtherActivities(intent.getComponent()
						.getClassName());
			else {
				intent.setFlags(intent.getFlags()
						& ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(intent.getFlags()
						& ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		} else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
			finishOtherActivities(intent.getComponent().getClassName());
		} else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
			// SINGLE_TOP is kept only when the top is an instance of the target; an empty stack or
			// a collected top reference also keeps it.
			if (activities.size() > 0) {
				WeakReference<Activity> ref = activities.get(activities.size() - 1);
				if (ref.get() != null
						&& !ref.get().getClass().getCanonicalName()
								.equals(intent.getComponent().getClassName()))
					intent.setFlags(intent.getFlags()
							& ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		}
	}
	
	private boolean hasActivity(String activity)
	{
		for (int i = activities.size() - 1; i >= 0; i--) {
			WeakReference<Activity> ref = activities.get(i);
			if (ref != null && ref.get() != null
					&& ref.get().getClass().getCanonicalName().equals(activity))
				return true;
		}
		return false;
	}
	
	private void finishOtherActivities(String activity)
	{
		if(!hasActivity(activity))
			Logger.logError("not contain");
		else
		{
			// Walks down from the top: it drops collected references, finishes and removes other
			// classes, and stops at the first instance of the target, so entries below it remain.
			for (int i = activities.size() - 1; i >= 0; i--) {
				WeakReference<Activity> ref = activities.get(i);
				if (ref == null || ref.get() == null)
					activities.remove(i);
				else if (!ref.get().getClass().getCanonicalName()
						.equals(activity)) {
					Activity a = ref.get();
					a.finish();
					Logger.logError("finish "+ref.get().getClass().getCanonicalName());
					removeActivity(a);
				} else if (ref.get().getClass().getCanonicalName()
						.equals(activity)) {
					break;
				}
			}
		}
	}
}
