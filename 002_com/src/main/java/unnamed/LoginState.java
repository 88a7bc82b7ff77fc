/*
 * Derives login state from the cached id and token in URSAuth and from whether a gesture lock or
 * fingerprint unlock is on; the two logged-in checks exclude each other and are both false without
 * credentials.
 */
package unnamed;

import android.text.TextUtils;

import com.common.urs.URSAuth;

public class LoginState {

    /**
     * 完全登陆状态.user token不为空同时有开机密码或手势
     */
    public static boolean isFullyLoggedIn() {
        return hasCachedCredentials() && hasLocalUnlock();
    }

    /**
     * 用户登录但不需要开机密码状态
     */
    public static boolean isLoggedInNoPassword() {
        return hasCachedCredentials() && !hasLocalUnlock();
    }

    /**
     * user token不为空
     */
    public static boolean hasCachedCredentials() {
        return !TextUtils.isEmpty(URSAuth.getInstance().getCachedID()) && !TextUtils.isEmpty(URSAuth.getInstance().getCachedToken());
    }

    /**
     * 存在开机密码(手势)
     */
    public static boolean hasLocalUnlock() {
        return GestureLockManager.isStatusOn() || LockManager.getInstance().isFingerprintEnabled();
    }
}
