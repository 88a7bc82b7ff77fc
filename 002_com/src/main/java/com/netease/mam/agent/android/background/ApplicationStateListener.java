package com.netease.mam.agent.android.background;

/**
 * Told when the app comes to the foreground (its first screen starts) and goes to the background
 * (its last screen stops).
 */
public interface ApplicationStateListener {
	void applicationForegrounded();

	void applicationBackgrounded();
}
