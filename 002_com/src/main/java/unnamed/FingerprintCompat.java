/*
 * Offers a fingerprint API bound to a context. Its queries and authenticate delegate to one static
 * FingerprintImpl backed by FingerprintApi23. Calls pass through two conversions: this class's
 * CryptoObject and CancellationSignal become FingerprintApi23 forms, which FingerprintApi23 turns
 * into platform ones. Events come back up the same chain, from the platform callback through
 * FingerprintApi23.AuthenticationCallback to this class's AuthenticationCallback. The queries
 * catch any Throwable and report false, while authenticate lets exceptions reach its caller.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintCompat {
    /**
     * Shared by every instance, and created when the class is first loaded.
     */
    private static final FingerprintImpl impl = new CompatFingerprintImpl();
    private Context context;

    public static FingerprintCompat create(Context context) {
        return new FingerprintCompat(context);
    }

    private FingerprintCompat(Context context) {
        this.context = context;
    }

    /**
     * Any Throwable is printed and treated as no enrolled fingerprints.
     */
    public boolean hasEnrolledFingerprints() {
        try {
            return impl.hasEnrolledFingerprints(this.context);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isHardwareDetected() {
        try {
            return impl.isHardwareDetected(this.context);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Nothing is caught here, so an exception reaches the caller. CompatFingerprintAuthenticator
     * catches it around its own call.
     */
    public void authenticate(@Nullable FingerprintCompat.CryptoObject crypto, int flags, @Nullable CancellationSignal cancel, @NonNull FingerprintCompat.AuthenticationCallback callback, @Nullable Handler handler) {
        impl.authenticate(this.context, crypto, flags, cancel, callback, handler);
    }

    private interface FingerprintImpl {
        boolean hasEnrolledFingerprints(Context context);

        boolean isHardwareDetected(Context context);

        void authenticate(Context context, FingerprintCompat.CryptoObject crypto, int flags, CancellationSignal cancel, FingerprintCompat.AuthenticationCallback callback, Handler handler);
    }

    private static class CompatFingerprintImpl implements FingerprintImpl {
        public CompatFingerprintImpl() {
        }

        @RequiresApi(
                api = 23
        )
        public boolean hasEnrolledFingerprints(Context context) {
            return FingerprintApi23.hasEnrolledFingerprints(context);
        }

        @RequiresApi(
                api = 23
        )
        public boolean isHardwareDetected(Context context) {
            return FingerprintApi23.isHardwareDetected(context);
        }

        @RequiresApi(
                api = 23
        )
        public void authenticate(Context context, FingerprintCompat.CryptoObject crypto, int flags, CancellationSignal cancel, FingerprintCompat.AuthenticationCallback callback, Handler handler) {
            // The support CancellationSignal is unwrapped to the object it holds, which
            // FingerprintApi23 casts to the platform signal. A null cancel stays null.
            Object cancelObject = null;
            if (cancel != null) {
                cancelObject = cancel.getCancellationSignalObject();
            }

            FingerprintApi23.authenticate(context, toPlatformCrypto(crypto), flags, cancelObject, toPlatformCallback(callback), handler);
        }

        /**
         * Uses the same cipher, signature, mac precedence as FingerprintApi23, so a crypto object
         * keeps its single primitive across both layers.
         */
        private static FingerprintApi23.CryptoObject toPlatformCrypto(FingerprintCompat.CryptoObject crypto) {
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

        static FingerprintCompat.CryptoObject fromPlatformCrypto(FingerprintApi23.CryptoObject crypto) {
            FingerprintCompat.CryptoObject ret = null;
            if (crypto != null) {
                if (crypto.getCipher() != null) {
                    ret = new FingerprintCompat.CryptoObject(crypto.getCipher());
                } else if (crypto.getSignature() != null) {
                    ret = new FingerprintCompat.CryptoObject(crypto.getSignature());
                } else if (crypto.getMac() != null) {
                    ret = new FingerprintCompat.CryptoObject(crypto.getMac());
                }
            }

            return ret;
        }

        /**
         * Maps the suffixed FingerprintApi23 events back to this class's callback methods. The
         * callback must be non-null.
         */
        private static FingerprintApi23.AuthenticationCallback toPlatformCallback(final FingerprintCompat.AuthenticationCallback callback) {
            return new FingerprintApi23.AuthenticationCallback() {
                public void onAuthenticationError2(int errMsgId, CharSequence errString) {
                    callback.onAuthenticationError(errMsgId, errString);
                }

                public void onAuthenticationHelp2(int helpMsgId, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpMsgId, helpString);
                }

                public void onAuthenticationSucceeded2(FingerprintApi23.AuthResult result) {
                    // The result's crypto object goes through two conversions, platform to
                    // FingerprintApi23 and then to this class's type.
                    callback.onAuthenticationSucceeded(new FingerprintCompat.AuthResult(CompatFingerprintImpl.fromPlatformCrypto(result.getCryptoObject())));
                }

                public void onAuthenticationFailed2() {
                    callback.onAuthenticationFailed();
                }
            };
        }
    }

    public abstract static class AuthenticationCallback {
        public AuthenticationCallback() {
        }

        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(FingerprintCompat.AuthResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    /**
     * Holds the converted crypto object of a successful authentication.
     */
    public static final class AuthResult {
        private FingerprintCompat.CryptoObject cryptoObject;

        public AuthResult(FingerprintCompat.CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }
    }

    /**
     * Follows the same single-primitive design as FingerprintApi23.CryptoObject: each constructor
     * sets one field and nulls the others.
     */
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
