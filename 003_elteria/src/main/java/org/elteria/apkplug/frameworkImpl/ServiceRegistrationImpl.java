/*
 * Stores one registered service with its property map and the ServiceReferenceImpl created for it
 * in the constructor, so each registration owns exactly one reference that points back to it.
 */
package org.elteria.apkplug.frameworkImpl;

import java.util.HashMap;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public final class ServiceRegistrationImpl implements ServiceRegistration {

	// 注册服务是由bundle完成的
	Bundle bundle = null;

	HashMap<String, Object> properties = new HashMap<String, Object>();

	ServiceReference reference = null;

	Object service;

	long serviceId;

	public ServiceRegistrationImpl(Bundle p, long id) {
		super();
		this.bundle = p;
		this.serviceId = id;
		this.reference = new ServiceReferenceImpl(this, p);
	}

	public final void setService(Object service) {

		this.service = service;
	}

	// 取注册服务的service-reference
	@Override
	public final ServiceReference getReference() {
		return reference;
	}

	public final void setProperties(HashMap<String, Object> properties) {

		// The given map itself is kept, so later changes the caller makes show through
		// getProperty.
		this.properties = properties;
	}

	// 注销服务（空实现）
	public final void unregister() {
	}

	final Object getProperty(String s) {
		return properties.get(s);
	}

	final String[] getPropertyKeys() {

		// Returns a new array of the current keys, e.g. "Object-Class" and "Service-ID" after
		// BundleManager.registerService.
		Set<String> keys = properties.keySet();
		String[] names = new String[keys.size()];
		keys.toArray(names);
		return names;
	}

}
