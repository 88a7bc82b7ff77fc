/*
 * Accepts event reports from the plugin framework and records nothing; all three overloads are
 * empty.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import com.netease.tech.baseservice.EventWatcherService;

public class EventWatcherServiceImpl implements EventWatcherService {

	@Override
	public void addEvent(String event, String param) {
	  //不做打点
	}

  
	@Override
	public void addEvent(String event, java.lang.CharSequence param) {
	  //不做打点
	}

	@Override
	public void addEvent(String event, String label, String param) {
	  //不做打点
	}

}
