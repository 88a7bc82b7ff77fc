/*
 * Base class for one fingerprint session. It tracks the failed-attempt count, the limit, and a
 * cancelled flag that drops every event arriving after the session ends. start resets that state
 * and calls the subclass's startAuthentication. The subclass reports outcomes through onSuccess,
 * onAttemptFailed and onFinished, which post the caller's FingerprintCallback to the main thread
 * and then end the session through cancel. Thrown errors go to the separate FailureListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FingerprintAuthenticator {
    private FingerprintCallback listener;
    private FailureListener errorListener;
    protected Context context;
    private Handler handler;
    private int failedAttempts = 0;
    private int maxAttempts = 3;
    private boolean listening = false;
    private boolean cancelled = false;

    public FingerprintAuthenticator(Context context, FailureListener errorListener) {
        this.context = context;
        this.errorListener = errorListener;
        // Bound to the main looper, so every FingerprintCallback method runs on the UI thread,
        // whatever thread the event came from.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void start(int maxAttempts, FingerprintCallback callback) {
        this.maxAttempts = maxAttempts;
        this.listening = true;
        this.listener = callback;
        this.cancelled = false;
        this.failedAttempts = 0;
        startAuthentication();
    }

    public void cancel() {
        cancelled = true;
        stopAuthentication();
    }

    /**
     * Posts success and then cancels. Setting the count to the limit and the cancelled flag makes
     * any later platform event a no-op.
     */
    protected void onSuccess() {
        if (!cancelled) {
            failedAttempts = maxAttempts;
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceeded();
                    }
                });
            }
            cancel();
        }
    }

    protected void onAttemptFailed() {
        if (!cancelled) {
            // With maxAttempts of 3, the first and second rejections post 2 and 1 remaining, and
            // the third reaches onFinished(false). A limit of 0 or 1 ends the session on the first
            // rejection.
            if (++failedAttempts < maxAttempts) {
                if (listener != null) {
                    final int remainingAttempts = maxAttempts - failedAttempts;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAttemptsRemaining(remainingAttempts);
                        }
                    });
                }
                if (shouldRetry()) {
                    startAuthentication();
                }
            } else {
                onFinished(false);
            }
        }
    }

    protected void onFinished(final boolean suggestSwitchMethod) {
        if (!cancelled) {
            // A lockout is reported only when another method is suggested before any attempt has
            // failed. After one rejection, the same error posts onFailed(true) instead.
            final boolean lockout = suggestSwitchMethod && (failedAttempts == 0);
            failedAttempts = maxAttempts;
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (lockout) {
                            listener.onLockedOut();
                        } else {
                            listener.onFailed(suggestSwitchMethod);
                        }
                    }
                });
            }
            cancel();
        }
    }

    protected void reportError(Throwable err) {
        if (errorListener != null && err != null) {
            errorListener.onError(err);
        }
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected abstract void startAuthentication();

    protected abstract void stopAuthentication();

    /**
     * Decides whether onAttemptFailed restarts authentication after a rejection that still leaves
     * attempts.
     */
    protected boolean shouldRetry() {
        return true;
    }

    public abstract boolean isAvailable();

    public abstract boolean isHardwareDetected();

    public abstract boolean hasEnrolledFingerprints();

    public interface FingerprintCallback {

        void onSucceeded();

        void onAttemptsRemaining(int attempts);

        void onLockedOut();

        void onFailed(boolean suggestSwitchMethod);
    }

    public interface FailureListener {
        void onError(Throwable e);
    }
}
