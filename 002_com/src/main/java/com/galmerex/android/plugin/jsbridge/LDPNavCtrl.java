/*
 * Lets a page drive the container's right button. setActionButton with a non-empty title clears
 * the button's drawables, shows it with that text and makes a tap call success(1) on that call's
 * callback, while an empty or missing title hides it. The button comes from the WebViewContainer
 * singleton and is left alone when null, and every action returns true.
 */
package com.galmerex.android.plugin.jsbridge;

import android.view.View;
import android.widget.Button;

import com.common.util.StringUtil;
import com.galmerex.android.plugin.utils.WebViewContainer;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONException;

public class LDPNavCtrl extends LDJSPlugin {
	public static final String TAG = "LDPAppInfo";

	@Override
	public boolean execute(String action, LDJSParams jsonParams,
			LDJSCallbackContext callbackContext) throws JSONException {
		if(action.equals("openLinkInNewWebView")){
		}else if(action.equals("setActionButton")) {
			if (jsonParams != null) {
				try {
					String title = LDJSPluginUtil.parseParam(jsonParams, "title");
					if (StringUtil.isNotEmpty(title)) {
						setRightButton(title, callbackContext);
					}
					else{
						setRightButtonInvisible();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	private void setRightButton(String title, final LDJSCallbackContext callbackContext) {
		Button rightButton = WebViewContainer.getInstance().getWebviewRightButton();
		if(rightButton != null) {
			rightButton.setCompoundDrawables(null, null, null, null);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(title);
			// Each call replaces the previous listener, so taps reply only to the most recent
			// setActionButton callback.
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callbackContext.success(1);
				}
			});
		}
	}

	private void setRightButtonInvisible()
	{
		Button rightButton = WebViewContainer.getInstance().getWebviewRightButton();
		if(rightButton != null) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			rightButton.setVisibility(View.INVISIBLE);
		}
	}
}
