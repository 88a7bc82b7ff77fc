/*
 * Singleton that counts started screens. activityStarted and activityStopped are meant to come in
 * pairs: listeners hear foregrounded when the count goes from 0 to 1, and backgrounded when it
 * returns to 0. The count changes under the monitor's lock, while listeners are called outside it
 * from a copy-on-write list.
 */
package com.netease.mam.agent.android.background;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the started screens of the app and tells its listeners when the app goes to the
 * foreground or the background.
 */
public class ApplicationStateMonitor {
	private static final ApplicationStateMonitor instance = new ApplicationStateMonitor();

	private final CopyOnWriteArrayList<ApplicationStateListener> listeners = new CopyOnWriteArrayList<ApplicationStateListener>();
	private int startedActivities;

	public static ApplicationStateMonitor getInstance() {
		return instance;
	}

	public void addApplicationStateListener(ApplicationStateListener listener) {
		listeners.add(listener);
	}

	public void removeApplicationStateListener(ApplicationStateListener listener) {
		listeners.remove(listener);
	}

	public void activityStarted(String className, String methodName, Object annotationParams, Object component) {
		boolean foregrounded;
		synchronized (this) {
			// Post-increment compares the old value, so only the start that takes the count from 0
			// to 1 reports foregrounded.
			foregrounded = startedActivities++ == 0;
		}
		if (foregrounded) {
			// Listeners run outside the lock, so one may add or remove listeners without blocking
			// other callers.
			for (ApplicationStateListener l : listeners) {
				l.applicationForegrounded();
			}
		}
	}

	public void activityStopped(String className, String methodName, Object annotationParams, Object component) {
		boolean backgrounded;
		synchronized (this) {
			// A stop with no recorded start is ignored, so the count never goes below zero.
			if (startedActivities == 0) {
				return;
			}
			backgrounded = --startedActivities == 0;
		}
		if (backgrounded) {
			for (ApplicationStateListener l : listeners) {
				l.applicationBackgrounded();
			}
		}
	}
}
