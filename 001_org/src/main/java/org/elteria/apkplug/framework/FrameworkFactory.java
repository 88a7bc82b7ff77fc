package org.elteria.apkplug.framework;

import android.content.Context;

import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;

/**
 * Starts the one framework of the app and hands it out.
 */
public final class FrameworkFactory {

	private static final FrameworkFactory instance = new FrameworkFactory();

	private FrameworkInstance framework;

	private FrameworkFactory() {
	}

	public static FrameworkFactory getInstance() {
		return instance;
	}

	/**
	 * Starts the framework on the host's application context, once.
	 */
	public synchronized FrameworkInstance start(Context context) {
		if (framework == null) {
			FrameworkInstanceImpl impl = new FrameworkInstanceImpl(context.getApplicationContext());
			framework = impl;
			impl.boot();
		}
		return framework;
	}

	public FrameworkInstance getFramework() {
		return framework;
	}
}
