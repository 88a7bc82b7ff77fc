/*
 * Handles the "setBackButtonEnable" action. When "enable" is not true, it finishes the Activity
 * hosting the web view and replies {code: 1}.
 */
package com.galmerex.android.plugin.jsbridge;

import android.app.Activity;

import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class LDPUi extends LDJSPlugin {

	@Override
	public boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) throws JSONException {
		if(action.equals("setBackButtonEnable")){
			try {
				closeWebView(args,callbackContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private void closeWebView(LDJSParams args, LDJSCallbackContext callbackContext) {
		if (args != null) {
			// Boolean.parseBoolean returns true only for "true" in any case. A missing value or
			// any other text counts as false and closes the page.
			Boolean enable = Boolean.parseBoolean(LDJSPluginUtil.parseParam(args, "enable"));
			if (enable != null && !enable) {
				Activity activity = null;
				if (webView != null) {
					// The web view's context is cast to Activity.
					activity = (Activity) webView.getContext();
				}
				// No Activity means nothing is finished and no reply is sent.
				if(activity != null){
					activity.finish();
					if (callbackContext != null) {
						JSONObject object = new JSONObject();
						try {
							object.put("code", 1);
							callbackContext.success(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
