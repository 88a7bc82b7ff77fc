/*
 * A reference that pairs a bundle with its ServiceRegistrationImpl and reads properties through
 * that registration.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

public final class ServiceReferenceImpl implements ServiceReference
{
	Bundle bundle;
	ServiceRegistrationImpl registration;
	public ServiceReferenceImpl(ServiceRegistrationImpl r,Bundle b)
	{
		bundle = b;
		registration = r;
	}
	@Override
	public final Bundle getBundle() {
		return bundle;
	}

	@Override
	public final Object getProperty(String key) {
		return registration.getProperty(key);
	}

	public final String[] getPropertyKeys() {
		return registration.getPropertyKeys();
	}

	/**
	 * Delegates to noUsingBundles, which returns null.
	 */
	public final Bundle[] getUsingBundles() {
		return ServiceRegistrationImpl.noUsingBundles();
	}

	/**
	 * The registration creates this reference itself, so normally the identity hash is used. A
	 * null reference gives 0, and any other reference lends its own hash.
	 */
	@Override
	public final int hashCode() {
		int hashCode = 0;
		if (registration.getReference() != null) {
			if (registration.getReference() != this) {
				hashCode = registration.getReference().hashCode();
			}
			else {
				hashCode = super.hashCode();
			}
		}
		return hashCode;
	}
	@Override
	public final String toString()
	{
		// Requires Object-Class to hold a String array; {"a.A","b.B"} prints as "[a.A, b.B]".
		String[] classes = (String[]) getProperty("Object-Class");
		String result = "[";
		for  (int i=0;i<classes.length;i++)
		{
			String s = classes[i];
			result += s;
			if( i<classes.length-1)
				result += ", ";
		}
		result = result+"]";
		return result;
	}
}
