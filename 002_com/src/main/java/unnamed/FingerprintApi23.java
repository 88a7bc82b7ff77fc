/*
 * Wraps the platform FingerprintManager for API 23 in static helpers with their own CryptoObject,
 * AuthResult and callback types. Each call looks up the system service. When that lookup yields
 * null, the queries return false and authenticate does nothing, so no callback ever arrives.
 * authenticate converts the wrapper crypto object to the platform one. It also wraps the caller's
 * callback in a platform callback that forwards each event to the matching method with the 2
 * suffix, converting the crypto object back on success.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@TargetApi(23)
@RequiresApi(23)
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class FingerprintApi23 {
    private static FingerprintManager getFingerprintManager(Context context) {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager fp = getFingerprintManager(context);
        return fp != null && fp.hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected(Context context) {
        FingerprintManager fp = getFingerprintManager(context);
        return fp != null && fp.isHardwareDetected();
    }

    // The cancel argument is typed as Object. It must be null or an android.os.CancellationSignal,
    // or the cast throws ClassCastException.
    public static void authenticate(Context context, CryptoObject crypto, int flags, Object cancel, AuthenticationCallback callback, Handler handler) {
        FingerprintManager fp = getFingerprintManager(context);
        if (fp != null) {
            fp.authenticate(toPlatformCrypto(crypto), (CancellationSignal) cancel, flags, toPlatformCallback(callback), handler);
        }

    }

    // At most one primitive is carried over, checked in the order cipher, signature, mac. A null
    // input, or an object holding none of the three, yields null, and the platform then
    // authenticates without crypto.
    private static FingerprintManager.CryptoObject toPlatformCrypto(FingerprintApi23.CryptoObject crypto) {
        FingerprintManager.CryptoObject ret = null;
        if (crypto != null) {
            if (crypto.getCipher() != null) {
                ret = new FingerprintManager.CryptoObject(crypto.getCipher());
            } else if (crypto.getSignature() != null) {
                ret = new FingerprintManager.CryptoObject(crypto.getSignature());
            } else if (crypto.getMac() != null) {
                ret = new FingerprintManager.CryptoObject(crypto.getMac());
            }
        }

        return ret;
    }

    // Mirrors toPlatformCrypto with the same order of precedence. It is used to hand the crypto
    // object of a successful result back to the caller.
    private static FingerprintApi23.CryptoObject fromPlatformCrypto(FingerprintManager.CryptoObject crypto) {
        FingerprintApi23.CryptoObject ret = null;
        if (crypto != null) {
            if (crypto.getCipher() != null) {
                ret = new FingerprintApi23.CryptoObject(crypto.getCipher());
            } else if (crypto.getSignature() != null) {
                ret = new FingerprintApi23.CryptoObject(crypto.getSignature());
            } else if (crypto.getMac() != null) {
                ret = new FingerprintApi23.CryptoObject(crypto.getMac());
            }
        }

        return ret;
    }

    // The callback must not be null, because each platform event is forwarded to it without a
    // check.
    private static FingerprintManager.AuthenticationCallback toPlatformCallback(final FingerprintApi23.AuthenticationCallback callback) {
        return new FingerprintManager.AuthenticationCallback() {
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onAuthenticationError2(errMsgId, errString);
            }

            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp2(helpMsgId, helpString);
            }

            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // An AuthResult is always created, even when the platform result carries no crypto
                // object. In that case the AuthResult holds null.
                callback.onAuthenticationSucceeded2(new FingerprintApi23.AuthResult(FingerprintApi23.fromPlatformCrypto(result.getCryptoObject())));
            }

            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed2();
            }
        };
    }

    // Every method is an empty default, so subclasses override only the events they need.
    public abstract static class AuthenticationCallback {
        public AuthenticationCallback() {
        }

        public void onAuthenticationError2(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp2(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded2(FingerprintApi23.AuthResult result) {
        }

        public void onAuthenticationFailed2() {
        }
    }

    public static final class AuthResult {
        private FingerprintApi23.CryptoObject cryptoObject;

        public AuthResult(FingerprintApi23.CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public FingerprintApi23.CryptoObject getCryptoObject() {
            return this.cryptoObject;
        }
    }

    // Each constructor sets exactly one of the three primitives and leaves the other two null.
    public static class CryptoObject {
        private final Signature signature;
        private final Cipher cipher;
        private final Mac mac;

        public CryptoObject(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoObject(Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }

        public Signature getSignature() {
            return this.signature;
        }

        public Cipher getCipher() {
            return this.cipher;
        }

        public Mac getMac() {
            return this.mac;
        }
    }
}
