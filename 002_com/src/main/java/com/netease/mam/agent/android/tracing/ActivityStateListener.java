package com.netease.mam.agent.android.tracing;

import com.netease.mam.agent.android.background.ApplicationStateListener;
import com.netease.mam.agent.handler.Harvest;
import com.netease.mam.agent.util.LogUtils;

/**
 * The agent's foreground/background listener: when the app goes to the background, what was
 * collected is sent.
 */
public class ActivityStateListener implements ApplicationStateListener {
	@Override
	public void applicationForegrounded() {
		LogUtils.logConsole("app foregrounded");
	}

	@Override
	public void applicationBackgrounded() {
		LogUtils.logConsole("app backgrounded");
		Harvest.get().execute();
	}
}
