/*
 * Runs fingerprint authentication through FingerprintCompat. Hardware detection happens once, in
 * the constructor, and is cached. Below Lollipop, or if creation throws, compat stays null and
 * both detection and enrollment report false. Platform events map onto the base class: success
 * goes to onSuccess, a rejected finger to onAttemptFailed, and an error to onFinished.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.v4.os.CancellationSignal;

public class CompatFingerprintAuthenticator extends FingerprintAuthenticator {
    private FingerprintCompat compat;
    private CancellationSignal cancellationSignal;
    private boolean hardwareDetected;

    public CompatFingerprintAuthenticator(Context context, FailureListener errorListener) {
        super(context, errorListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                compat = FingerprintCompat.create(this.context);
                hardwareDetected = compat.isHardwareDetected();
            } catch (Throwable e) {
                reportError(e);
            }
        }
    }

    @Override
    public boolean isHardwareDetected() {
        return hardwareDetected;
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return compat != null && compat.hasEnrolledFingerprints();
    }

    @Override
    public boolean isAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    @Override
    protected void startAuthentication() {
        try {
            // Each session gets a new signal. stopAuthentication cancels only the most recent one.
            cancellationSignal = new CancellationSignal();
            compat.authenticate(null, 0, cancellationSignal, new FingerprintCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintCompat.AuthResult result) {
                    super.onAuthenticationSucceeded(result);
                    onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    onAttemptFailed();
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // Any error ends the session. Only the checked code asks the base class to
                    // suggest another method, and the base class reports that as a lockout if no
                    // attempt has failed yet.
                    super.onAuthenticationError(errMsgId, errString);
                    // 7: locked out after too many attempts
                    onFinished(errMsgId == 7);
                }
            }, null);
        } catch (Throwable err) {
            // If starting throws, the error is reported and the session ends as a failure without
            // suggesting another method.
            reportError(err);
            onFinished(false);
        }
    }

    @Override
    protected void stopAuthentication() {
        try {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        } catch (Throwable err) {
            reportError(err);
        }
    }

    /**
     * Returning false keeps onAttemptFailed from calling startAuthentication again after a
     * rejected finger.
     */
    @Override
    protected boolean shouldRetry() {
        return false;
    }
}
