/*
 * A LocalActivityManager in single mode that redirects embedded starts of another package's
 * activity to the host's PluginActivity. It first stores a pending record, with this bundle's
 * context and the target class name, in the system activator's ActivityStarter.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.PluginActivity;

public final class PluginActivityManager extends LocalActivityManager {
		Activity parentActivity;
		Bundle bundle;
		public PluginActivityManager(Activity activity, Bundle bundle) {
			super(activity, true);
			parentActivity = activity;
			this.bundle = bundle;
		}
		
		@Override
		public final Window startActivity(String id, Intent intent) {
			// Intents without a component, or aimed at the parent activity's own package, are
			// started unchanged.
			if(intent.getComponent() != null && !intent.getComponent().getPackageName().equals(parentActivity.getPackageName()))
			{
				FrameworkInstanceImpl framework = (FrameworkInstanceImpl)FrameworkFactory.getInstance().getFramework();
				Context hostContext = framework.registry.context;
				// Assumes the system bundle's activator has started, since its ActivityStarter
				// holds the pending records.
				SystemActivator sa = (SystemActivator)((PluginBundle)framework.getSystemBundle()).activator;
				sa.startActivityService.addPendingActivity(new PluginActivityRecord(bundle.getBundleContext(),bundle.getPackageName(), intent.getComponent().getClassName()));
				intent.setClassName(hostContext, PluginActivity.class.getName());
			}
			return super.startActivity(id, intent);
		}
	}
