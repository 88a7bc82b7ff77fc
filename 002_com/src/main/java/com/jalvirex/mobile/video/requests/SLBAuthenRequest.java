/*
 * Uploads a file together with authentication fields as one multipart HTTP request, then reports
 * the outcome through the MessageAction given to handler. The constructor only stores the
 * parameters. handler builds the URL from them, copies the string fields into form parameters and
 * attaches the "file" object as the binary part. Replies map to transferAction codes: 0 for server
 * success with result fields, 1 for a server-reported failure, 2 for a Volley error.
 */
package com.jalvirex.mobile.video.requests;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.util.Log;
import com.android.volley.VolleyError;
import com.jalvirex.mobile.video.actions.SLBAuthenAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class SLBAuthenRequest implements CallBack.SchedulerCallBack {
	private Context context;
	private Parameter mParameter;
	/**
	 * Set from each parsed response in onResponse, so they hold the last reply's values.
	 */
	boolean success;
	String errorMessage;

	public SLBAuthenRequest(Context context, Parameter mParameter) {
		this.context = context;
		this.mParameter = mParameter;
	}

	@Override
	public void handler(final MessageAction action) {
		// If encoding throws, this stays empty and the urlSign query value is sent blank.
		String urlSignEncode = "";
		try {
			urlSignEncode = URLEncoder.encode(mParameter.getString("urlSign"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("异常", e);
		}
		// serverUrl is joined with no separator added, and only urlSign is URL-encoded; authId and
		// before go into the query as given.
		String url = mParameter.getString("serverUrl")+"servlet/UploadServlet?authId="+mParameter.getString("authId")+"&before="+mParameter.getString("before")+"&urlSign="+urlSignEncode;
		Log.d("SLBAuthenRequest.java....url = "+url);
		final SLBAuthenAction authenAction = new SLBAuthenAction();
		HashMap<String, FileBody> binaryParam = new HashMap<String, FileBody>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("serverUrl", mParameter.getString("serverUrl"));
		param.put("authId", mParameter.getString("authId"));
		param.put("before", mParameter.getString("before"));
		param.put("authId2", mParameter.getString("authId2"));
		param.put("before2", mParameter.getString("before2"));
		param.put("sign", mParameter.getString("sign"));
		param.put("urlSign", mParameter.getString("urlSign"));
		param.put("fileName", mParameter.getString("fileName"));
		param.put("filePath", mParameter.getString("filePath"));
		param.put("fileType", mParameter.getString("fileType"));
		// The cast throws ClassCastException if the "file" entry is not a FileBody.
		binaryParam.put("file", (FileBody) mParameter.getObject("file"));
		HttpService.getInstance().multiPartRequest(url, binaryParam, param, 15000,0, new ResponseListener<JSONObject>() {
			@Override
			public void onErrorResponse(Exception exception) {
				// Only a VolleyError reaches the caller, as code 2 with a null bundle; any other
				// exception sends nothing.
				if(exception instanceof VolleyError){
					action.transferAction(2, null, authenAction.update());
				}
			}

			@Override
			public void onResponse(JSONObject response) {
				// A missing flag counts as failure, and a missing errMsg falls back to a default
				// message.
				success = response.optBoolean("success", false);
				errorMessage = response.optString("errMsg", "未知错误");
				if (success) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("success", success);
					bundle.putString("errorMessage", errorMessage);
					try {
						// A missing key throws here, so the later keys are skipped but the partial
						// bundle is still sent with code 0.
						bundle.putString("fileName", response.getString("fileName"));
						bundle.putString("filePath", response.getString("filePath"));
						bundle.putString("endTime", response.getString("endTime"));
						bundle.putString("afterSign", response.getString("afterSign"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					action.transferAction(0, bundle, authenAction.update());
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("success", success);
					bundle.putString("errorMessage", errorMessage);
					action.transferAction(1, bundle, authenAction.update());
				}
			}
		});
	}
}
