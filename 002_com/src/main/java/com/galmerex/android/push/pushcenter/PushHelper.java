/*
 * Creates a stored alias per key and passes it to MiPushClient, with each MiPushClient call gated
 * on XiaomiDeviceCheck.isXiaomiDevice(). syncAlias uses the package-name alias and calls
 * MiPushClient.b with it only when the list from MiPushClient.b(context) is null or lacks it.
 */
package com.galmerex.android.push.pushcenter;

import android.content.Context;
import android.text.TextUtils;

import com.common.util.DeviceInfo;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import unnamed.SettingsStorage;
import unnamed.XiaomiDeviceCheck;

public class PushHelper {

    private static PushHelper instance;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public boolean isEnabled() {
        return XiaomiDeviceCheck.isXiaomiDevice();
    }

    public void resetPush(Context context, String username, String token) {
        if (isEnabled()) {
            MiPushClient.g(context);
        }
    }

    /**
     * The storage key is the prefix plus the CRC32 of key. Only an empty or missing stored value
     * triggers creation, so later calls return the saved alias unchanged.
     */
    public String getOrCreateAlias(Context context, String key) {
        String alias_key = "ntes_tech_push" + SettingsStorage.crc32(key);
        String alias_value = SettingsStorage.getSetting(context, alias_key, false);
        if (TextUtils.isEmpty(alias_value)) {
            String uniqueID = DeviceInfo.getDeviceId(context) + key;
            // The timestamp makes the hash differ each time creation runs, even for the same
            // device and key.
            String hashString = SettingsStorage.md5Hex(uniqueID + System.currentTimeMillis());
            String randomToken = SettingsStorage.randomToken();
            alias_value = hashString + randomToken;
            SettingsStorage.putSetting(context, alias_key, alias_value, false);
        }
        return alias_value;
    }

    public String getPackageAlias(Context context) {
        return getOrCreateAlias(context, context.getPackageName());
    }

    public void syncAlias(Context context, String username, String token, String email, String mobile) {
        // The alias is resolved before the isEnabled check, so it is created and saved even when
        // push is off.
        String alias = getPackageAlias(context);
        if (isEnabled()) {
            if (MiPushClient.n(context) == null) {
                MiPushClient.a(context, email, mobile);
            } else {
                List<String> aliasLists = MiPushClient.b(context);
                if (aliasLists == null || !aliasLists.contains(alias)) {
                    MiPushClient.b(context, alias, null);
                }
            }
        }
    }

}
