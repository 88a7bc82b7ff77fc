package org.osgi.framework;

/**
 * What registering a service gives back.
 */
public interface ServiceRegistration {

	ServiceReference getReference();
}
