/*
 * Tracks live activities as weak references, newest last, and rewrites an outgoing intent's
 * CLEAR_TOP and SINGLE_TOP flags to emulate declared launch modes. applyLaunchFlags first adds
 * flags taken from the target's ActivityEntry in the bundle's registry. Then, depending on the
 * flags, it finishes the activities above an existing instance or strips flags that cannot apply.
 * Cleared references are dropped during scans.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;

final class ActivityStack {

	List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * Removes only the topmost entry that refers to this activity or is null, scanning from the
	 * end.
	 */
	final void removeActivity(Activity activity) {

		for (int i = activities.size() - 1; i >= 0; i--) {
			WeakReference<Activity> r = activities.get(i);
			if (r == null || r.get() == activity) {
				activities.remove(i);
				break;
			}
		}
	}

	/**
	 * Finishes and removes every activity above the topmost one of the named class. It does
	 * nothing if no such activity is in the stack, and drops cleared references it meets on the
	 * way.
	 */
	private void finishActivitiesOf(String name) {

		if (!this.hasActivity(name)) {
			return;
		}

		for (int i = activities.size() - 1; i >= 0; i--) {

			WeakReference<Activity> r = activities.get(i);

			if (r == null || r.get() == null) {
				activities.remove(i);
				continue;
			}

			// Class names are compared by canonical name against the intent's component class
			// name.
			if (!r.get().getClass().getCanonicalName().equals(name)) {
				Activity a = r.get();
				a.finish();
				removeActivity(a);
			} else if (r.get().getClass().getCanonicalName().equals(name))
				return;
		}
	}

	// whether the stack holds an activity of the given class
	private boolean hasActivity(String name) {

		for (int i = activities.size() - 1; i >= 0; i--) {
			WeakReference<Activity> r = activities.get(i);

			if (r == null || r.get() == null)
				continue;

			if (r.get().getClass().getCanonicalName().equals(name)) {

				return true;
			}
		}

		return false;
	}

	final void applyLaunchFlags(BundleContext ctx, Intent intent) {

		if (ctx != null && BundleContextImpl.class.isAssignableFrom(ctx.getClass())) {

			BundleContextImpl impl = (BundleContextImpl) ctx;

			if (impl.activityRegistry != null) {
				// The intent must name an explicit component, because its class name is the
				// registry key.
				ActivityEntry entry = impl.activityRegistry.activities.get(intent.getComponent().getClassName());

				if (entry != null && entry.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				} else if (entry != null && entry.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
					// singleTask is emulated as SINGLE_TOP plus CLEAR_TOP.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
							);
				}
			}
		}
		
		// 以下根据当前活动栈调整 CLEAR_TOP / SINGLE_TOP 标志
		if (((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP))// 开发者指定的SingleTask
		{
			// Example: with stack A, B, C, a singleTask intent for A finishes C and then B,
			// leaving A on top.
			if (this.hasActivity(intent.getComponent().getClassName())) // 已在堆栈中,结束其上方的Activity
			{
				finishActivitiesOf(intent.getComponent().getClassName());
			}
			else// 不在堆栈中,去掉两个标志
			{
				// With no instance to return to, both flags are removed so a fresh activity starts
				// normally.
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}
		else if((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP)
		{
			finishActivitiesOf(intent.getComponent().getClassName());
		}
		else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) { // 开发者指定的SingleTop

			boolean intoSelf = true;

			// An empty stack counts as launching a different activity, so SINGLE_TOP is cleared.
			if (activities.size() > 0) {

				WeakReference<Activity> top = activities
						.get(activities.size() - 1);

				intoSelf = !(top.get() != null && top.get().getClass()
						.getCanonicalName()
                        .equals(intent.getComponent().getClassName()));
			}
			// 简单处理,如果启动的Activity并非当前的Activity就去掉singletop
			if (intoSelf) {
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		}
	}
}
