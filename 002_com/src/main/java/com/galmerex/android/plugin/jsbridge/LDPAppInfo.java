/*
 * Answers page-script calls to the web bridge: execute matches the action name, runs a private
 * helper or a direct call, and returns true for the eight known actions and false for a null or
 * unknown one. Helpers read string parameters with LDJSPluginUtil.parseParam and act on shared
 * getInstance() objects such as the session context, the cookie holder and the calendar manager.
 * Success is sent as a JSON object (usually code 1) or as a bare 1. No path sends an error, so bad
 * input or a failure just leaves the page without a reply.
 */
package com.galmerex.android.plugin.jsbridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.common.util.CookieHolder;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.plugin.config.URLConfig;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalendarManager;
import unnamed.CalendarReminderHelper;
import unnamed.QueryCompleteListener;
import unnamed.UserPreferences;

public class LDPAppInfo extends LDJSPlugin{
	public static final String TAG = "LDPAppInfo";
	
	@Override
	public void pluginInitialize() {
		super.pluginInitialize();
	}
	

	@Override
	public boolean execute(String action, LDJSParams jsonParams,
			LDJSCallbackContext callbackContext) throws JSONException {
		boolean ret = false;
		if(action != null){
			if (action.equals("isAppInstalled")) {
				// Replies with a bare 1 rather than a JSON object, and checks nothing.
				callbackContext.success(1);
				ret = true;
			}else if (action.equals("openFeedback")) {
				BundleUtil.startFeedback(null, LDPAppInfo.class.getName(), "-wap页");
				ret = true;
			}else if (action.equals("closeWebView")) {
				closeWebView();
				ret = true;
			}else if (action.equals("copy2Clipboard")) {
				setClipboard(jsonParams, callbackContext);
				ret = true;
			}else if (action.equals("setCookie")) {
				setCookie(jsonParams, callbackContext);
				ret = true;
			}else if (action.equals("showFeedbackActionSheet")) {
				showFeedbackActionSheet();
				ret = true;
			}else if (action.equals("getEntrustAccountId")) {
				getEntrustAccountId(callbackContext);
				ret = true;
			}else if (action.equals("addCalendar")) {
				addCalendar(jsonParams, callbackContext);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Needs a title and a non-zero start and end; without calendar permission it only shows a tip.
	 * Otherwise it queries for a reminder with this title and start time, and replies once one
	 * exists or once addReminder inserts one.
	 */
	private void addCalendar(LDJSParams params, final LDJSCallbackContext callbackContext) {
		if (params != null) {
			final String title = LDJSPluginUtil.parseParam(params, "title");
			long startTime = 0;
			long endTime = 0;
			long remindTime = 0;
			// Parsing stops at the first failure, because parseParam yields "" for a missing key:
			// starttime "100" with no endtime leaves endTime and remindTime at 0, so the check
			// below skips the insert. A remindTime of 0 on its own still passes.
			try {
                startTime = Long.parseLong(LDJSPluginUtil.parseParam(params, "starttime"));
                endTime = Long.parseLong(LDJSPluginUtil.parseParam(params, "endtime"));
				remindTime = Long.parseLong(LDJSPluginUtil.parseParam(params, "remindtime"));
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(title) && startTime != 0 && endTime != 0) {
				if (CalendarManager.getInstance().hasCalendarPermission(UserSessionManager.getInstance().getContext())) {
                    final CalendarReminderHelper calendarInserter = CalendarManager.getInstance().getReminderHelper();
					// Copies into finals because startTime and the others are reassigned inside
					// the try, so the anonymous listener cannot capture them directly.
					final long finalStartTime = startTime;
					final long finalEndTime = endTime;
					final long finalRemindTime = remindTime;
					QueryCompleteListener queryCompleteListener = new QueryCompleteListener() {
                        @Override
                        public void onQueryComplete(boolean hasInsert) {
                            //已存在则直接回调成功
                            if (hasInsert) {
                                insertCalendarSuccess(callbackContext);
                            } else {
                                //日历没找到则添加
                                if (calendarInserter.addReminder(
										UserSessionManager.getInstance().getContext(),title,
										finalStartTime, finalEndTime, finalRemindTime)) {
                                    insertCalendarSuccess(callbackContext);
                                }
                            }
                        }
                    };
					// The answer comes back through the listener, so the reply is sent from
					// onQueryComplete; if addReminder returns false, nothing is sent.
					calendarInserter.queryReminder(UserSessionManager.getInstance().getContext(),title,Long.valueOf(startTime),queryCompleteListener);
				} else {
					CalendarManager.getInstance().showPermissionTip(UserSessionManager.getInstance().getContext());
				}
			}
		}
	}

	private void insertCalendarSuccess(LDJSCallbackContext callbackContext) {
		if (callbackContext != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", 1);
				callbackContext.success(obj);
			}catch (JSONException e)
            {
				e.printStackTrace();
			}
		}
	}

	private void getEntrustAccountId(LDJSCallbackContext callbackContext) {
		if (callbackContext != null) {
			JSONObject obj = new JSONObject();
			try {
				// A null stored name becomes "", so the entrustAccountId key carries a string
				// rather than null.
				String username = UserPreferences.getInstance().getUsernameEntrust();
				if (username == null){
					username = "";
				}
				obj.put("entrustAccountId", username);
				callbackContext.success(obj);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void closeWebView() {
		Activity activity = null;
		if (this.webView != null) {
			// Precondition: the WebView's context must be an Activity, or this cast throws
			// ClassCastException. Finishing ends that Activity, and no reply is sent.
			activity = (Activity) webView.getContext();
		}
		if (activity != null) {
			activity.finish();
		}
	}

	private void setClipboard(LDJSParams jsonParams, LDJSCallbackContext callbackContext) {
		// 剪贴板操作
		String content = LDJSPluginUtil.parseParam(jsonParams, "content");
		// Uses UserSessionManager's context, not the WebView's. Null params or a missing content
		// key copy "" and still reply with code 1.
		ClipboardManager cmb = (ClipboardManager) UserSessionManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("content", content));

		if (callbackContext != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", 1);
				callbackContext.success(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setCookie(LDJSParams jsonParams, LDJSCallbackContext callbackContext) {
		if (jsonParams != null) {
			String name = LDJSPluginUtil.parseParam(jsonParams, "name");
			String value = LDJSPluginUtil.parseParam(jsonParams, "value");
			// Both values must be non-empty; otherwise nothing is stored and no reply is sent.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				CookieHolder.getInstance().setName(name);
				CookieHolder.getInstance().setValue(value);
				if (callbackContext != null) {
					JSONObject obj = new JSONObject();
					try {
						obj.put("code", 1);
						callbackContext.success(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void showFeedbackActionSheet() {
		// Opens URLConfig.URL_CUSTOM_SERVICE_DIALOG through BundleUtil with a null first argument;
		// no reply goes to the page.
		BundleUtil.jumpByUrl(null, URLConfig.URL_CUSTOM_SERVICE_DIALOG);
	}
}
