/*
 * Keeps one shared account session for the app. init creates the preferences store and configures
 * AppConfig2. login and register post phone credentials and save the returned login id and token.
 * logout and verifyPassword read that pair back to authenticate. Every request goes through the
 * inherited sendRequest with an endpoint path, a parameter map, the expected response class and a
 * callback. The pair lives only in prefs, which is created in init, so init must run before any
 * session getter, clearSession, logout or verifyPassword.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.bratenor.android.login.model.auto.data.ECLoginData;
import com.bratenor.android.login.model.auto.data.ECRegisterData;
import com.bratenor.android.login.model.auto.response.ECLoginResponse;
import com.bratenor.android.login.model.auto.response.ECRegisterResponse;

import java.util.HashMap;

public class AccountManager extends ResponseCallbacks {

  /**
   * Created eagerly with the class, and the private constructor leaves getInstance as the only way
   * to reach it.
   */
  private static AccountManager instance = new AccountManager();

  private Context appContext = null;
  /**
   * Null until init, so every method that reads or writes the session depends on init having run
   * first.
   */
  private PrefsStore prefs = null;
  private InitCallback initListener;
  private SessionStateListener sessionListener;

  private AccountManager() {

  }

  public static AccountManager getInstance() {
    return instance;
  }

  public String getLoginId() {
    return prefs.getLoginId();
  }

  public String getLoginToken() {
    return prefs.getLoginToken();
  }

  /**
   * Removes id and token together; logout and an app key change in init both go through here.
   */
  public void clearSession() {
    prefs.clearLoginId();
    prefs.clearLoginToken();
  }

  private void saveSession(String id, String token) {
    prefs.saveLoginId(id);
    prefs.saveLoginToken(token);
  }

  public void init(Context appContext, String appKey, String appSecret, String tag, InitCallback initListener) {

    // The application context is kept instead of the caller's, so an Activity passed in is not
    // held by this singleton.
    this.appContext = appContext.getApplicationContext();
    prefs = new PrefsStore(this.appContext);
    this.initListener = initListener;
    AppConfig2.init(this.appContext, appKey, appSecret, tag);

    // Read before the new key is written; when the key is unchanged the stored login is kept, so
    // the user stays signed in across launches.
    final String storeKey = prefs.getString(PrefsStore.KEY_APP_KEY);

    // 保存的上一次的key与当前的key不同，清理之前的缓存
    if (!storeKey.equals(appKey)) {
      clearSession();
      prefs.putString(PrefsStore.KEY_APP_KEY, appKey);
    }
  }

  public void login(String phone, String password, String code, final LoginCallback callback) {

    HashMap<String, Object> map = new HashMap<>();
    map.put("password", password);
    map.put("phone", phone);
    map.put("validCode", code);

    // Success needs a successful response, non-null data and both id and token non-empty; only
    // then is the pair saved and onDone called, and every other case goes to onFailed with the
    // server retcode.
    sendRequest("encrypt/account/logon", map, ECLoginResponse.class, new ResponseCallback<ECLoginResponse>() {
      @Override
      public void onResponse(ECLoginResponse response) {

        if (response.isSuccess() && response.getData() != null) {
          ECLoginData data = response.getData();
          if (!TextUtils.isEmpty(data.getLoginId()) && !TextUtils.isEmpty(
              data.getLoginToken())) {
            saveSession(data.getLoginId(), data.getLoginToken());
            if (callback != null) callback.onDone();
          } else {
            // The server reported success but returned an incomplete pair, so nothing is saved and
            // a fixed message replaces the server description.
            if (callback != null) callback.onFailed(response.getRetcode(), "id为空");
          }
        } else {
          if (callback != null) callback.onFailed(response.getRetcode(), response.getRetdesc());
        }
      }
    });
  }

  public void logout(final LogoutCallback callback) {

    final String loginId = getLoginId();
    final String loginToken = getLoginToken();

    // Without a complete stored session nothing is sent and the callback is not invoked.
    if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(loginToken)) {
      return;
    }

    HashMap<String, Object> map = new HashMap<>();
    map.put("login_id", loginId);
    map.put("login_token", loginToken);

    sendRequest("encrypt/login/logout", map, ECBaseResponse.class, new ResponseCallback<ECBaseResponse>() {
      @Override
      public void onResponse(ECBaseResponse response) {
        if (callback != null) {
          if (response.isSuccess()) {
            callback.onDone();
          } else {
            callback.onFailed(response.getRetcode(), response.getRetdesc());
          }
        }
      }
    });

    // Runs right after the request is handed to sendRequest, not inside the response handler, so
    // the local session is dropped whatever the server answers; the request already carries the id
    // and token read above.
    clearSession();
  }

  public void register(String phone, String password, String code,
                       final RegisterCallback callback) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("password", password);
    map.put("phone", phone);
    map.put("validCode", code);

    sendRequest("encrypt/account/register", map, ECRegisterResponse.class, new ResponseCallback<ECRegisterResponse>() {

      @Override
      public void onResponse(ECRegisterResponse response) {
        if (response.isSuccess() && response.getData() != null) {
          ECRegisterData data = response.getData();
          if (!TextUtils.isEmpty(data.getLoginId()) && !TextUtils.isEmpty(
              data.getLoginToken())) {

            // 若需要自动登录的话，保存id，登录也回调了
            if (callback != null && callback.isActive()) {
              saveSession(data.getLoginId(), data.getLoginToken());
            }

            // onDone fires for any complete pair, whether or not it was saved above, so a caller
            // whose isActive() is false gets success without a stored session.
            if (callback != null) callback.onDone();
          } else {
            if (callback != null) callback.onFailed(response.getRetcode(), "id为空");
          }
        } else {
          if (callback != null) callback.onFailed(response.getRetcode(), response.getRetdesc());
        }
      }
    });
  }

  /**
   * The caller's callback goes straight to sendRequest, so it gets the raw response with no
   * session handling; resetPassword, checkPhoneRegistered, submitPhoneChange and validateCode work
   * the same way.
   */
  public void sendValidCode(String phone, int type,
                            ResponseCallback callback) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("phone", phone);
    map.put("type", type);

    sendRequest("encrypt/account/valid_code/send", map, ECBaseResponse.class, callback);
  }

  public void resetPassword(String phone, String password, String code,
                            ResponseCallback callback) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("password", password);
    map.put("phone", phone);
    map.put("validCode", code);

    sendRequest("encrypt/account/mod/password", map, ECBaseResponse.class, callback);
  }

  public void checkPhoneRegistered(String phone, ResponseCallback<ECBaseResponse> callback) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("phone", phone);

    sendRequest("m/phone/register_bind/query", map, ECBaseResponse.class, callback);
  }

  public void submitPhoneChange(String holdIdUrl, String idBackUrl, String idFrontUrl,
                            String newPhone, String oldPhone, ResponseCallback<ECBaseResponse> callback) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("holdIdImgUrl", holdIdUrl);
    map.put("idBackImgUrl", idBackUrl);
    map.put("idFrontImgUrl", idFrontUrl);
    map.put("newPhone", newPhone);
    map.put("oldPhone", oldPhone);

    sendRequest("encrypt/phone/modify_offlog", map, ECBaseResponse.class, callback);
  }

  public void validateCode(String phone, int type, String code,
                            ResponseCallback<ECBaseResponse> callback) {

    HashMap<String, Object> map = new HashMap<>();
    map.put("phone", phone);
    map.put("type", type);
    map.put("validCode", code);

    sendRequest("encrypt/account/valid_code/validate", map, ECBaseResponse.class, callback);
  }

  /**
   * Unlike logout, sends the stored id and token without checking that they are present.
   */
  public void verifyPassword(String password, ResponseCallback<ECBaseResponse> callback) {

    final String loginId = getLoginId();
    final String loginToken = getLoginToken();

    HashMap<String, Object> map = new HashMap<>();
    map.put("login_id", loginId);
    map.put("login_token", loginToken);
    map.put("password", password);

    sendRequest("encrypt/login/password/verify", map, ECBaseResponse.class, callback);
  }

  /**
   * Returns the listener stored by init; this class only stores and returns it.
   */
  public InitCallback getInitListener() {
    return initListener;
  }

  public void setSessionListener(SessionStateListener listener) {
    this.sessionListener = listener;
  }

  public SessionStateListener getSessionListener() {
    return sessionListener;
  }

  /**
   * Both client values come from AppConfig2, which init sets up with the app key, secret and tag.
   */
  public String getClientId() {
    return AppConfig2.getClientId();
  }

  public String getClientSecret() {
    return AppConfig2.getClientSecret();
  }
}
