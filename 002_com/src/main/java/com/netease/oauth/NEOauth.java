/*
 * Deprecated process-wide entry point for third-party login. createInstance builds one instance
 * from a JSON config: configParser writes per-channel app ids, secrets and scopes into static
 * OauthConfig fields, and the constructor then sets up the QQ, Weibo and WeChat SDKs for whichever
 * channels got config. requestOauthLogin dispatches on an integer target (0 Alipay, 1 QQ, 3 Weibo,
 * 13 WeChat), and the listeners save each valid token and pass it to NELoginAPIFactory for
 * exchange. The host activities fetch the QQ listener and Weibo SSO handler from here to forward
 * activity results, so createInstance must run before them.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.netease.loginapi.NELoginAPIFactory;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.Trace;
import com.netease.oauth.expose.vo.PWXToken;
import com.netease.oauth.sina.AccessTokenKeeper;
import com.netease.oauth.tencent.QQAccessTokenKeeper;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.netease.oauth.tencent.WechatAccessToken;
import com.netease.oauth.tencent.WechatAccessTokenKeeper;
import com.netease.urs.android.http.HttpMethod;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated public class NEOauth implements IOauth {
	private static final String TAG = NEOauth.class.getSimpleName();

	/**
	 * Single shared instance; it stays null until createInstance succeeds, so getInstance returns
	 * null before that.
	 */
	private static NEOauth mNeOAuth;
	private Context mContext;
	private SsoHandler mSinaSSOHandler;
	/**
	 * Static listeners assigned by the constructor; since the constructor runs at most once, they
	 * live for the whole process.
	 */
	private static QQListener mQQListener;
	private static WbAuthListener mSinaListener;

	private Tencent mTencent;
	private AuthInfo mAuthInfo;
	private IWXAPI mWXApi;

    public static void createInstance(Context context, Object conf) {
        // A null context or config only logs and leaves no instance. The null check runs under the
        // class lock, so concurrent first calls build one instance, and later calls with a
        // different config are ignored.
        if (context != null && conf != null) {
            synchronized (NEOauth.class) {
                if (null == mNeOAuth) {
                    mNeOAuth = new NEOauth(context, conf);
                }
            }
        } else {
            Log.e(TAG, "create instance error, context or config is null");
            return;
        }
	}

	public static NEOauth getInstance() {
		return mNeOAuth;
	}

    private NEOauth(final Context context, Object configuration) {
		// Only the application context is kept, so the singleton holds no reference to a
		// short-lived activity.
		mContext = context.getApplicationContext();
        // Parsing must come first, because the SDK setup below reads the OauthConfig fields this
        // call fills, such as QQ_APP_ID and WECHAT_APP_ID.
        configParser(configuration);

        if (OauthConfig.hasQQConfig()) {
            // A failure to create the QQ SDK instance is only logged; mTencent then stays null and
            // QQ login requests just log an error.
            try {
                mTencent = Tencent.createInstance(OauthConfig.QQ_APP_ID, context);
            } catch (Exception e) {
                OauthLog.error(TAG, "init Tencent QQ error..." + e.toString());
            }
		}

        if (OauthConfig.hasSinaConfig()) {
            // Falls back to a built-in scope and redirect URL when those fields are null; the
            // parser already applies the same defaults when the keys are missing.
            String scope = OauthConfig.SINA_SCOPE != null ? OauthConfig.SINA_SCOPE
                    : "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
            String redirect_url = OauthConfig.SINA_REDIRECT_URL != null ? OauthConfig.SINA_REDIRECT_URL
                    : "https://api.weibo.com/oauth2/default.html";
            WbSdk.install(mContext, new AuthInfo(context, OauthConfig.SINA_APP_ID, redirect_url, scope));
		}

        if (OauthConfig.hasWechatConfig()) {
            // The WeChat API object is created and registered with the same configured app id.
            mWXApi = WXAPIFactory.createWXAPI(mContext, OauthConfig.WECHAT_APP_ID);
            mWXApi.registerApp(OauthConfig.WECHAT_APP_ID);
        }

		mQQListener = new QQListener();
		mSinaListener = new SinaListener();
	}

    private void configParser(Object configuration) {
        // An array holds one config object per channel, each choosing its channel by its "target"
        // value, so [{"target":1,"app_id":"a"},{"target":13,"app_id":"b"}] fills the QQ then the
        // WeChat fields. Unknown targets are skipped, and a JSONException on one element stops the
        // loop while keeping fields set by earlier elements.
        if (configuration instanceof JSONArray) {
            if (((JSONArray) configuration).length() > 0) {
                for (int i = 0; i < ((JSONArray) configuration).length(); i++) {
                    try {
                        JSONObject conf = ((JSONArray) configuration).getJSONObject(i);
                        int targetValue = conf.getInt("target");
                        switch (targetValue) {
                            case 0:
                                setAlipayConfiguration(conf);
                                break;
                            case 1:
                                setQQConfiguration(conf);
                                break;
                            case 3:
                                setSINAConfiguration(conf);
                                break;
                            case 13:
                                setWechatConfiguration(conf);
                                break;
                        }
                    } catch (JSONException e) {
                        OauthLog.error(TAG, OauthLog.stackTrace(e));
                        // This break leaves the for loop, not a switch, so later elements are not
                        // read.
                        break;
                    }
                }
            }
        }

        // A single object is handled like one array element; any other configuration type sets
        // nothing.
        if (configuration instanceof JSONObject) {
            try {
                switch (((JSONObject)configuration).getInt("target")) {
                    case 0 : setAlipayConfiguration((JSONObject)configuration); break;
                    case 1 : setQQConfiguration((JSONObject)configuration); break;
                    case 3 : setSINAConfiguration((JSONObject)configuration); break;
                    case 13 : setWechatConfiguration((JSONObject)configuration); break;
                }
            } catch (JSONException e) {
                OauthLog.error(TAG, OauthLog.stackTrace(e));
            }
        }
    }

    public Context getApplicationContext() {
		return mContext;
	}

    private void setQQConfiguration(JSONObject conf) throws JSONException {
        // optString yields an empty string for a missing app_id or app_secret; only scope has a
        // default.
        OauthConfig.QQ_APP_ID = conf.optString("app_id");
        OauthConfig.QQ_APP_SECRET = conf.optString("app_secret");
        OauthConfig.QQ_SCOPE = conf.optString("scope", "get_simple_userinfo");
	}

    private void setSINAConfiguration(JSONObject conf) throws JSONException {
        OauthConfig.SINA_APP_ID = conf.optString("app_id");
        OauthConfig.SINA_APP_SECRET = conf.optString("app_secret");
        // Missing scope and redirect_url fall back to the same values the constructor uses.
        OauthConfig.SINA_SCOPE = conf.optString("scope", "email,direct_messages_read,"
                        + "direct_messages_write,friendships_groups_read,"
                        + "friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write");
        OauthConfig.SINA_REDIRECT_URL = conf.optString("redirect_url",
                        "https://api.weibo.com/oauth2/default.html");
	}

    private void setWechatConfiguration(JSONObject conf) throws JSONException {
        OauthConfig.WECHAT_APP_ID = conf.optString("app_id");
        OauthConfig.WECHAT_APP_SECRET = conf.optString("app_secret");
        OauthConfig.WECHAT_SCOPE = conf.optString("scope", "snsapi_userinfo");
	}

    private void setAlipayConfiguration(JSONObject conf) throws JSONException {
        // Alipay settings are only stored here; the constructor sets up no Alipay SDK, and the
        // private key field is not set by this method.
        OauthConfig.ALIPAY_APP_ID = conf.optString("app_id");
        OauthConfig.ALIPAY_APP_SECRET = conf.optString("app_secret");
        OauthConfig.ALIPAY_PID = conf.optString("pid");
        OauthConfig.ALIPAY_TARGET_ID = conf.optString("target_id");
        OauthConfig.ALIPAY_SCOPE = conf.optString("scope", "kuaijie");
        OauthLog.debug(TAG, "appid: " + OauthConfig.ALIPAY_APP_ID);
        OauthLog.debug(TAG, "pid: " + OauthConfig.ALIPAY_PID);
        OauthLog.debug(TAG, "target_id: " + OauthConfig.ALIPAY_TARGET_ID);
        // the private key itself is never written to the log
        OauthLog.debug(TAG, "rsa: " + (OauthConfig.ALIPAY_RSA_PRIV == null ? null : "***"));
	}

	/* (non-Javadoc)
	 * @see com.netease.oauth.IOauth#requestOauthLogin(int, android.app.Activity)
	 */
	@Override
	public void requestOauthLogin(int target, Activity activity) {
		requestOauthLogin(target, activity, "");
	}

	/* (non-Javadoc)
	 * @see com.netease.oauth.IOauth#requestOauthLogin(int, android.app.Activity, java.lang.String)
	 */
	@Override
	public void requestOauthLogin(int target, Activity activity, String code) {
		// Alipay and WeChat take the caller's code and exchange it directly; QQ and Weibo start an
		// SDK login whose result arrives in the listeners below. Unknown targets do nothing.
		switch (target) {
		case 0:
			OauthLog.debug(TAG, "alipay code: " + code);
			NELoginAPIFactory.getInstance().requestExAlipayForMobToken(0, code);
			break;
		case 1:
			// QQ login starts only when the SDK exists and has no valid session; an already valid
			// session is logged as an error and no login starts.
			if (mTencent != null && !mTencent.isSessionValid()) {
				String qq_scope = null == OauthConfig.QQ_SCOPE ? "get_simple_userinfo" : OauthConfig.QQ_SCOPE;
				Trace.p(getClass(), "qq scrop:%s", qq_scope);
				mTencent.login(activity, qq_scope, mQQListener);
			} else {
				OauthLog.error(TAG, "tencent instance is null or session invalid...");
			}
			break;
		case 3:
			// A new SSO handler per login is stored so the host activity's onActivityResult, which
			// reads it through getSinaSSOHandler, forwards the result to the handler that started
			// this login.
			mSinaSSOHandler = new SsoHandler(activity);
			mSinaSSOHandler.authorize(mSinaListener);
			break;
		case 13:
            fetchWechatAccessToken(code);
			break;
		default:
			break;
		}
	}

    /**
     * Trades the WeChat code for a token by POSTing the code, app id and app secret to the WeChat
     * token endpoint; WXAuthorizer.WechatResponseReader parses the reply, which onSuccess casts to
     * WechatAccessToken, saves, and exchanges together with the open id under target 13.
     */
    private void fetchWechatAccessToken(String code) {
        Trace.p("Wechat", "Start:%s", code);
        URSHttp.async(new AsyncHttpComms.AsyncCommsCallback() {
            @Override public void onSuccess(Object data, URSHttp.AsyncCommsBuilder builder, int id, Object param) {
                Trace.p("Wechat", "Success:%s", data);
                WechatAccessToken atoken = (WechatAccessToken)data;
                WechatAccessTokenKeeper.writeAccessToken(mContext, atoken);
                NELoginAPIFactory.getInstance()
                        .requestExchangeMobToken(13, atoken.accessToken, atoken.openId);
            }

            @Override
            public void onError(URSException e, URSHttp.AsyncCommsBuilder builder, int id, Object param) {
                // Errors are formatted as "[code]message", so code 5 with message m gives "[5]m",
                // and handed to showToast.
                showToast("[" + e.getCode() + "]" + e.getMessage());
            }
        }).clearConditions()
                .setResponseReader(new WXAuthorizer.WechatResponseReader())
                .wantString()
                .request(HttpMethod.POST, "https://api.weixin.qq.com/sns/oauth2/access_token",
                        new PWXToken(code, OauthConfig.WECHAT_APP_ID, OauthConfig.WECHAT_APP_SECRET));
    }

    private void showToast(String string) {
    }

	public SsoHandler getSinaSSOHandler() {
		return mSinaSSOHandler;
	}

    public IUiListener getQQListener() {
        return mQQListener;
    }

	public Tencent getTencentInstance() {
		return mTencent;
	}

	public IWXAPI getWechatInstance() {
		return mWXApi;
	}

	/**
	 * Receives the QQ SDK login result started in requestOauthLogin; cancel and error are only
	 * logged.
	 */
	private final class QQListener implements IUiListener {
		/* (non-Javadoc)
		 * @see com.tencent.tauth.IUiListener#onCancel()
		 */
		@Override
        public void onCancel() {
		    OauthLog.error("onCancel", "QQ");
		}

		@Override
        public void onComplete(Object resp) {
			// Only a valid token is saved and exchanged, with an empty second argument; an invalid
			// one ends the flow without any further call.
			QQOauthAccessToken qtoken = QQOauthAccessToken.parseResponse(resp);
			if (qtoken.isAccessTokenValid()) {
				QQAccessTokenKeeper.writeAccessToken(mContext, qtoken);
			    NELoginAPIFactory.getInstance().requestExchangeMobToken(
			            1, qtoken.accessToken, "");
                OauthLog.info(TAG, "QQ onComplete000: " + qtoken.toString());
			}
		}

		/* (non-Javadoc)
		 * @see com.tencent.tauth.IUiListener#onError(com.tencent.tauth.UiError)
		 */
		@Override
        public void onError(UiError error) {
		    OauthLog.error("onError", "qq error: " + error.toString());
		}

	}

	/**
	 * Receives the Weibo SSO result; failure and cancel are only logged, and a success is acted on
	 * only while the token's session is valid.
	 */
	private final class SinaListener implements WbAuthListener {
		/* (non-Javadoc)
		 * @see com.sina.weibo.sdk.auth.WbAuthListener#onFailure(com.sina.weibo.sdk.auth.WbConnectErrorMessage)
		 */
		@Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
			OauthLog.error("onError", "weibo error: " + errorMessage.getErrorMessage());
		}

		/* (non-Javadoc)
		 * @see com.sina.weibo.sdk.auth.WbAuthListener#onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken)
		 */
		@Override
        public void onSuccess(Oauth2AccessToken token) {
			if (token.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(mContext, token);
                NELoginAPIFactory.getInstance().requestExchangeMobToken(
                        3, token.getToken(), "");
			}
		}

		/* (non-Javadoc)
		 * @see com.sina.weibo.sdk.auth.WbAuthListener#cancel()
		 */
        @Override
        public void cancel() {
            OauthLog.error("onCancel", "Sina");
        }
	}
}
