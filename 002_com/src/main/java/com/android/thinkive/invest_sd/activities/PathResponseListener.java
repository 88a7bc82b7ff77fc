/*
 * Turns the result of a network request for one path into a handler message, so MainHandler
 * processes it on its own thread. Errors post code 1009 and responses post 1008, each with the
 * path in its data bundle.
 */
package com.android.thinkive.invest_sd.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

class PathResponseListener implements ResponseListener<JSONObject>
{
	/*** 收到请求需要的参数*/
	private final String path;
	final TKMainActivity activity;
	
	PathResponseListener(TKMainActivity mainactivity,String path2)
	{
		activity = mainactivity;
		path = path2;
	}

	@Override
	public void onErrorResponse(Exception e)
	{
		Message msg = new Message();
		msg.what = 1009;
		Bundle bundle = new Bundle();
		bundle.putString("path",path);
		msg.setData(bundle);
		
		Handler mHandler = activity.mHandler;
		
		mHandler.sendMessage(msg);
	}

	@Override
	public void onResponse(JSONObject response)
	{
		Message msg = new Message();
		// The response body is never read; only success and the path reach the handler.
		msg.what = 1008;
		Bundle bundle = new Bundle();
		bundle.putString("path",path);
		msg.setData(bundle);
		
		Handler mHandler = activity.mHandler;
		
		mHandler.sendMessage(msg);
	}
}
