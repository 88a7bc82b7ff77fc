/*
 * Reports how a login ended: done, or failed with a code and message.
 */
package unnamed;

public interface LoginCallback {
    void onDone();

    void onFailed(int code, String message);
}
