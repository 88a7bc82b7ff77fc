package com.galmerex.android;

import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Test helper, a phone with a fingerprint sensor from the moment it starts (the app reads the hardware once, as it
 * starts), where Robolectric's has none until a test says so. Use with {@code @Config(shadows = ShadowPhoneFingerprint.class)}.
 */
@Implements(FingerprintManager.class)
public class ShadowPhoneFingerprint extends ShadowFingerprintManager {
    @Implementation
    @Override
    protected boolean isHardwareDetected() {
        return true;
    }
}
