/*
 * Maps an account type code string to a drawable and a display name, and tells whether a user or
 * trustee record carries code "1" or "13". Both mapping methods single out the same three codes
 * and send every other value to the fallback entry.
 */
package com.galmerex.android.common.annotation;

import android.support.annotation.NonNull;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;

public final class AccountTypeHelper {

    public static int getIconRes(@NonNull String value) {
        int res;
        // A switch on a null String throws NullPointerException; any code other than "13", "1" or
        // "2", such as "3" or "", falls to the default icon.
        switch (value) {
            case "13":
                res = R.drawable.icon_phone_account_wechat;
                break;
            case "1":
                res = R.drawable.icon_phone_account_qq;
                break;
            case "2":
                res = R.drawable.icon_phone_account_phone;
                break;
            default:
                res = R.drawable.icon_phone_account_email;
                break;
        }
        return res;
    }

    public static String getTypeName(@NonNull String value) {
        String name;
        switch (value) {
            case "13":
                name = "微信";
                break;
            case "1":
                name = "QQ";
                break;
            case "2":
                name = "手机";
                break;
            default:
                name = "邮箱";
                break;
        }
        return name;
    }

    /**
     * 判断是否是第三方账户
     * @return true 是，false 否
     */
    public static boolean isThirdPartyAccount(CFUserInfo info) {
        if (info == null) {
            return false;
        }
        // Calling equals on the literal makes a null target return false rather than throw.
        return "1".equals(info.getTarget()) || "13".equals(info.getTarget());
    }

    /**
     * 判断是否是第三方账户
     * @return true 是，false 否
     */
    public static boolean isThirdPartyAccount(CFTrusteeInfo info) {
        if (info == null) {
            return false;
        }
        return "1".equals(info.getTarget()) || "13".equals(info.getTarget());
    }
}
