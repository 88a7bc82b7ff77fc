/*
 * Holds the string identifiers for the web container plugin, the experience plugin and the
 * feedback host.
 */
package com.galmerex.android.plugin.config;

public class PluginConfig {

	public static final String PLUGIN_WEBVIEW_ID = "com.netease.plugin.webcontainer";
	public static final String PLUGIN_EXPERIENCE_ID = "com.galmerex.android.experience";
	public static final String PLUGIN_HOST_FEEDBACK = "feedback";
}
