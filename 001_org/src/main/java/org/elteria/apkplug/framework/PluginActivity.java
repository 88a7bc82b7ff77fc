package org.elteria.apkplug.framework;

import android.app.Activity;

/**
 * The host's stand-in screen for a plug-in screen: the framework starts it with the plug-in's
 * class in the extras (Bundle-PackageName, Bundle-ClassName), and its instrumentation creates the
 * plug-in's activity in its place.
 */
public class PluginActivity extends Activity {
}
