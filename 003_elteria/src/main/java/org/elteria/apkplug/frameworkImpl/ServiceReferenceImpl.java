/*
 * Handle for one ServiceRegistrationImpl that reads properties through the registration and
 * reports the registering bundle.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

public final class ServiceReferenceImpl implements ServiceReference
{
	Bundle bundle;
	ServiceRegistrationImpl registration;
	
	public ServiceReferenceImpl(ServiceRegistrationImpl registration,Bundle bundle)
	{
		this.bundle = bundle;
		this.registration = registration; 
	}

	@Override
	public final Object getProperty(String s)
	{
        return registration.getProperty(s);
	}

	public final String[] getPropertyKeys()
	{
		return registration.getPropertyKeys();
	}

	@Override
	public final Bundle getBundle()
	{
		return bundle;
	}


	public final Bundle[] getUsingBundles()
	{
        ServiceRegistrationImpl registration = this.registration;
        return null;
	}

	@Override
	public final int hashCode()
	{
        // When this object is the registration's reference, the identity hash is used. Otherwise
        // the hash of that reference is returned, or 0 when the registration has none.
        if(registration.getReference() != null)
        {
        	return this == registration.getReference() ? super.hashCode() : registration.getReference().hashCode();
        } else
        {
            return 0;
        }
	}

	@Override
	public final String toString()
	{
        // Joins the Object-Class names, e.g. {"a.X","b.Y"} gives "[a.X, b.Y]"; the property must
        // be set.
        String as[] = (String[])getProperty("Object-Class");
        String temp = "[";
    	for(int i=0;i<as.length;i++)
    	{
    		temp += as[i];
    		
    		if(i<as.length-1)
    			temp += ", "; 
    	}
    	
    	temp += "]";
    	
		return temp;
	}
}
