/*
 * Reports app metadata to the plugin framework from AppConfig, the package and the OS.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.os.Build;

import com.common.config.AppConfig;
import com.common.util.Tools;
import com.galmerex.android.app.AppManager;
import com.netease.tech.baseservice.AppInfoService;

public class AppInfoServiceImpl implements AppInfoService {

	@Override
	public String getChannel() {
		return AppConfig.channel;
	}

	@Override
	public String getVersion() {
		return AppConfig.VERSION;
	}

	@Override
	public String getVersionCode() {
		// Stays "0" if reading the package version code throws.
		String vsCode = "0";
		try {
			vsCode = "" + Tools.getPackageVersionCode(AppManager.getInstance().getApplication());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vsCode;
	}

	@Override
	public String getProduct() {
		return AppConfig.PRODUCT;
	}

	@Override
	public boolean isTest() {
		return false;
	}

	@Override
	public String getUserAgent() {
		// Example: VERSION "5.0" gives "LmlcInternal(5.0)".
		return "LmlcInternal" + "(" + AppConfig.VERSION + ")";
	}

	@Override
	public int getAPILevel() {
		return Build.VERSION.SDK_INT;
	}

}
