/*
 * Exposes the host app's login state, user data, configuration, server time and share screen to
 * plugins. Structured objects cross the boundary as JSON strings made by JsonSerializer.
 * doGetUserInfo() works asynchronously through the HTTP API and passes the serialized result to
 * the plugin's callback.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.content.Intent;

import com.common.json.JsonSerializer;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.common.model.config.GlobalText;
import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.plugin.PluginLoginCallBack;
import com.galmerex.plugin.experience.LiMaInfoService;

import org.elteria.apkplug.service.StartActivityService;

import unnamed.AppbiConfigHolder;
import unnamed.ServiceLocator;
import unnamed.ShareCallbackManager;
import unnamed.UserInfoCallback;

public class LiMaInfoServiceImpl implements LiMaInfoService {

    @Override
    public boolean isLoginProduct() {
        return UserSessionManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isBind() {
        return UserSessionManager.getInstance().hasBoundCards();
    }

    @Override
    public String getUserInfoStr() {
        return JsonSerializer.getInstance().serialize(UserSessionManager.getInstance().getUserInfo());
    }

    @Override
    public void setUserInfoStr(String userInfo) {
        // If deserialization returns null, the session keeps its current user info.
        CFUserInfo userInfoModel = JsonSerializer.getInstance().deserialize(userInfo, CFUserInfo.class);
        if (userInfoModel != null) {
            UserSessionManager.getInstance().setUserInfo(userInfoModel);
        }
    }

    @Override
    public void doGetUserInfo(final PluginLoginCallBack pluginLoginCallBack) {
        // With a null pluginLoginCallBack the request still runs, but its result is dropped.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int respCode, CFUserInfo info) {
                if (pluginLoginCallBack != null) {
                    // The fresh user info goes only to the plugin; it is not stored in
                    // UserSessionManager here.
                    String userInfoStr = JsonSerializer.getInstance().serialize(info);
                    pluginLoginCallBack.onSuccess(respCode, userInfoStr);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (pluginLoginCallBack != null) {
                    pluginLoginCallBack.onFail(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean isLoginURS() {
        // Checks session activity, whereas isLoginProduct() uses isLoggedIn(); the two can differ.
        return UserSessionManager.getInstance().isSessionActive();
    }

    @Override
    public String getAccountId() {
        return UserSessionManager.getInstance().getAccountId2();
    }

    @Override
    public void share(ShareOriginInfo shareInfo, OnShareListener listener) {
        // The listener is set even when no StartActivityService is found, in which case no share
        // screen opens and it may never be called.
        ShareCallbackManager.getInstance().setListener(listener);

        StartActivityService iService = (StartActivityService)PluginUtils.getService(StartActivityService.class.getName());
        if (iService != null) {
            Intent intent = new Intent();
            // Targets the host package's ShareNewActivity. Only "shareInfo" is passed, unlike the
            // bridge path, which also sends thumbUrl and isJsBridge.
            intent.setClassName(AppManager.getInstance().getApplication().getPackageName(), ShareNewActivity.class.getName());
            intent.putExtra("shareInfo", shareInfo);
            iService.StartActivity(AppManager.getInstance().getApplication().getPackageName(), intent);
        }
    }

	@Override
	public String getAppbiStr() {
		return JsonSerializer.getInstance().serialize(AppbiConfigHolder.getConfig());
	}

  @Override
  public String getGlobalTextStr() {
    GlobalText textInfo = AppManager.getGlobalText();
    return JsonSerializer.getInstance().serialize(textInfo);
  }

  @Override
  public long getServerCurrentTime() {
    return UserSessionManager.getInstance().getServerTime();
  }
}
