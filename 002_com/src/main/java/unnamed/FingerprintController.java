/*
 * Front for fingerprint checks that always uses CompatFingerprintAuthenticator. authenticate
 * starts a session only when hardware is present and a fingerprint is enrolled. Otherwise it
 * returns without invoking any callback, so a caller learns nothing unless it checks isAvailable
 * first.
 */
package unnamed;

import android.content.Context;

public class FingerprintController {

    private FingerprintAuthenticator authenticator;

    public FingerprintController(Context context, FingerprintAuthenticator.FailureListener errorListener) {
        // 兼容版本
        this.authenticator = new CompatFingerprintAuthenticator(context, errorListener);
    }

    public void authenticate(int attempts, FingerprintAuthenticator.FingerprintCallback callback) {
        if (isAvailable()) {
            authenticator.start(attempts, callback);
        }
    }

    public void cancel() {
        if (authenticator != null) {
            authenticator.cancel();
        }
    }

    public boolean isAvailable() {
        return authenticator != null && authenticator.isAvailable();
    }

    public boolean isHardwareDetected() {
        return authenticator != null && authenticator.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return authenticator != null && authenticator.hasEnrolledFingerprints();
    }
}
