/*
 * Reports how a logout ended: done, or failed with a code and message.
 */
package unnamed;

public interface LogoutCallback {
    void onDone();

    void onFailed(int code, String message);
}
