/*
 * Success passes an auth string and failure a result string; both echo requestCode.
 */
package com.galmerex.android.service.plugin;

//登录插件回调
public interface PluginLoginCallBack {
	public void onSuccess(int requestCode, String auth);
	public void onFail(int requestCode, String resultString);
}
