/*
 * Three addEvent forms: an event with a String or a CharSequence parameter, or with a label added.
 */
package com.netease.tech.baseservice;

/**
 * Takes the plug-ins' tracking events.
 */
public interface EventWatcherService {
	void addEvent(String event, String param);

	void addEvent(String event, CharSequence param);

	void addEvent(String event, String label, String param);
}
