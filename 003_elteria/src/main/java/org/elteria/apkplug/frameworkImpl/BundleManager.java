/*
 * Holds the framework's registry of loaded plugin bundles and registered services. init resets the
 * bundle lists, starts a system bundle for the host and registers the two plugin activity classes
 * with ActivityRouter. It then swaps the process's ActivityThread instrumentation for a
 * PluginInstrumentation. loadBundle creates a PluginBundle from an installed plugin name, records
 * its exported services and may start it, and removeBundle undoes those records. Services live in
 * registrations, keyed by reference, with per-reference use counts in serviceUseCounts; service
 * lookups and changes synchronize on the registrations map.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.elteria.apkplug.framework.ExportedService;
import org.elteria.apkplug.framework.PluginActivity;
import org.elteria.apkplug.framework.PluginNormalThemeActivity;
import org.elteria.core.FileUtils2;
import org.elteria.core.PluginContext;
import org.elteria.core.ReflectionHelper;

final class BundleManager {

	/**
	 * Host application context, set by init and passed to each PluginBundle this manager creates.
	 */
	Context context;
	
	
	/**
	 * instrumentation
	 */
	Object activityThread;
	/**
	 * Original instrumentation read from ActivityThread. It becomes the PluginInstrumentation
	 * delegate in alone mode or when a listed test runner is installed.
	 */
	Object instrumentation;

	
	/**
	 * Maps each ServiceReference to its registration, and doubles as the lock object for all
	 * service state.
	 */
	private final HashMap<ServiceReference,ServiceRegistration> registrations = new HashMap<ServiceReference, ServiceRegistration>();
	
	BundleManager(){
		
	}

	
	/**
	 * Counts outstanding getService calls per reference; a reference is present only while its
	 * count is above zero.
	 */
	HashMap<ServiceReference,Integer>serviceUseCounts = new HashMap<ServiceReference, Integer>();
	
	
	/**
	 * bundles
	 */
	ArrayList<Bundle> bundles = new ArrayList<Bundle>();
	
	/**
	 * Bundles keyed by their Bundle-PackageName header value.
	 */
	HashMap<String,Bundle> bundlesByPackage = new HashMap<String, Bundle>();
	
	HashMap<String,String> packageProperties = new HashMap<String, String>();
	
	/**
	 * Exported service names from each bundle's Export-Service header, mapped to an
	 * ExportedServiceImpl naming the owning bundle.
	 */
	HashMap<String, ExportedService> exportedServices = new HashMap<String, ExportedService>();

	/**
	 * True only on devices matching a particular manufacturer name or model prefix running API 17
	 * (JELLY_BEAN_MR1). Any exception while reading the build fields yields false.
	 */
	private static boolean isZteDevice() {
	       boolean bool = false;
	       try {
	               if (("ZTE".equalsIgnoreCase(Build.MANUFACTURER))
	                               || (Build.MODEL.startsWith("ZTE"))) {
	                       if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
	                               bool = true;
	                       }
	               }
	       } catch (Exception e) {
	       }

	       return bool;
	}
	
	/**
	 * init bundle manager
	 * @param context
	 */	
	public final void init(Context context, boolean aloneMode){
		this.context = context;

        if(isZteDevice())
        {
        	PluginContext.sInputMethodOverride = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
		
		
		// Clearing first lets init run again without keeping bundles from an earlier call.
		bundles.clear();
		this.bundlesByPackage.clear();
		
		// The system bundle is started before it is added to the lists.
		PluginBundle bundle = new PluginBundle(this,context);
		bundle.start();
		
		bundles.add(bundle);
		this.bundlesByPackage.put(bundle.getPackageName(), bundle);
		
		ActivityRouter.getInstance().registerActivity(PluginActivity.class);
		ActivityRouter.getInstance().registerActivity(PluginNormalThemeActivity.class);


        // replace the ActivityThread's instrumentation
        Context basecontext = new ReflectionHelper<Context>(ContextWrapper.class.getName(), "mBase").get(context);
        // Reflection walks context to mBase to mMainThread to reach the ActivityThread, and tries
        // the second class name if the first yields null.
        activityThread = new ReflectionHelper<Object>("android.app.ContextImpl","mMainThread").get(basecontext);
        if(activityThread == null)
            activityThread = new ReflectionHelper<Object>("android.app.ApplicationContext","mMainThread").get(basecontext);
        instrumentation = new ReflectionHelper<Object>("android.app.ActivityThread","mInstrumentation").get(activityThread);

       // instrumentation must be non-null here; if reading the field failed, this line throws.
       String className = instrumentation.getClass().getName();

        // When one of the listed test runners is installed, it is always passed to
        // PluginInstrumentation. Otherwise the original is passed only in alone mode, and null is
        // passed in the shared case.
        if("com.zutubi.android.junitreport.JUnitReportTestRunner".equals(className) || "android.test.InstrumentationTestRunner".equals(className) || "com.netease.qa.recium.YunceTestRunner".equals(className))
            ReflectionHelper.set("android.app.ActivityThread", "mInstrumentation", activityThread, new PluginInstrumentation(bundle, (Instrumentation) instrumentation));
       else
        {
            if(!aloneMode)
                ReflectionHelper.set("android.app.ActivityThread", "mInstrumentation", activityThread, new PluginInstrumentation(bundle, null));
            else
            ReflectionHelper.set("android.app.ActivityThread", "mInstrumentation", activityThread, new PluginInstrumentation(bundle, (Instrumentation) instrumentation));

        }

	}
	
	/**
	 * load a bundle by its name, or return the loaded one
	 * @param location the bundle name
	 * @param recreate reload even if already loaded
	 * @return Bundle object
	 */
	final synchronized Bundle loadBundle(String location,boolean recreate){
		
		// The lookup is by location while bundles are stored under their package name, so a loaded
		// bundle is reused only when the two strings are equal.
		Bundle bundle = this.bundlesByPackage.get(location);
		
		if(bundle != null && recreate == false){
			return bundle;
		}
				
		// Stopping the old bundle also calls removeBundle, which drops it from the maps along with
		// its services and exports.
		if(bundle != null){
			bundle.stop();
		}
				
		// Throws RuntimeException if the plugin apk or its install directory is missing.
		bundle = new PluginBundle(this,context, location);
		
		bundles.add(bundle);
		
		// Export-Service is a comma-separated list, e.g. "a.X,b.Y" registers the two keys "a.X"
		// and "b.Y"; a name already exported by another bundle is taken over by this one.
		String exported = bundle.getHeaders().get("Export-Service");
		
		if(!TextUtils.isEmpty(exported))
		{
			String[] ss = exported.trim().split(",");
			for(int i=0;i<ss.length;i++){
				 exportedServices.put(ss[i], new ExportedServiceImpl(ss[i],bundle));
			}
		}
	    		
		this.bundlesByPackage.put(bundle.getPackageName(), bundle);
		
		// The bundle starts automatically only when the header is exactly "true".
		if("true".equals(bundle.getHeaders().get("Bundle-AutoStartup"))){
			bundle.start();
		}
		
		return bundle;
	}
	
	/**
	 * remove the bundle
	 * @param bundle
	 */
	final void removeBundle(Bundle bundle){
		
		if(bundle != null){
			this.bundlesByPackage.remove(bundle.getPackageName());
			bundles.remove(bundle);
		}
		
		// Views registered under the hash of this bundle's class loader are removed through
		// FileUtils2.
		FileUtils2.removeViewsByLoader(bundle.getClassLoader().hashCode());

		List<ServiceReference> referencesToRemove = null;
		
		synchronized (this.registrations)
		{
			// Matching references are collected first and removed afterwards, since removing while
			// iterating keySet would throw ConcurrentModificationException.
			referencesToRemove = new ArrayList<ServiceReference>(registrations.size());
			
			for(ServiceReference s:registrations.keySet()){
				if(s.getBundle() == bundle){
					referencesToRemove.add(s);
				}
			}
			
			for(ServiceReference s:referencesToRemove){
				registrations.remove(s);
				// The use count goes too, so getServicesInUse stops listing the reference.
				serviceUseCounts.remove(s);
			}
			
			referencesToRemove = null;
		}
		
		// The same two-pass removal is applied to the exported services this bundle owns.
		List<String> exportsToRemove = new ArrayList<String>(exportedServices.size());
		
		for(String s:this.exportedServices.keySet()){
			if(exportedServices.get(s).getOwner() == bundle){
				exportsToRemove.add(s);
			}
		}
		
		for(String s:exportsToRemove){
			exportedServices.remove(s);
		}
		exportsToRemove = null;
	}
	
	/**
	 * register a service object under the given class names
	 * @param bundle the registering bundle
	 * @param classes
	 * @param service
	 * @param properties
	 * @return
	 */
	final ServiceRegistration registerService(Bundle bundle,String[] classes,Object service,HashMap<String,Object> properties){
		
		// Each class name is resolved with the bundle's loader without initializing it. A service
		// not assignable to a found class raises RuntimeException, while a class that is not found
		// is only logged and the registration goes ahead.
		for(String cls:classes){
			try {
				Class<?>cls_ = Class.forName(cls, false, bundle.getClassLoader());
				if(!cls_.isAssignableFrom(service.getClass())){
					throw new RuntimeException();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		// A null property map is replaced with a new one; a map that is passed in is modified in
		// place with the two keys below.
		if(properties == null){
			properties = new HashMap<String, Object>();
		}
		properties.put("Object-Class", classes);
		// Service-ID comes from a counter that starts at 1 and grows by one per registration, so
		// the third call gets 3; getServiceReference prefers the highest.
		properties.put("Service-ID", this.serviceIdCounter++);
		
		synchronized (registrations) {
			// The registration's own id is the current map size, which is separate from
			// Service-ID.
			ServiceRegistrationImpl registration = new ServiceRegistrationImpl(
					bundle, (long) registrations.size());
			ServiceReference ref = registration.getReference();
			registration.setService(service);
			registration.setProperties(properties);
			registrations.put(ref, registration);
			return registration;
		}
	}
	
	/**
	 * Next Service-ID to hand out; init does not reset it.
	 */
	int serviceIdCounter = 1; 
	
	
	/**
	 * get the services whose property key has the given value
	 * @param key the property key
	 * @param value the expected value
	 * @return ServiceReference Array
	 */
	final ServiceReference[] getServiceReferencesByProperty(String key,String value){
		
		ArrayList<ServiceReference> list = new  ArrayList<ServiceReference>();
		
		synchronized (this.registrations) {
			for(ServiceReference s : this.registrations.keySet()){
				
				ServiceReferenceImpl ref = (ServiceReferenceImpl) s;
				
				HashMap<String,Object> properties = ref.registration.properties;
				
				// The stored value is compared with equals, so only property values equal to the
				// given String match.
				if(properties.containsKey(key) && properties.get(key).equals(value)){
					list.add(s);
				}
			}
		}
		
		ServiceReference[] reflist = new ServiceReference[list.size()];
		list.toArray(reflist);	
		
		return reflist;
	}
	
	/**
	 * Returns the reference whose Object-Class list contains className and that has the highest
	 * Service-ID, or null for a null name or no match. Example: two registrations of "a.Log" with
	 * Service-ID 2 and 5 return the one with 5.
	 */
	final ServiceReference getServiceReference(String className){
		
		ServiceReference result = null;
		
		if(className != null){
			
			synchronized (this.registrations) {
				for(ServiceReference s : this.registrations.keySet()){
					String[] classes = (String[])s.getProperty("Object-Class");
					if(classes!=null){
						for(String cls : classes){
							if(className.equals(cls)){
								if(result == null){
									result = s;
								}else{
									Integer	candidateId,currentId;
						            currentId = (Integer) result.getProperty("Service-ID");
						            candidateId = (Integer) s.getProperty("Service-ID");
						            // If either id is missing, the current choice is kept.
						            if((candidateId != null) && (currentId != null) && (candidateId > currentId))
						            	result = s;
								}
							}
						}					
					}
				}						
			}			
		}		

		return result;
	}
	
	/**
	 * import service
	 * @return service object
	 */
	final Object getService(ServiceReference ref){
		
		synchronized (this.registrations) {
			
			
			// An unknown or removed reference returns null and is not counted.
			ServiceRegistration registration = registrations.get(ref);
			
			if (registration != null) {
				
				Integer usetimes = serviceUseCounts.get(ref);
				// A missing count starts from 0, so the first use stores 1.
				Integer newval = usetimes == null 
						? Integer.valueOf(0) : usetimes;
				newval = Integer.valueOf(newval.intValue() + 1);
				serviceUseCounts.put(ref, newval);
				return ((ServiceRegistrationImpl)registration).service;
			}
			
			return null;
		}
	}
	
	/**
	 * release a service obtained by getService
	 * @param ref the service reference
	 * @return whether the service was in use
	 */
	final boolean ungetService(ServiceReference ref){		
		
		synchronized (this.registrations)
		{
			boolean result = false;
			
			Integer usetimes = serviceUseCounts.get(ref);
			
			// Returns true only if the reference had a count. A count of 1 drops to 0 and the
			// entry is removed, so two gets followed by two ungets leave no entry.
			if (usetimes != null)
			{
				result = true;

				Integer newval = Integer.valueOf(usetimes.intValue() - 1);

				if (newval.intValue() > 0)
					serviceUseCounts.put(ref, newval.intValue());
				else
					serviceUseCounts.remove(ref);
			
			}
			
			return result;
		}
	}
	
	/**
	 * @return registered services instances
	 */
	final ServiceReference[] getRegisteredServices(){
		
		// Returns a snapshot array that later registrations do not change.
		synchronized (this.registrations)
		{
			Set<ServiceReference> keys = this.registrations.keySet();

			ServiceReference[] arr = new ServiceReference[keys.size()];

			keys.toArray(arr);

			return arr;
		}
	}
	
	/**
	 * @return being used services instances
	 */
	final ServiceReference[] getServicesInUse(){
		
		synchronized (this.registrations)
		{
			// Lists every reference with an unreleased getService use that has not been removed
			// along with its bundle.
			Set<ServiceReference> keys = this.serviceUseCounts.keySet();

			ServiceReference[] arr = new ServiceReference[keys.size()];

			keys.toArray(arr);

			return arr;
		}
	}
	
	
	/**
	 * get bundle instance by package name
	 * @param packageName
	 * @return Bundle instance
	 */
	final Bundle getBundleByPackage(String packageName){
		
		// Looks up by the Bundle-PackageName value, not by location.
		return this.bundlesByPackage.get(packageName);
	}

}
