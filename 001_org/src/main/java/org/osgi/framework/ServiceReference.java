package org.osgi.framework;

/**
 * Points at a registered service; its properties hold Object-Class and Service-ID.
 */
public interface ServiceReference {

	Bundle getBundle();

	Object getProperty(String key);
}
