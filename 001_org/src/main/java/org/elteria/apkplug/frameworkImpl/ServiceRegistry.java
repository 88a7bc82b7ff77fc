package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.elteria.apkplug.framework.ExportedService;

/**
 * Framework-wide state. The registration and usage maps are guarded by the lock on registrations;
 * the bundle maps and exportedServices are not locked.
 */
final class ServiceRegistry {
	Context context;
	
	// A mapping from services to registrations.
	HashMap<ServiceReference,ServiceRegistration> registrations = new HashMap<ServiceReference, ServiceRegistration>();
	// A mapping from services to usage counts.
	HashMap<ServiceReference,Integer> usageCounts = new HashMap<ServiceReference, Integer>();
	// A list of all installed Bundles.
	ArrayList<Bundle> installedBundles = new ArrayList<Bundle>();
	
	// A mapping from Bundle names to bundles.
	HashMap<String,Bundle> bundlesByName = new HashMap<String, Bundle>();
	
	// A mapping of String to String.
	HashMap<String,String> settings = new HashMap<String, String>();

	Object pendingState;
	HashMap<String, ExportedService> exportedServices = new HashMap<String, ExportedService>();
	
	// The next available service id.
	int nextServiceId = 1;

	Object monitor = null;
	/**
	 * Each hit increments r's usage count, which ungetService must balance. An unknown reference
	 * returns null and is not counted.
	 */
	final Object getService(ServiceReference r)
	{
		Object obj = null;
		synchronized ( registrations ) {
			ServiceRegistration service = registrations.get(r);
			if (service != null) {
				// Bump up the usage count...
				Integer count = usageCounts.get(r);
				if (count == null) {
					count = 0;
				}
				count = count + 1;
				usageCounts.put(r, count);
				// Finally, grab the service.
				obj = ((ServiceRegistrationImpl)service).service;
			}
		}
		return obj;
	}

	/**
	 * With allowReload, the old bundle is stopped first, which drops its map entries and exports
	 * before the replacement registers. If the APK or the extraction directory is missing, the
	 * constructor throws and the maps are left unchanged.
	 */
	final Bundle loadBundle(String name, boolean allowReload) {
		// Reuse an already loaded bundle unless a reload is requested.
		Bundle b = bundlesByName.get(name);
		if (b == null || allowReload) {
			if (b != null) {
				// Notify the existing bundle that it's going away.
				b.stop();
			}
			// This will replace the old bundle...
			b = new PluginBundle(this, context, name);
			installedBundles.add(b);
			
			String exportServices = b.getHeaders().get("Export-Service");
			
			if( !TextUtils.isEmpty(exportServices) )
			{
				// Only outer whitespace is trimmed: "a, b" yields "a" and " b". A later bundle
				// exporting the same name replaces the earlier owner.
				String[] expSvc = exportServices.trim().split(",");
				for (String s:expSvc)
					exportedServices.put(s , new ExportedServiceImpl(s, b));
			}
				
			// Keyed by the package name from the headers, which can differ from the requested
			// name.
			bundlesByName.put(b.getPackageName(),b);
			if ("true".equals(b.getHeaders().get("Bundle-AutoStartup")) )
				b.start();
		}
		return b;
	}

	/**
	 * Among the registrations listing className in Object-Class, the highest Service-ID wins,
	 * which is the latest registered. If an id is missing, the earlier match in hash order is
	 * kept.
	 */
	final ServiceReference findService(String className) {
		ServiceReference bestMatch = null;
		if (className != null)
		{
			synchronized (registrations) {
				for (ServiceReference service:registrations.keySet() )
				{
					String[] resultClassNames = (String[]) service.getProperty("Object-Class");
					if (resultClassNames != null) {
						for (String classNameToCheck:resultClassNames) {
							if (className.equals(classNameToCheck)) {
								if (bestMatch == null) {
									bestMatch = service;
								}
								else
								{
									Integer id = (Integer) bestMatch.getProperty("Service-ID");
									Integer possibleId = (Integer) service.getProperty("Service-ID");
									if (possibleId != null && id != null && possibleId > id ) {
										bestMatch = service;
									}
								}
							}
						}
					}
				}
			}
		}
		return bestMatch;
	}

	/// OSGi methods...
	final ServiceRegistration registerService(Bundle b, String[] classNames,Object serviceObj,HashMap<String,Object> props) {
		// Verify that the object is actually of one of the passed in types.
		for (String className:classNames) {
			try
			{
				Class clazz = Class.forName(className, false, b.getClassLoader());
				if(!clazz.isAssignableFrom(serviceObj.getClass()))
				{
					throw new RuntimeException();
				}
			}
			catch (ClassNotFoundException ex)
			{
				
				ex.printStackTrace();
			}

		}
		// Create the properties if there were none.
		if (props == null) {
			props = new HashMap<String,Object>();
		}
		// Add the two service properties...
		props.put("Object-Class",classNames);
		// Incremented on every call, outside the lock.
		props.put("Service-ID",nextServiceId++);
		// Add the result
		
		ServiceRegistration result;
		synchronized( registrations)
		{
			// The id is the current map size, so it can repeat after removals. For example, size 3
			// dropping to 2 gives id 2 again.
			result = new ServiceRegistrationImpl(b,registrations.size());
			ServiceReference r = result.getReference();
			((ServiceRegistrationImpl)result).setService(serviceObj);
			((ServiceRegistrationImpl)result).setProperties(props);
			registrations.put(r, result);
		}
		return result;
	}

	final ServiceReference[] getAllReferences() {
		ServiceReference[] result;
		synchronized ( registrations) 
		{
			Set<ServiceReference> key = registrations.keySet();
			result = new ServiceReference[key.size()];
			registrations.keySet().toArray(result);
		}
		
		return result;
	}

	final ServiceReference[] findReferences(String property, String value) {
		ArrayList<ServiceReference> accumulator = new ArrayList<ServiceReference>();
		// For now we just look it up by brute force.
		synchronized ( registrations) {
			for (ServiceReference reference: registrations.keySet()) {
				ServiceRegistrationImpl registration = ((ServiceReferenceImpl)reference).registration;
				HashMap<String,Object> properties = registration.properties;
				// Matches with equals against a String, so non-String values such as the Integer
				// Service-ID never match.
				if (properties.containsKey(property)) {
					Object propertyValue = properties.get(property);
					if (propertyValue.equals(value)) {
						accumulator.add(reference);
					}
				}
			}
		}
		ServiceReference[] result = new ServiceReference[accumulator.size()];
		accumulator.toArray(result);
		return result;
	}

	final Bundle getBundle(String name) {
		return bundlesByName.get(name);
	}
	/**
	 * Returns false when r has no usage. The entry is removed at zero, so getUsingReferences lists
	 * only references in use.
	 */
	final boolean ungetService(ServiceReference r) {
		boolean result = false;
		synchronized ( registrations) {
			Integer count = usageCounts.get(r);
			if ( count != null) {
				count = count - 1;
				if (count > 0) {
					usageCounts.put(r, count);
				}
				else {
					// Make sure to remove the usage...
					usageCounts.remove(r);
				}
				result = true;
			}
		}
		return result;
	}
	final ServiceReference[] getUsingReferences() {
		ServiceReference[] result;
		synchronized( registrations)
		{
			Set<ServiceReference> key = usageCounts.keySet();
			result = new ServiceReference[key.size()];
			usageCounts.keySet().toArray(result);
		}
		
		return result;
	}
}
