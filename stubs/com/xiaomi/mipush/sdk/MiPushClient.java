// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk; its one-letter names kept): there is no Mi push service
// here, so registration never completes (n() stays null); aliases are kept on the phone.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static String regId;
    private static final List<String> aliases = new ArrayList<>();

    /** registers with the app id and key */
    public static void a(Context context, String appId, String appKey) {
    }

    /** the registration id, null until registered */
    public static String n(Context context) {
        return regId;
    }

    /** all aliases set */
    public static List<String> b(Context context) {
        return new ArrayList<>(aliases);
    }

    /** sets an alias */
    public static void b(Context context, String alias, String category) {
        if (!aliases.contains(alias)) {
            aliases.add(alias);
        }
    }

    /** unregisters */
    public static void g(Context context) {
        regId = null;
        aliases.clear();
    }
}
