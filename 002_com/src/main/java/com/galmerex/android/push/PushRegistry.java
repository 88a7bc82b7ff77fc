/*
 * Registers the device for push delivery. When the user's push switch is on, it registers with the
 * Tencent push SDK first and forwards the token that comes back; otherwise it goes straight to the
 * server registration with no token. Both paths end in registerPushCenter, which sends device
 * details plus the token to the server. Once that request completes, it syncs the package alias if
 * the switch is still on. unregisterPush undoes the SDK registration and resets the push helper,
 * and it makes no server call.
 */
package com.galmerex.android.push;

import android.content.Context;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.util.StringUtil;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.push.pushcenter.PushHelper;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFRegDeviceParam;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import unnamed.UserPreferences;

public class PushRegistry
{
	private static PushRegistry sInstance;
	private PushRegistry(){}
	
	public static PushRegistry getInstance()
	{ 
		// Lazy creation; the inner check under the class lock stops two threads that both saw null
		// from making two instances.
		if (sInstance == null) {
			synchronized (PushRegistry.class) {
				if (sInstance == null) {
					sInstance = new PushRegistry(); 
				}
			}
		}
		return sInstance;
	}

	/** 
	 * 注册push服务
	 */
	public void registerPush(Context context)
	{
		if (UserPreferences.getInstance().isPushMsgSwitchOn())
		{
			// 使用信鸽
			registerXinge(context);
		}
		else
		{
			// 使用私有云
			registerPushCenter(null);
		}
	}

	public void registerXinge(Context context)
	{
		String accountId = UserSessionManager.getInstance().getAccountId2();
		XGPushConfig.enableDebug(context, false);
		Context xingeApplicationContext = context.getApplicationContext();
		XGIOperateCallback callback = new XGIOperateCallback()
		{

			@Override
			public void onSuccess(Object data, int flag)
			{
				String xingeToken = data == null ? null : data.toString();
				AppLog.error("XINGE", "onSuccess.token:" + data);

				registerPushCenter(xingeToken);
			}

			@Override
			public void onFail(Object data, int errCode, String msg)
			{
				AppLog.error("XINGE", "onFail:" + msg);
				
				registerPushCenter(null);
			}
		};

		// With no account id the SDK registers the device alone; with one it also binds the
		// account. Either way the callback leads to registerPushCenter, so the server call happens
		// only after the SDK answers, on success or failure.
		if (StringUtil.isEmpty(accountId))
		{
			XGPushManager.registerPush(xingeApplicationContext, callback);
		}
		else
		{
			XGPushManager.registerPush(xingeApplicationContext, accountId, callback);
		}
	}
	/**
	 * 注册push私有云端
	 */
	private void registerPushCenter(String xingeToken)
	{
		String alias = PushHelper.getInstance().getPackageAlias(AppManager.getInstance().getApplication());
		AppLog.error("info", "MainActivity.registerPushCenter.push_token:" + alias);
		
		String mobileType = CFBaseRequestData.getMobileType();
		String ver = CFBaseRequestData.getVersion();
		int appId = CFBaseRequestData.getAppId();
		String deviceId = CFBaseRequestData.getDeviceId();
		CFRegDeviceParam param = new CFRegDeviceParam(appId, ver, deviceId, mobileType, "", alias, xingeToken);
		
		CFProductService.getInstance().regDevice(param, new CFBaseService.CFServiceListener<CFBaseResponse>(){

			@Override
			public void onRequestComplete(CFBaseResponse response)
			{
				// The switch is read again here, when the request completes, and the response
				// itself is not inspected before the alias sync runs.
				if (UserPreferences.getInstance().isPushMsgSwitchOn())
				{
					PushHelper.getInstance().syncAlias(AppManager.getInstance().getApplication(),
							AppManager.getInstance().getApplication().getPackageName(), AppConfig.PUSH_PRODECT_NAME, 
							AppConfig.XIAOMI_APPID, AppConfig.XIAOMI_APPKEY);
				}
			}
			
		});
	}
	
	public void unregisterPush(Context context)
	{
		XGPushManager.unregisterPush(context.getApplicationContext());
		PushHelper.getInstance().resetPush(context, context.getPackageName(), AppConfig.PUSH_PRODECT_NAME);
	}
}
