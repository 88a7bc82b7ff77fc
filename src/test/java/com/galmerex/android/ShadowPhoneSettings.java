package com.galmerex.android;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * Test helper: every phone has a device id (Settings.Secure.ANDROID_ID), which Robolectric's phone lacks.
 * Registered for all tests and the start command in robolectric.properties; a value a test puts stays first.
 */
@Implements(Settings.Secure.class)
public class ShadowPhoneSettings extends ShadowSettings.ShadowSecure {

    public static final String ANDROID_ID = "5e3f9a01c2d4b678";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
    }

    private static String withDeviceId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
