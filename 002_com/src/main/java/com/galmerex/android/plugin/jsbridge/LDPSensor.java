/*
 * Starts shake (listenToMotion) or blow (listenToMic) detection for a page: the helper parses
 * timeOut and count (and db for blowing) as ints, configures the matching singleton service,
 * registers a listener and starts the service. Each time the service reports a count, the listener
 * sends {"count": n} to the most recently stored callback. The callback is held only through a
 * WeakReference field shared by both actions, so a newer call of either kind redirects replies,
 * and nothing is sent once the callback is collected. Every action returns true, and parse
 * failures only print a stack trace.
 */
package com.galmerex.android.plugin.jsbridge;

import com.galmerex.android.plugin.publicserviceimpl.BlowManagerService;
import com.galmerex.android.plugin.publicserviceimpl.ShakeManagerService;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LDPSensor extends LDJSPlugin {
	
	/**
	 * Shared by both sensors and overwritten on every call; being weak, it does not keep the
	 * callback alive.
	 */
	private WeakReference<LDJSCallbackContext> callbackContext;

	@Override
	public boolean execute(String action, LDJSParams jsonParams, LDJSCallbackContext callbackContext) throws JSONException {
		
		if (action.equals("listenToMotion")) {//摇一摇
			shake(jsonParams, callbackContext);
		} else if (action.equals("listenToMic")) {//吹一吹
			blow(jsonParams, callbackContext);
		}
		return true;
	}

	private void shake(LDJSParams jsonParams, final LDJSCallbackContext callbackContext) {
		try {
			this.callbackContext = new WeakReference<LDJSCallbackContext>(callbackContext);
			if (jsonParams != null) {
				// parseParam gives "" for a missing key and parseInt("") throws, so any absent or
				// non-numeric value skips configuring and starting the service.
				int timeOut = Integer.parseInt(LDJSPluginUtil.parseParam(jsonParams, "timeOut"));
				int count = Integer.parseInt(LDJSPluginUtil.parseParam(jsonParams, "count"));
				ShakeManagerService.getInstance().setTimeOut(timeOut);
				ShakeManagerService.getInstance().setCount(count);
				ShakeManagerService.getInstance().setOnShakeListener(new ShakeManagerService.OnShakeListener() {
					
					@Override
					public void setCount(int count) {
						if (LDPSensor.this.callbackContext != null && LDPSensor.this.callbackContext.get() != null) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("count", count);
								LDPSensor.this.callbackContext.get().success(obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				ShakeManagerService.getInstance().start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void blow(LDJSParams jsonParams, final LDJSCallbackContext callbackContext) {
		this.callbackContext = new WeakReference<LDJSCallbackContext>(callbackContext);
		if (jsonParams != null) {
			try {
				int timeOut = Integer.parseInt(LDJSPluginUtil.parseParam(jsonParams, "timeOut"));
				int count = Integer.parseInt(LDJSPluginUtil.parseParam(jsonParams, "count"));
				// db is required here as well; if it is missing or non-numeric, the blow service
				// is not started.
				int db = Integer.parseInt(LDJSPluginUtil.parseParam(jsonParams, "db"));
				BlowManagerService.getInstance().setTimeOut(timeOut);
				BlowManagerService.getInstance().setCount(count);
				BlowManagerService.getInstance().setDb(db);
				BlowManagerService.getInstance().setOnBlowListener(new BlowManagerService.OnBlowListener() {
					
					@Override
					public void setCount(int count) {
						if (LDPSensor.this.callbackContext != null && LDPSensor.this.callbackContext.get() != null) {
							JSONObject obj = new JSONObject();
							try {
								obj.put("count", count);
								LDPSensor.this.callbackContext.get().success(obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				BlowManagerService.getInstance().start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
