// Stand-in for Crashlytics (Fabric): keeps the user string the app sets (the SDK's one-letter names kept).
package com.crashlytics.android;

public class Crashlytics {
    private static String userIdentifier;

    /** makes sure the kit is there before the user is set */
    public static void e() {
    }

    /** sets the user identifier sent with crash reports */
    public static void b(String identifier) {
        userIdentifier = identifier;
    }
}
