/*
 * Runs Alipay account authorization: authorize starts a background task that builds a signed
 * request string, passes it to the Alipay SDK's AuthTask, and maps the response or exception to an
 * AuthResult, which sendResult posts to the base Handler. The request string is getAuthInfo's
 * fields plus an RSA signature over them made with the configured private client key.
 */
package com.netease.oauth;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.netease.loginapi.expose.URSException;
import com.netease.oauth.alipay.AlipayAccessToken;
import com.netease.oauth.alipay.AlipayAuthResponse;
import com.netease.oauth.alipay.SignUtils;
import com.netease.oauth.expose.AlipayAuthConfig;
import com.netease.oauth.expose.AuthConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlipayAuthorizer extends AbstractAuthorizer<Void, AlipayAuthConfig> {
    /**
     * Same object as the base config, kept with its Alipay type to reach the app id, pid, target
     * id and private key.
     */
    AlipayAuthConfig mConfig;

    public AlipayAuthorizer(AlipayAuthConfig config, Handler handler) {
        super(config, handler);
        mConfig = config;
    }

    @Override
    public void authorize(Activity activity, String... permissions) {
        new AuthTaskExecutor().execute(activity);
    }

    @Override
    public Void get() {
        throw new UnsupportedOperationException("Alipay sdk has no authorizer instance");
    }

    /**
     * Returns the unsigned fields followed by &sign="<URL-encoded signature>"&sign_type="RSA";
     * returns null when signing yields an empty string or UTF-8 encoding fails, so null here means
     * no usable signature.
     */
    public String formatAlipayAuthInfo() {
        String info = getAuthInfo();
        String sign = SignUtils.sign(info, mConfig.getAlipayPrivateClientKey());
        String sign64 = null;
        try {
            if(TextUtils.isEmpty(sign)) {
                return sign64;
            }
            sign64 = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sign64;
        }
        info += "&sign=\"" + sign64 + "\"&" + getSignType();

        return info;
    }

    private String getAuthInfo() {
        String info = "apiname=\"com.alipay.account.auth\"&app_id=\"" + mConfig.getAppId() + "\"";
        info += "&app_name=\"mc\"";
        info += "&auth_type=\"AUTHACCOUNT\"";
        info += "&biz_type=\"openservice\"";
        info += "&pid=\"" + mConfig.getPid() + "\"";
        info += "&product_id=\"WAP_FAST_LOGIN\"";
        info += "&scope=\"kuaijie\"";
        info += "&target_id=\"" + mConfig.getTargetId() + "\"";
        // The signing date is the device's local time at the moment of the call, formatted as
        // yyyy-MM-dd HH:mm:ss in the default locale, so each call yields a different signed
        // string.
        info += "&sign_date=\"" +
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis())) + "\"";

        return info;
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * AsyncTask so the SDK call runs on a background thread while onPostExecute, which reports the
     * result, runs on the main thread; doInBackground returns either an AlipayAuthResponse or the
     * caught Exception.
     */
    class AuthTaskExecutor extends AsyncTask<Activity, Void, Object> {
        @Override protected Object doInBackground(Activity[] params) {
            return authenticate(params);
        }

        protected Object authenticate(Activity... params) {
            Object data;
            try {
                Activity activity = params[0];
                String authInfo = formatAlipayAuthInfo();

                AuthTask authTask = new AuthTask(activity);
                // The ALIPAY channel uses the SDK's auth call; any other channel carried by this
                // config uses authV2.
                if (mConfig.getAuthChannel() == AuthConfig.AuthChannel.ALIPAY) {
                    data = new AlipayAuthResponse(authTask.auth(authInfo, true));
                } else {
                    data = new AlipayAuthResponse(authTask.authV2(authInfo, true));
                }
            } catch (Exception e) {
                data = e;
            }

            return data;
        }

        @Override protected void onPostExecute(Object data) {
            if (data instanceof Exception) {
                sendResult(AuthResult
                    .ofError(URSException.ofBisuness(601, ((Exception)data).getMessage())));
            } else if (data instanceof AlipayAuthResponse) {
                AlipayAuthResponse response = (AlipayAuthResponse)data;
                // A failed status or a missing result both become business error 601 with the
                // response message; only result code 200 is a success, reporting the auth code as
                // the user id, and any other code is reported as itself, so 202 becomes an error
                // with code 202.
                if (!response.isStatusSuccess() || response.getAuthResult() == null) {
                    sendResult(AuthResult.ofError(URSException.ofBisuness(601, response.getMessage())));
                } else {
                    AlipayAccessToken result = response.getAuthResult();
                    if (response.getAuthResult().getResultCode() == 200) {
                        String userId = result.getAuthCode();
                        sendResult(AuthResult.ofSuccess(userId, response.getAuthResult()));
                    } else {
                        sendResult(AuthResult
                            .ofError(URSException.ofBisuness(result.getResultCode(), response.getMessage())));
                    }
                }
            }
        }
    }
}
