/*
 * Extends LocalActivityManager so that embedded activities from another package are started
 * through the host's PluginActivity. Before the intent is retargeted, the real target is handed to
 * the system bundle's start-activity service as a pending ComponentLookup.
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

final public class PluginLocalActivityManager extends LocalActivityManager {
	Activity activity;
	
	Bundle bundle;
	
	public PluginLocalActivityManager(Activity activity,Bundle bundle) { 
		super(activity, true);
		
		this.activity = activity;
		this.bundle = bundle;
	}
	
    @Override
	public Window startActivity(String id, Intent intent) {

        // Intents with no component, or aimed at the host activity's own package, pass through
        // unchanged.
        if(intent.getComponent() != null && !intent.getComponent().getPackageName().equals(activity.getPackageName()))
        {
            FrameworkInstanceImpl ins  = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
            Context ctx = ins.bundleManager.context;
            // This local bundle is the system bundle, whose activator must be a
            // FrameworkActivator, while the lookup itself uses the owning plugin bundle.
            Bundle bundle = ins.getSystemBundle();
            ((FrameworkActivator)((PluginBundle)bundle).activator).startActivityService.setPendingActivity(new ComponentLookup(this.bundle.getBundleContext(), this.bundle.getPackageName(), intent.getComponent().getClassName()));
            intent.setClassName(ctx, PluginActivity.class.getName());
        }

		return super.startActivity(id, intent);
		
	}
}
