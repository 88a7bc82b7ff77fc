package org.elteria.apkplug.service;

/**
 * A running download that can be stopped.
 */
public interface Cancelable {

	void cancel();
}
