package com.netease.tech.baseservice;

/**
 * The host app's facts, for plug-ins.
 */
public interface AppInfoService {
	String getChannel();

	String getVersion();

	String getVersionCode();

	String getProduct();

	boolean isTest();

	String getUserAgent();

	int getAPILevel();
}
