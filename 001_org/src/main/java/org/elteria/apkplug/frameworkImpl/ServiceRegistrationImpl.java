/*
 * Holds a registered service object, its properties and the registering bundle. The constructor
 * creates the single ServiceReferenceImpl that points back here.
 */
package org.elteria.apkplug.frameworkImpl;

import java.util.HashMap;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public final class ServiceRegistrationImpl implements ServiceRegistration
{
	Bundle bundle = null;
	Object service;
	HashMap<String,Object> properties = new HashMap<String,Object>();
	ServiceReference reference = null;
	long registrationId;
	
	public ServiceRegistrationImpl(Bundle b,long id)
	{
		bundle = b;
		registrationId = id;
		reference = new ServiceReferenceImpl(this,bundle);
	}
	
	final Object getProperty(String key) {
		return properties.get(key);
	}
	
	public final void setService(Object s)
	{
		service = s;
	}
	final String[] getPropertyKeys() {
		Set<String> key = properties.keySet();
		String[] result = new String[key.size()];
		// Copies the current keys into a presized array; an empty map gives an empty array.
		properties.keySet().toArray(result);
			
		return result;
	}
	
	public final void unregister() {}
	@Override
	public final ServiceReference getReference()
	{
		return reference;
	}
	public final void setProperties(HashMap<String,Object> props)
	{
		// Stores the given map itself, replacing the initial empty map; registerService puts
		// Object-Class and Service-ID into it beforehand.
		properties = props;
	}
	static Bundle[] noUsingBundles() {
		return null;
	}
}
