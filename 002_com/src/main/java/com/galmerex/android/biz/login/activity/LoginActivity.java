/*
 * Runs the login screen: phone and 163 login open other screens, while QQ and Weixin login run
 * here as a chain of callbacks. A tap starts URSOauth authorization with authCallback, which
 * passes the token to handleQQToken or handleWeixinToken. Those fetch the user's nickname and
 * avatar, then loginThirdParty posts them to the server. On success enterAsGuest either finishes
 * through onLoginSuccess or first opens gesture setup, whose result returns through
 * onActivityResult. Every failure after a token arrives calls restoreOtherAccount, which uses the
 * account cached by readExtras when the screen was opened with isOtherAccount.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.common.urs.NTESAuth;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.plugin.utils.WebViewContainer;
import com.galmerex.android.service.CFWeixinService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.eventtype.ComLoginResultEvent;
import com.galmerex.android.service.serviceother.ThirdPartService;
import com.galmerex.android.service.serviceother.response.WeixinUserInfoResponse;
import com.galmerex.plugin.experience.EventResult;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.QQAuthorizer;
import com.netease.oauth.URSOauth;
import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.netease.oauth.tencent.WechatAccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AbstractQQListener;
import unnamed.AccountManager;
import unnamed.GestureLockManager;
import unnamed.LoginState;
import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.text_login_phone)
    TextView textLoginPhone;
    @Bind(R.id.text_login_question)
    TextView textLoginQuestion;
    @Bind(R.id.text_agreement)
    TextView textAgreement;
    /**
     * Read from the "tag" extra and 0 when absent. Value 11 disables the screen at start, values
     * 10 and 11 open the main page before success, and value 10 makes back log out and return to
     * the main page.
     */
    private int loginTag;
    private String jumpUrl;
    /**
     * 登录结束后跳转的账号异常页面地址
     */
    private String accountExceptionUrl;
    /**
     * 登录结果事件中携带的页面标记
     */
    private String uriTag;
    /**
     * When true, readExtras caches the current id and token, and the close paths play a slide-down
     * animation.
     */
    private boolean isOtherAccount;// 登录失败时是否恢复原有的登录状态，默认是false
    /**
     * Stays 0 until a third-party login starts. It becomes constantOne after a QQ request when the
     * QQ package is found, and constantTwo after a Weixin request; only constantTwo makes onResume
     * hide the loading indicator.
     */
    private int loginType;

    /**
     * Not annotated, so setupLayout fills it with findViewById; its clicks still arrive through
     * the binder's listener on image_back.
     */
    ImageView backButton;

    @Bind(R.id.text_qq)
    TextView text_qq;
    @Bind(R.id.text_weixin)
    TextView text_weixin;
    @Bind(R.id.text_163)
    TextView text_163;
    private final int constantOne = 1;
    private final int constantTwo = 2;
    /**
     * Guards the QQ and Weixin buttons: a tap is acted on only while isEnabled is true, and each
     * accepted tap disables it before starting authorization.
     */
    private TimedFlag loginGuard = new TimedFlag();

    @Bind(R.id.image_weixin_last_time)
    ImageView image_weixin_last_time;
    @Bind(R.id.image_qq_last_time)
    ImageView image_qq_last_time;
    @Bind(R.id.image_163_last_time)
    ImageView image_163_last_time;
    /**
     * Both are filled only when isOtherAccount is true, and are read back only by
     * restoreOtherAccount.
     */
    private String cachedToken;
    private String cachedId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag becomes loginTag and decides where the screen goes on success and on back.
     */
    public static void startWithTag(Activity activity, int tag) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    /**
     * A successful login reaches the caller as RESULT_OK, set in onLoginSuccess just before
     * finish.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开本页，isSuccess 为 true 时直接走登录成功流程
     */
    public static void startWithLoginSuccess(Activity activity, boolean isSuccess) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginSuccess", isSuccess);
        // With SINGLE_TOP and CLEAR_TOP, a running instance is brought to the top and receives
        // this intent in onNewIntent instead of a new screen being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 回到本页并转到手机号登录页
     */
    public static void startWithPhone(Activity activity, String loginPhone, boolean isPhoneEncrypt) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginPhone", true);
        intent.putExtra("phone", loginPhone);
        intent.putExtra("phoneEncrypt", isPhoneEncrypt);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 登录第三方账号，登录失败时恢复当前登录的账号
     */
    public static void startForOtherAccount(Activity activity, int tag, boolean isOtherAccount, int code) {
        // The caller gets RESULT_OK on success; on back no result is set here.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isOtherAccount", isOtherAccount);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must run before handleLoginSuccessIntent, because enterAsGuest and
        // onLoginSuccess read loginTag, jumpUrl, uriTag and isOtherAccount.
        setupLayout();
        initClickThrottle();
        readExtras();

        handleLoginSuccessIntent(getIntent());
    }

    private void setupLayout() {
        // Set while this screen exists and cleared in onDestroy.
        GestureLockManager.getInstance().setVerifyLocked(true);
        backButton = (ImageView) findViewById(R.id.image_back);
        String lastTimeTarget = UserPreferences.getInstance().getLoginTargetLastTime();
        // Resetting first ensures that at most one channel shows its last-time image.
        resetLastLoginMarks();
        // 标记上次使用的登录方式
        if (!TextUtils.isEmpty(lastTimeTarget) && !"2".equals(lastTimeTarget)) {
            if ("13".equals(lastTimeTarget)) {
                image_weixin_last_time.setVisibility(View.VISIBLE);
                text_weixin.setVisibility(View.GONE);
            } else if ("1".equals(lastTimeTarget)) {
                image_qq_last_time.setVisibility(View.VISIBLE);
                text_qq.setVisibility(View.GONE);
            } else {
                image_163_last_time.setVisibility(View.VISIBLE);
                text_163.setVisibility(View.GONE);
            }
        }
    }

    private void resetLastLoginMarks() {
        image_163_last_time.setVisibility(View.GONE);
        text_163.setVisibility(View.VISIBLE);

        image_weixin_last_time.setVisibility(View.GONE);
        text_weixin.setVisibility(View.VISIBLE);

        image_qq_last_time.setVisibility(View.GONE);
        text_qq.setVisibility(View.VISIBLE);
    }

    private void readExtras() {
        // jumpUrl and uriTag come only from the query of a data URI; without one they stay null,
        // and onLoginSuccess and postLoginResult then skip them.
        Uri uri = getIntent().getData();
        accountExceptionUrl = getIntent().getStringExtra("accountExceptionUrl");
        if (uri != null) {
            jumpUrl = uri.getQueryParameter("jumpurl");
            uriTag = uri.getQueryParameter("uri_tag_login");
        }
        loginTag = getIntent().getIntExtra("tag", 0);
        isOtherAccount = getIntent().getBooleanExtra("isOtherAccount", false);
        if (isOtherAccount) {
            // 缓存当前账号信息，如果第三方登录失败，则恢复当前账号
            cachedId = NTESAuth.getInstance().getCachedID();
            cachedToken = NTESAuth.getInstance().getCachedToken();
        }
        if (loginTag == 11) {
            setEnabled(false);
        }
    }

    @OnClick({R.id.text_agreement, R.id.image_back, R.id.text_login_phone, R.id.text_register_phone,
            R.id.text_login_question, R.id.layout_qq, R.id.layout_weixin, R.id.layout_163})
    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the switch routes it by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.text_login_phone:
                LoginPhoneActivity.start(this, "", false);
                break;
            case R.id.text_register_phone:
                InputPhoneActivity.startWithPassPhone(LoginActivity.this, 0, null);
                break;
            case R.id.text_login_question:
                BundleUtil.jumpByUrl(this, "https://www.wealth-app.example/wap/web/page/help/128936353.html");
                break;
            case R.id.text_agreement:
                BundleUtil.jumpByUrl(this, "https://www.wealth-app.example/nfop/fwxy/index.htm");
                break;
            case R.id.layout_qq:
                // Hides the keyboard, then initLayout starts QQ authorization.
                hideSoftInputFromFocus();
                initLayout();
                break;
            case R.id.layout_weixin:
                hideSoftInputFromFocus();
                loginWithWeixin();
                break;
            case R.id.layout_163:
                Login163Activity.start(this);
                break;
        }
    }

    /**
     * Runs after the server accepts a third-party login, or when the activity is started with
     * loginSuccess. It sets the guide-shown and guest-mode flags and posts EVENT_LOGIN_SUCCESS. If
     * LoginState reports a full login it finishes at once; otherwise it opens gesture setup, and
     * that result (code 103) later calls onLoginSuccess.
     */
    private void enterAsGuest() {
        UserSessionManager.getInstance().setGuideShown(true);

        UserSessionManager.getInstance().setGuestMode(true);

        ThirdPartService.getInstance().inMobiActivate(this);

        EventBus.getDefault().post(E_EventBusType.EVENT_LOGIN_SUCCESS);
        if (LoginState.isFullyLoggedIn()) {
            GestureLockManager.getInstance().setGestureEnabled(false);
            // Tags 10 and 11 start MainActivity first, so the main page is shown once this screen
            // finishes.
            if (loginTag == 10 || loginTag == 11) {
                openMainPage();
            }
            onLoginSuccess();
            if (isOtherAccount) {
                overridePendingTransition(
                        R.anim.activity_remain_stay,
                        R.anim.activity_slide_down);
            }
        } else {
            openGestureSetting();
        }
    }

    /**
     * The shared success exit, reached from enterAsGuest or from a successful gesture setup. It
     * runs the pending jump, updates the third-party account, shows any account-exception page and
     * posts the result. It then sets RESULT_OK and finishes.
     */
    private void onLoginSuccess() {
        GestureLockManager.setSavedTime(System.currentTimeMillis());
        GestureLockManager.getInstance().setVerifyPending(false);
        if (!TextUtils.isEmpty(jumpUrl)) {
            // A jumpUrl starting with "cf163" is routed by BundleUtil. Any other URL is converted
            // by exchangeUrl and loaded into the shared WebView; if that throws, including when
            // getWebview returns null, the page opens in a new web screen.
            if (jumpUrl.startsWith("cf163")) {
                BundleUtil.jumpByUrl(this, jumpUrl, null);
            } else {
                WebView webview = WebViewContainer.getInstance().getWebview();
                String url = BundleUtil.exchangeUrl(jumpUrl);
                try {
                    webview.loadUrl(url);
                } catch (Exception e) {
                    BundleUtil.startWeb(activity, url, null);
                }
            }
        }

        UserSessionManager.getInstance().updateThirdPartyAccount(UserSessionManager.getInstance().getAccountId2());

        jumpAccountExceptionPage();
        postLoginResult(true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 通过EventBus发送登录结果
     */
    private void postLoginResult(boolean isSuccess) {
        // The EventResult is posted only when the launching URI carried uri_tag_login; its uri tag
        // is always that fixed key, and its activity name carries the query value.
        // ComLoginResultEvent is posted every time.
        if (!TextUtils.isEmpty(uriTag)) {
            EventResult eventResult = new EventResult();
            eventResult.setUriTag("uri_tag_login");
            eventResult.setActivityName(uriTag);
            eventResult.setSuccess(isSuccess);
            EventBus.getDefault().post(eventResult);
        }
        EventBus.getDefault().post(new ComLoginResultEvent(isSuccess));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the OAuth SDK first, whatever the request code, so results it
        // started reach it.
        URSOauth.obtain().onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used by openGestureSetting. Only RESULT_OK completes the login;
        // any other result leaves this screen open.
        if (requestCode == 103
                && resultCode == RESULT_OK) {
            if (loginTag == 10 || loginTag == 11) {
                openMainPage();
            }
            onLoginSuccess();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A single intent is checked for both extras, success first; startWithLoginSuccess and
        // startWithPhone each set only one of them.
        handleLoginSuccessIntent(intent);

        handleLoginPhoneIntent(intent);
    }

    private void handleLoginSuccessIntent(Intent intent) {
        if (intent.getBooleanExtra("loginSuccess", false)) {
            enterAsGuest();
        }
    }

    private void handleLoginPhoneIntent(Intent intent) {
        if (intent.getBooleanExtra("loginPhone", false)) {
            LoginPhoneActivity.start(this, intent.getStringExtra("phone"), intent.getBooleanExtra("phoneEncrypt", false));
        }
    }

    /**
     * 设置"手势密码"界面
     */
    private void openGestureSetting() {
        // Clears the stored gesture data before the setup screen opens. Its result comes back to
        // onActivityResult as request code 103.
        GestureLockManager.resetAll();
        Intent intent = new Intent(this, GesturePatternSettingActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("tag", 1);
        startActivityForResult(intent, 103);
        hideSoftInputFromFocus();
    }

    private void openMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(Uri.parse("cf163://www.wealth-app.example/mainIndex"));
        // CLEAR_TOP closes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Tag 10 deletes the cached token, clears both sessions, logs out and shows the main page.
        // Any other tag reports a failed login to listeners and closes.
        if (loginTag == 10) {
            NTESAuth.getInstance().delCachedToken();
            AccountManager.getInstance().clearSession();
            UserSessionManager.getInstance().logoutAccount(true);
            // open main
            openMainPage();
            finish();
        } else {
            jumpAccountExceptionPage();
            postLoginResult(false);
            finish();
        }
        // Checked after either branch, so other-account screens always close with the slide-down
        // animation.
        if (isOtherAccount) {
            overridePendingTransition(
                    R.anim.activity_remain_stay,
                    R.anim.activity_slide_down);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the lock set in setupLayout, whichever path closed the screen.
        GestureLockManager.getInstance().setVerifyLocked(false);
    }

    private void initClickThrottle() {
        loginGuard.enable();
        // Gives the guard its delay of 800 ms, used by the enableDelayed calls after each accepted
        // tap.
        loginGuard.setDelayMillis(800L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Weixin authorization hands off through authorize after the loading indicator is shown;
        // returning to this screen hides that indicator, but only for the Weixin flow.
        if (isWeixinLogin()) {
            dismissLoading();
        }
    }

    private boolean isWeixinLogin() {
        return loginType == constantTwo;
    }

    /**
     * Scans all installed packages for the QQ package name. It returns false on a null list or no
     * match, and true at the first match.
     */
    public boolean isQQInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pakageNames = packages.get(i).packageName;
                if (pakageNames.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private void jumpAccountExceptionPage() {
        // Does nothing when no accountExceptionUrl extra was given.
        if (!TextUtils.isEmpty(accountExceptionUrl)) {
            BundleUtil.jumpByUrl(LoginActivity.this, accountExceptionUrl, null);
        }
    }

    public void loginWithWeixin() {
        if (AppManager.getInstance().isWeixinAvailable()) {
            // A tap while the guard is disabled is ignored, so one tap starts at most one
            // authorization.
            if (loginGuard.isEnabled()) {
                loginGuard.disable();
                loginGuard.enableDelayed();
                GestureLockManager.getInstance().setGestureEnabled(false);

                AppLog.error("info", "wx auth");
                // authorize returns at once, and the outcome arrives later in authCallback.
                // loginType is set afterwards so that onResume knows the Weixin flow is running.
                URSOauth.obtain().authorize(LoginActivity.this, AuthConfig.AuthChannel.WEIXIN, authCallback);
                showLoading();
                loginType = constantTwo;
            }
        } else {
            showShortAlert("请先安装微信");
        }
    }

    /**
     * Starts QQ authorization under the same tap guard as loginWithWeixin, failing with code 1001
     * when the QQ authorizer or its Tencent instance is missing.
     */
    public void initLayout() {
        if (loginGuard.isEnabled()) {
            loginGuard.disable();
            loginGuard.enableDelayed();

            QQAuthorizer qqAuthorizer = (QQAuthorizer) URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.QQ);
            if (qqAuthorizer != null && qqAuthorizer.get() != null) {
                // Clears any access token left on the Tencent instance from an earlier login, so
                // the new authorization does not reuse it.
                qqAuthorizer.get().setAccessToken(null, null);
                GestureLockManager.getInstance().setGestureEnabled(false);

                AppLog.error("info", "qq auth");
                URSOauth.obtain().authorize(LoginActivity.this, AuthConfig.AuthChannel.QQ, authCallback);
                // Without the QQ package, authorization still starts but no loading indicator is
                // shown and loginType stays unchanged.
                if (isQQInstalled(this)) {
                    showLoading();
                    loginType = constantOne;
                }
            } else {
                showShortAlert("登录失败-1001");
                MobileAnalysis.uploadLog("{ qqAuthorizer初始化失败 }", "loginThird(-1001)");
            }
        }
    }

    /**
     * Copies the OAuth token into the SDK's Tencent instance, then asks it for the user's profile.
     * A missing token or authorizer fails with code 1006 and restores the account.
     */
    private void handleQQToken(OauthToken oauthToken) {
        final QQOauthAccessToken qqToken = (QQOauthAccessToken) oauthToken.getOauthTokenObject();
        final QQAuthorizer authorizer = (QQAuthorizer) URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.QQ);
        if (qqToken == null || authorizer == null || authorizer.get() == null) {
            showShortAlert("登录失败-1006");
            MobileAnalysis.uploadLog("{ qq登录QQAuthorizer获取失败 }", "loginThird(-1006)");
            restoreOtherAccount();
            return;
        }
        Tencent tencent = authorizer.get();
        // The expiry goes in as text, so an expiresIn of 3600 becomes "3600".
        tencent.setAccessToken(qqToken.accessToken, "" + qqToken.expiresIn);
        tencent.setOpenId(qqToken.openId);
        UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
        userInfo.getUserInfo(new AbstractQQListener() {
            @Override
            protected void handleResult(Object o) {
                try {
                    // A cast failure or a missing key makes getString throw, which ends in error
                    // 1004. On success, type "1" marks a QQ login.
                    JSONObject info = (JSONObject) o;
                    String avatar = info.getString("figureurl_qq_2");
                    String nickName = info.getString("nickname");
                    loginThirdParty("1", nickName, avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    showMessage("登录失败-1004");
                    MobileAnalysis.uploadLog("{ qq用户信息解析异常:" + e.toString() + " }", "loginThird(-1004)");
                    restoreOtherAccount();
                }
            }

            @Override
            public void onError(UiError uiError) {
                dismissLoading();
                showMessage("登录失败-1005");
                MobileAnalysis.uploadLog("{ qq获取用户信息失败:" + uiError.toString() + " }", "loginThird(-1005)");
                restoreOtherAccount();
            }
        });
    }

    private void handleWeixinToken(OauthToken token) {
        showLoading();
        // Shows loading first so the indicator covers the profile request; a null token fails with
        // code 1007.
        final WechatAccessToken wxToken = (WechatAccessToken) token.getOauthTokenObject();
        if (wxToken == null) {
            dismissLoading();
            showShortAlert("登录失败-1007");
            MobileAnalysis.uploadLog("{ 微信WechatAccessToken获取失败 }", "loginThird(-1007)");
            restoreOtherAccount();
            return;
        }
        // Asks the service for the Weixin profile using the token's access token and openId. Every
        // failure path hides loading, shows a coded alert, uploads a log and restores the account.
        CFWeixinService.getInstance().weixinUserinfo(wxToken.accessToken, wxToken.openId, new Callback<WeixinUserInfoResponse>() {
            @Override
            public void onResponse(Call<WeixinUserInfoResponse> call, Response<WeixinUserInfoResponse> response) {
                if (response.isSuccessful()) {
                    WeixinUserInfoResponse userInfoResponse = response.body();
                    loginThirdParty("13", userInfoResponse.getNickname(), userInfoResponse.getHeadimgurl());
                } else {
                    dismissLoading();
                    // The HTTP status is appended, so a 404 reply shows "登录失败-1008 :404".
                    showShortAlert("登录失败-1008 :" + response.code());
                    MobileAnalysis.uploadLog("{ 获取微信用户信息失败(" + response.code() + ") }", "loginThird(-1008)");
                    restoreOtherAccount();
                }
            }

            @Override
            public void onFailure(Call<WeixinUserInfoResponse> call, Throwable t) {
                showShortAlert("登录失败-1009");
                MobileAnalysis.uploadLog("{ 获取微信用户信息失败 }", "loginThird(-1009)");
                dismissLoading();
                restoreOtherAccount();
            }
        });
    }

    /**
     * The cached account is restored only when all three hold: isOtherAccount is true and both
     * cachedId and cachedToken are non-empty. For example, isOtherAccount true with an empty
     * cachedToken falls to the else branch, which removes tokens and clears the session.
     */
    private void restoreOtherAccount() {
        // 还原成原来的登录状态
        if (isOtherAccount && !TextUtils.isEmpty(cachedId) && !TextUtils.isEmpty(cachedToken)) {
            NTESAuth.getInstance().setId(cachedId);
            NTESAuth.getInstance().setToken(cachedToken);
        } else {
            NTESAuth.getInstance().removeMobToken(null);
            NTESAuth.getInstance().delCachedToken();
            UserSessionManager.getInstance().clearSession();
        }
    }

    /**
     * type is "1" for QQ and "13" for Weixin, the same values setupLayout checks for the last-time
     * marks. On success the AccountManager session is cleared before enterAsGuest; on failure only
     * the server message is shown.
     */
    private void loginThirdParty(final String type, String nickname, String headImage) {
        showLoading();
        ServiceLocator.getInstance().getHttpApi().postWithToken(type, nickname, headImage, new UserInfoCallback() {
            @Override
            public void onSuccess(int code, CFUserInfo remoteUserInfo) {
                AccountManager.getInstance().clearSession();
                dismissLoading();
                enterAsGuest();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                showShortAlert(msg);
            }
        });
    }

    /**
     * One callback serves both channels and picks the token handler from the api value. An
     * unexpected api gives code 1002, and an authorization error gives code 1003; both hide the
     * loading indicator.
     */
    URSAPICallback authCallback = new URSAPICallback() {
        @Override
        public void onSuccess(URSAPI api, Object ob, Object dataObj) {
            AppLog.error("info", "success");
            OauthToken oauthToken = (OauthToken) ob;
            switch (api) {
                case AUTH_QQ:
                    handleQQToken(oauthToken);
                    break;
                case AUTH_WX:
                    handleWeixinToken(oauthToken);
                    break;
                default:
                    showShortAlert("登录失败-1002");
                    MobileAnalysis.uploadLog("{ URSAPICallback平台返回错误 }", "loginThird(-1002)");
                    dismissLoading();
                    break;
            }
        }

        @Override
        public void onError(URSAPI api, int code, int subcode, Object message, Object dataObj) {
            AppLog.error("info", "error:");
            showShortAlert("登录失败-1003");
            MobileAnalysis.uploadLog("{ URSAPICallback 返回失败 }", "loginThird(-1003)");
            dismissLoading();
        }
    };
}
