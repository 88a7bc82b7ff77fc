/*
 * Contract for a third-party login provider. A is the provider SDK object returned by get, and T
 * is the AuthConfig subtype the provider works with. Besides starting authorization from an
 * Activity, implementations receive the Activity result, report outcomes through sendResult, and
 * offer logout and release.
 */
package com.netease.oauth.expose;

import android.app.Activity;
import android.content.Intent;

import com.netease.loginapi.expose.Reserved;
import com.netease.oauth.AuthResult;

public interface Authorizer<A, T extends AuthConfig> extends Reserved{

    /**
     * 拉起授权界面
     *
     * @param activity
     * @param permissions 申请的权限
     */
    public void authorize(Activity activity, final String... permissions);

    public void logout();

    /**
     * 获取sdk对应的实例
     */
    public A get();

    public T getAuthConfig();

    public void release();


    public void sendResult(AuthResult result);

    public void onActivityResult(int requestCode, int resultCode, Intent data);




}
