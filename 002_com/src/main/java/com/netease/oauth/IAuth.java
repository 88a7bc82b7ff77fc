/*
 * Contract for a facade that starts authorization on a chosen channel with a callback, forwards
 * activity results and logs out; the overloads without a channel leave the choice of channel to
 * the implementation.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.expose.AuthConfig;

public interface IAuth extends Reserved {
    void authorize(Activity activity, AuthConfig.AuthChannel authChannel, URSAPICallback callback, String... permissions);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResult(AuthConfig.AuthChannel authChannel, int requestCode, int resultCode, Intent data);

    void logout();

    void logout(AuthConfig.AuthChannel authChannel);
}
