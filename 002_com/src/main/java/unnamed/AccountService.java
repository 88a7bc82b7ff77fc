/*
 * Logs a user in and loads the user's profile through the product service, reporting the outcome
 * to a UserInfoCallback. The two credential entry points first log in through NTESAuth.safeLogin
 * and, when that succeeds, call postWithToken. A successful client-login request there triggers
 * requestUserInfo and then assignCoupon. requestUserInfo stores the returned profile in
 * UserSessionManager, syncs the saved username and target in UserPreferences and posts an event;
 * fetch and buildCall reach it directly without logging in. Failures go through notifyFailure, and
 * on the login path clearSession drops the cached credentials chosen by the target value.
 */
package unnamed;

import android.text.TextUtils;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.common.urs.NTESAuth;
import com.common.util.AlertMessage;
import com.common.util.NetworkUtil;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFLogin;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFClientLoginParam;
import com.galmerex.android.service.param.CFCouponAssignParam;
import com.galmerex.android.service.response.CFClientLoginResponse;
import com.galmerex.android.service.response.CFUserInfoResponse;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AccountService implements HttpApi {

    @Override
    public void fetch(final UserInfoCallback callback) {
        // Skips the user-info request when LoginState is not fully logged in, or when there is no
        // network; the callback is then never invoked.
        if (!LoginState.isFullyLoggedIn() ||
                !NetworkUtil.isNetworkAvailable(UserSessionManager.getInstance().getContext())) {
            return;
        }
        buildCall(callback);
    }

    /**
     * An empty or null username or password fails at once with code -1 and sends no request. After
     * a URS success, the AccountManager session is cleared before the server login runs with
     * target "-1".
     */
    @Override
    public void post2(final String username, String password, final UserInfoCallback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            notifyFailure(-1, "请输入账号或密码", callback);
        } else {
            NTESAuth.getInstance().safeLogin(username, password, new URSAPICallback() {
                @Override
                public void onSuccess(URSAPI api, Object result, Object tag) {
                    AccountManager.getInstance().clearSession();
                    postWithToken("-1", null, null, callback);
                }

                @Override
                public void onError(final URSAPI api, final int i, final int errCode, final Object descObj, final Object o1) {
                    // The failure is uploaded to analytics before the callback is told, with code
                    // 0 and a message resolved from errCode and descObj.
                    logUrsLoginFailure(i, errCode, descObj, o1, username);
                    String errorText = ErrorTextResolver.getInstance().getErrorText(errCode, descObj);
                    notifyFailure(0, errorText, callback);
                }
            });
        }

    }

    /**
     * Builds one brace-wrapped line of key=value pairs and tags the upload with the error code
     * appended, so errCode 412 gives the tag "loginURS-412".
     */
    private void logUrsLoginFailure(int i, int errCode, Object descObj, Object o1, String username) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("{URS登录失败,username=").append(username);
        logBuilder.append(",onError:i=").append(i);
        logBuilder.append(",errCode=").append(errCode);
        logBuilder.append(",descObj=").append(descObj);
        logBuilder.append(",o1=").append(o1);
        logBuilder.append("}");
        MobileAnalysis.uploadLog(logBuilder.toString(), "loginURS-"+errCode);
    }


    @Override
    public void postWithToken(final String  target, final String nickName, String password, final UserInfoCallback callback) {
        String deviceId = CFBaseRequestData.getDeviceId();
        CFClientLoginParam param = new CFClientLoginParam(deviceId, nickName, target, password);
        CFProductService.getInstance().clientLogin(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleLoginResponse((CFClientLoginResponse) response);
            }

            public void handleLoginResponse(CFClientLoginResponse response) {
                if (response.isSuccess()) {
                    CFLogin data = response.getData();
                    // Passes clearOnFailure true, so a profile failure right after a successful
                    // login still clears the session. The profile request is issued before
                    // assignCoupon runs.
                    requestUserInfo(callback, true, target);
                    assignCoupon(data.getCouponCode());
                } else {
                    // The session is cleared before the failure is logged and reported, so the
                    // callback sees an already cleared session.
                    clearSession(target);
                    logLimaLoginFailure(response, target, nickName);
                    notifyFailure(0, response.getRetdesc(), callback);
                }
            }
        });
    }


    /**
     * Target "2" clears the AccountManager session; any other value, including "-1" and null,
     * deletes the NTESAuth cached token. UserSessionManager is cleared in every case.
     */
    private void clearSession(String target) {
        if ("2".equals(target)) {
            AccountManager.getInstance().clearSession();
        } else {
            NTESAuth.getInstance().delCachedToken();
        }
        UserSessionManager.getInstance().clearSession();
    }


    /**
     * Builds the same kind of one-line log as logUrsLoginFailure, tagged with the server retcode
     * appended, so retcode 5 gives "loginLima-5".
     */
    private void logLimaLoginFailure(CFClientLoginResponse response, String target, String  nickName) {

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("{立马服务器登录失败,retCode=").append(response.getRetcode());
        logBuilder.append(",retDesc=").append(response.getRetdesc());
        logBuilder.append(",target=").append(target);
        logBuilder.append(",nick_name=").append(nickName);
        logBuilder.append("}");
        MobileAnalysis.uploadLog(logBuilder.toString(), "loginLima-"+response.getRetcode());
    }

    @Override
    public Call<ResponseBody> buildCall(UserInfoCallback callback) {
        return requestUserInfo(callback, false, "");
    }


    private Call<ResponseBody> requestUserInfo(final UserInfoCallback callback, final boolean clearOnFailure, final String target) {
        return CFProductService.getInstance().getUserInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleUserInfoResponse((CFUserInfoResponse) response);
            }

            public void handleUserInfoResponse(CFUserInfoResponse response) {
                if (response.isSuccess()) {
                    CFUserInfo data = response.getData();

                    // An empty or null target is normalized to "-1", the same value the login
                    // paths send, before the profile is stored.
                    if (TextUtils.isEmpty(data.getTarget())) {
                        data.setTarget("-1");
                    }
                    UserSessionManager.getInstance().setUserInfo(data);
                    syncAccountInfo(data);
                    EventBus.getDefault().post(new UnPaidGuideFragmentEvent(3));
                    // 保存头像地址
                    if (LoginState.isFullyLoggedIn()) {
                        UserPreferences.getInstance().saveHeadPortrait(data);
                    }

                    notifySuccess(0, data, callback);

                } else {
                    if (clearOnFailure) {
                        clearSession(target);
                    }
                    notifyFailure(0, response.getRetdesc(), callback);
                }
            }

            // With no session token, the profile's own account id and target are saved. With a
            // token, the trustee info's values are used instead, and nothing is written when
            // trusteeInfo is null. A write happens only when the account id is non-null and
            // differs from the saved username, so saved "a1" with returned "a1" writes nothing.
            private void syncAccountInfo(CFUserInfo data) {
                String username = UserPreferences.getInstance().getUsername();
                if (UserSessionManager.getInstance().isTokenEmpty()) {
                    String accountId = data.getAccountId();
                    String target = data.getTarget();
                    if (accountId != null && !accountId.equals(username)) {
                        UserPreferences.getInstance().setUsernameAndTarget(accountId, target);
                    }
                } else {
                    CFTrusteeInfo trusteeInfo = data.getTrusteeInfo();
                    if (trusteeInfo != null) {
                        String accountId = trusteeInfo.getAccountId();
                        String target = trusteeInfo.getTarget();
                        if (accountId != null && !accountId.equals(username)) {
                            UserPreferences.getInstance().setUsernameAndTarget(accountId, target);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void get(String username, String password, final UserInfoCallback callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            notifyFailure(-1, "验证失败", callback);
        } else {
            NTESAuth.getInstance().safeLogin(username, password, new URSAPICallback() {
                @Override
                public void onError(URSAPI api, int i, int errCode, final Object descObj, Object o1) {
                    String errorText = ErrorTextResolver.getInstance().getErrorText(errCode, descObj);
                    notifyFailure(0, errorText, callback);
                }

                @Override
                public void onSuccess(URSAPI api, Object result, Object tag) {
                    postWithToken("-1",null , null, callback);


                }
            });
        }
    }

    /**
     * Code -1 marks local input validation and 0 marks remote failures; a null callback makes both
     * notifiers do nothing.
     */
    private void notifyFailure(int code, String message, UserInfoCallback callback) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    private void notifySuccess(int code, CFUserInfo info, UserInfoCallback callback) {
        if (callback != null) {
            callback.onSuccess(code, info);
        }
    }

    /****************************************************************************************************
     * 兑换红包
     ****************************************************************************************************/
    private void assignCoupon(String assignCode) {
        // An empty or null code does nothing. Otherwise the code becomes the session token, an
        // event is posted and an assign request is sent with 0. Its outcome is shown only as an
        // alert (the success text or the server's retdesc), never through the login callback.
        if (!TextUtils.isEmpty(assignCode)) {
            UserSessionManager.getInstance().setToken(assignCode);
            EventBus.getDefault().post(E_EventBusType.EVENT_COUPON_ASSIGN);
            CFCouponAssignParam param = new CFCouponAssignParam(assignCode, 0);
            CFProductService.getInstance().couponAssign(param,
                    new CFBaseService.CFServiceListener<CFBaseResponse>() {

                        @Override
                        public void onRequestComplete(CFBaseResponse retData) {
                            if (retData.isSuccess()) {
                                AlertMessage.show(UserSessionManager.getInstance().getContext(), "红包兑换成功");
                            } else {
                                AlertMessage.show(UserSessionManager.getInstance().getContext(), retData.getRetdesc());
                            }
                        }
                    });
        }
    }
}
